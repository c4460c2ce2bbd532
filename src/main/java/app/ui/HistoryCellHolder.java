/*
 * Holds one history row's views, each found once by id: the calculation and result text, a today
 * label and its layout, and the delete and share icons. CellClickListener reads both text views
 * when the row is tapped.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.calculator.free.app.R;

public final class HistoryCellHolder extends RecyclerView.ViewHolder {
    /**
     * All fields are final, so each holder stays tied to the views of the row it was created with.
     */
    public final TextView calculationText,resultText,todayText;
    public final ImageView deleteButton,shareButton;
    public final ConstraintLayout todayLayout;
    public HistoryCellHolder(View itemView) {
        super(itemView);
        calculationText=(TextView)itemView.findViewById(R.id.calculation_text_view);
        resultText=(TextView)itemView.findViewById(R.id.result_text_view);
        deleteButton= itemView.findViewById(R.id.delete_history);
        shareButton=itemView.findViewById(R.id.share_history);
        todayText=itemView.findViewById(R.id.today_text_view);
        todayLayout=itemView.findViewById(R.id.today_constraint_layout);
    }
}
