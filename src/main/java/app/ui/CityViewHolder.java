/*
 * Holds the views of one city row, looked up once when the holder is created so binding code can
 * set the name, details, date and time texts and the delete checkbox without repeated lookups. An
 * id missing from the inflated layout leaves its field null.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.calculator.free.app.R;

public final class CityViewHolder extends RecyclerView.ViewHolder {
    public CityViewHolder(View itemView) {
        super(itemView);
        this.cityNameView = (TextView)itemView.findViewById(R.id.city_name);
        this.timeView = (TextView)itemView.findViewById(com.google.firebase.R.id.time);
        this.cityDetailsView = (TextView)itemView.findViewById(R.id.city_details);
        this.dateView = (TextView)itemView.findViewById(R.id.date);
        this.deleteCheck = (CheckBox)itemView.findViewById(R.id.deleteCheck);
    }

    public TextView cityDetailsView;
    public TextView cityNameView;
    public TextView dateView;
    public CheckBox deleteCheck;
    public TextView timeView;
}
