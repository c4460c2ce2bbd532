/*
 * Holds the four text views of one loan schedule row, found once when the row is created, so
 * LoanScheduleAdapter can fill the month number, opening balance, interest and ending balance on
 * each bind.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.calculator.free.app.R;

public final class LoanScheduleHolder extends RecyclerView.ViewHolder {

   public TextView txtMoNumber;
   public TextView txtOpening;
   public TextView txtInterest;
   public TextView txtEnding;

   public LoanScheduleHolder(View itemView) {
      super(itemView);
      this.txtMoNumber = (TextView) itemView.findViewById(R.id.txt_Mo_Number_TextView);
      this.txtOpening = (TextView) itemView.findViewById(R.id.txt_Opening_TextView);
      this.txtInterest = (TextView) itemView.findViewById(R.id.txt_Interest_TextView);
      this.txtEnding = (TextView) itemView.findViewById(R.id.txt_Ending_TextView);
   }
}
