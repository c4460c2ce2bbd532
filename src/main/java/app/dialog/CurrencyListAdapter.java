/*
 * Feeds the currency picker list of a CurrencyListDialog, reading its rows from the dialog's
 * models list, which filter rebuilds from the dialog's own data. Each row shows a currency name
 * and a radio button that is checked when the entry's id equals selectedId, so the checked row
 * follows the currency even after filtering shifts positions. Clicks on the button and on the
 * whole row are handed to separate listener objects, which carry the adapter or the button along.
 */
package app.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.core.AppConstants;
import app.data.CourseSearchHelper;
import app.listeners.ButtonClickListener;
import app.ui.OptionClickListener;
import com.briletia.calculator.models.CourseEntry;
import com.briletia.calculator.free.app.R;

public final class CurrencyListAdapter extends BaseAdapter {
   public final CurrencyListDialog dialog;
   public final Context context;
   /**
    * Built once in the constructor and set on every row's radio button.
    */
   public final ColorStateList checkedTint;
   public int selectedId;
   public static final int defaultValue = 0;

   public CurrencyListAdapter(CurrencyListDialog dialog, Context context) {
      this.dialog = dialog;
      Context dialogContext = dialog.context;
      Object lock = AppConstants.lock;
      int disabledColor = ContextCompat.getColor(dialogContext, R.color.light_gray_radio_disable);
      int accentColorId = dialog.themeColors.accentColor;
      Context themeContext = dialog.context;
      int accentColor = ContextCompat.getColor(themeContext, accentColorId);
      int[] colors = new int[]{accentColor, disabledColor, accentColor};
      // A ColorStateList uses the first state set that matches: disabled buttons get the accent
      // colour, enabled unchecked ones the light_gray_radio_disable colour, and enabled checked
      // ones the accent again.
      int[][] states = new int[][]{{-android.R.attr.state_enabled},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {android.R.attr.state_enabled, android.R.attr.state_checked}};
      this.checkedTint = new ColorStateList(states, colors);
      // selectedId starts from the saved position and is later compared against entry ids, not row
      // positions.
      this.selectedId = dialog.settings.getLanguagePosition(themeContext);
      this.context = context;
   }

   // An empty query lists every currency, otherwise only those whose upper-case name contains it.
   public final void filter(String charText) {
      String query = charText.toUpperCase();
      CurrencyListDialog currencyDialog = this.dialog;
      // models is cleared first, so a query with no match leaves an empty list and zero rows.
      currencyDialog.models.clear();
      int length = query.length();
      int index = 0;
      if (length == 0) {
         // Fresh entries are built from courseData's names and codes arrays, which must hold at
         // least itemCount items.
         for (; index < currencyDialog.itemCount; ++index) {
            CourseSearchHelper courseData = currencyDialog.courseData;
            CourseEntry entry = new CourseEntry(index, ((String[])courseData.names)[index],
                  ((String[])courseData.codes)[index]);
            currencyDialog.models.add(entry);
         }
      } else {
         // Matching is a substring test against upperNames, e.g. "eur" becomes "EUR" and keeps any
         // name containing it; matches reuse the existing modelList entries.
         for (; index < currencyDialog.itemCount; ++index) {
            if (((String)currencyDialog.upperNames.get(index)).contains(query)) {
               currencyDialog.models.add((CourseEntry)currencyDialog.modelList.get(index));
            }
         }
      }

      this.notifyDataSetChanged();
   }

   @Override
   public final int getCount() {
      return this.dialog.models.size();
   }

   @Override
   public final Object getItem(int position) {
      return position;
   }

   @Override
   public final long getItemId(int position) {
      return (long)position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      CurrencyListDialog currencyDialog = this.dialog;
      View itemView = convertView;
      // Recycled views are reused, so every property below is set again for each row.
      if (itemView == null) {
         itemView = currencyDialog.getLayoutInflater().inflate(R.layout.currency_list_layout, parent, false);
      }

      TextView nameText = (TextView)itemView.findViewById(R.id.textlanguage);
      nameText.setText(((CourseEntry)currencyDialog.models.get(position)).getCurrencyName());
      RadioButton radioButton = (RadioButton)itemView.findViewById(R.id.radioButton);
      radioButton.setChecked(((CourseEntry)currencyDialog.models.get(position)).getId() == this.selectedId);
      // The tag keeps the entry id on the button itself.
      radioButton.setTag(Integer.valueOf(((CourseEntry)currencyDialog.models.get(position)).getId()));
      radioButton.setOnClickListener(new OptionClickListener(this, position, 1));
      RelativeLayout row = (RelativeLayout)itemView.findViewById(R.id.rel_main);
      // A row click goes to a listener holding the radio button rather than to this adapter.
      row.setOnClickListener(new ButtonClickListener(radioButton, 5));
      int rowColor = currencyDialog.themeColors.accentColor;
      Object lock = AppConstants.lock;
      Context viewContext = this.context;
      row.setBackgroundColor(ContextCompat.getColor(viewContext, rowColor));
      nameText.setTextColor(ContextCompat.getColor(viewContext, currencyDialog.themeColors.textColor));
      radioButton.setButtonTintList(this.checkedTint);
      return itemView;
   }
}
