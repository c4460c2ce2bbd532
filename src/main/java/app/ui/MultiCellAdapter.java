/*
 * Serves three kinds of list from one adapter, chosen by the constructor and stored in type: 0
 * shows calculator names, 1 shows editable unit price rows and 2 shows one clock per city time
 * zone. state and extra hold helpers that depend on the type and must be cast to match it. When
 * state is a CalcHelper, it is the shared instance from getInstance(). For unit price rows, text
 * watchers are tracked per view so a recycled view never keeps the watcher of a previous row. Time
 * zone rows reformat the same shared time text into each city's zone and show delete checkboxes
 * while isHistoryOpen is set.
 */
package app.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.ScreenHelpers;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.CalculatorItem;
import com.briletia.calculator.models.CityTimeZone;
import com.briletia.calculator.models.LoanItem;

import app.ads.ThemeStyle;
import app.calc.util.CalcHelper;
import app.database.HistoryRepository;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

public final class MultiCellAdapter extends RecyclerView.Adapter {
    public final int type;
    public final List items;
    public final Context context;
    public final Object state;      // ThemeStyle for type 0, CalcHelper otherwise
    public final Object extra;      // HistoryRepository / root layout / ArrayList<String> of checked time zones
    /**
     * Weak keys let a view that is no longer used be collected without an explicit removal. Each
     * value is the watcher last attached to that view by attachWatcher.
     */
    private final Map<TextView, TextWatcher> boundWatchers = new WeakHashMap<>();

    /**
     * Removing the previously attached watcher keeps setText during a rebind from firing a watcher
     * that still holds another row's position.
     */
    private void detachWatcher(TextView view) {
        TextWatcher old = boundWatchers.remove(view);
        if (old != null) view.removeTextChangedListener(old);
    }

    /**
     * Pair each call with a prior detachWatcher on the same view. A second attach replaces the map
     * entry, so the first watcher would stay attached but could no longer be removed.
     */
    private void attachWatcher(TextView view, TextWatcher watcher) {
        boundWatchers.put(view, watcher);
        view.addTextChangedListener(watcher);
    }

    // Constructor 1: Unit price adapter
    public MultiCellAdapter(Context context, List items, ConstraintLayout root) {
        this.type = 1;
        this.context = context;
        this.items = items;
        this.extra = root;
        this.state = CalcHelper.getInstance();

        CalcHelper calcHelper = (CalcHelper) state;
        // Needs calcHelper.activity to be set already. The pan mode moves the window content
        // instead of resizing it when the soft keyboard appears.
        calcHelper.inputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        calcHelper.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    // Constructor 2: Time zone adapter
    public MultiCellAdapter(Context context, ArrayList items, ArrayList deletedZones) {
        this.type = 2;
        this.items = items;
        this.context = context;
        // Holds the time zone ids whose delete boxes are checked, and binding reads it to restore
        // each box.
        this.extra = deletedZones;
        this.state = CalcHelper.getInstance();
    }

    // Constructor 3: Calculator list adapter
    public MultiCellAdapter(Context context, ArrayList items) {
        this.type = 0;
        this.state = new ThemeStyle();
        this.context = context;
        this.items = items;
        // Type 0 uses a ThemeStyle as state and a new HistoryRepository over this context as
        // extra.
        this.extra = new HistoryRepository(context);
    }

    @Override
    public int getItemCount() {
        // Every type counts the same list, so the switch returns items.size() in all cases.
        switch (type) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (type) {
            case 0:
                ListItemViewHolder listHolder = (ListItemViewHolder) holder;
                List calItems = items;
                listHolder.textView.setText(((CalculatorItem) calItems.get(position)).getCalName());
                break;

            case 1:
                TaxItemViewHolder taxHolder = (TaxItemViewHolder) holder;
                List loanItems = items;
                // All three fields are detached first, because the setText calls below would
                // otherwise run the watchers from this view's previous binding.
                detachWatcher(taxHolder.itemText);
                detachWatcher(taxHolder.priceEdit);
                detachWatcher(taxHolder.qtyEdit);
                CalcHelper calcHelper = (CalcHelper) state;

                taxHolder.itemText.setText(((LoanItem) loanItems.get(position)).getIndex());
                taxHolder.priceEdit.setText(((LoanItem) loanItems.get(position)).getPrice());
                if(!ScreenHelpers.isEmpty(taxHolder.priceEdit)) {
                    ScreenHelpers.regroup(taxHolder.priceEdit, calcHelper);
                }
                taxHolder.qtyEdit.setText(((LoanItem) loanItems.get(position)).getQty());
                taxHolder.unitPriceView.setText(((LoanItem) loanItems.get(position)).getUnitPrice());


                attachWatcher(taxHolder.itemText, new ItemTextWatcher(this,taxHolder));
                taxHolder.itemText.setOnFocusChangeListener(new FieldFocusListener(this,taxHolder,position));

                // The system keyboard is not shown when these fields gain focus.
                taxHolder.priceEdit.setShowSoftInputOnFocus(false);
                attachWatcher(taxHolder.priceEdit, new PriceQtyTextWatcher(this,position,taxHolder,0));
                taxHolder.priceEdit.setOnFocusChangeListener(new FieldFocusListener(this,position,taxHolder,1));
                // isDecimal is a one-shot request: the last row's price field takes focus once and
                // the flag is cleared, so later binds do not take focus again.
                if (calcHelper.isDecimal && position == loanItems.size() - 1) {
                    taxHolder.priceEdit.requestFocus();
                    calcHelper.isDecimal = false;
                }

                taxHolder.qtyEdit.setShowSoftInputOnFocus(false);
                attachWatcher(taxHolder.qtyEdit, new PriceQtyTextWatcher(this,position,taxHolder,1));
                taxHolder.qtyEdit.setOnFocusChangeListener(new FieldFocusListener(this,position,taxHolder,2));

                // The checks short-circuit, so qty is parsed as a double only once it is known not
                // to be empty, 0 or 00. A value such as 0.0 still reaches the parse and is caught
                // by the == 0 test.
                if (ScreenHelpers.hasText(taxHolder.priceEdit, "") ||
                        ScreenHelpers.hasText(taxHolder.qtyEdit, "") ||
                        ScreenHelpers.hasText(taxHolder.priceEdit, "0") ||
                        ScreenHelpers.hasText(taxHolder.qtyEdit, "0") ||
                        ScreenHelpers.hasText(taxHolder.priceEdit, "00") ||
                        ScreenHelpers.hasText(taxHolder.qtyEdit, "00") ||
                        Double.parseDouble(taxHolder.qtyEdit.getText().toString()) == 0) {
                    // Only the stored unit price is zeroed here, and the unit price view keeps the
                    // text set from the item above. set returns the element it replaced, which is
                    // the same item, so setUnitPrice updates that item in place.
                    if (loanItems.size() > position) {
                        ((LoanItem) loanItems.set(position, (LoanItem) loanItems.get(position)))
                                .setUnitPrice("0");
                    }
                } else {
                    // Commas are removed from the price only, so qty must be plain digits. For
                    // example, price 1,250 and qty 4 give 312.5, which is formatted as 312.50
                    // before formatNumber.
                    double unitPrice = Double.parseDouble(
                            taxHolder.priceEdit.getText().toString().replace(",", "")
                    ) / Double.parseDouble(taxHolder.qtyEdit.getText().toString());

                    taxHolder.unitPriceView.setText(
                            CalcHelper.formatNumber(String.format(Locale.US, "%.02f", unitPrice))
                    );
                    ((LoanItem) loanItems.set(position, (LoanItem) loanItems.get(position)))
                            .setUnitPrice(
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", unitPrice))
                            );
                }
                break;

            default:
                CityViewHolder cityHolder = (CityViewHolder) holder;
                List timeItems = items;
                CalcHelper timeHelper = (CalcHelper) state;

                String time = "";
                String date = "";
                Date parsedDate = null;

                // Parse current time
                SimpleDateFormat parser = timeHelper.is12HourFormat
                        ? new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.ENGLISH)
                        : new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH);

                // pendingText is read in the device's default zone with English month names, using
                // the 12- or 24-hour pattern chosen by is12HourFormat.
                parser.setTimeZone(TimeZone.getDefault());

                try {
                    parsedDate = parser.parse(timeHelper.pendingText);
                } catch (ParseException e) {
                    // A text that does not match leaves parsedDate null, and the row then shows an
                    // empty time and date.
                    e.printStackTrace();
                }

                // Format based on time zone
                parser.setTimeZone(TimeZone.getTimeZone(((CityTimeZone) timeItems.get(position)).getTimeZone()));

                SimpleDateFormat dateFormat;
                SimpleDateFormat timeFormat;

                if (timeHelper.is12HourFormat) {
                    // The display patterns use the locale from CalcHelper.applyLanguage, unlike
                    // the English parser.
                    dateFormat = new SimpleDateFormat("MMM dd, yyyy", CalcHelper.applyLanguage(context));
                    timeFormat = new SimpleDateFormat("hh:mm aa", CalcHelper.applyLanguage(context));
                } else {
                    dateFormat = new SimpleDateFormat("MMM dd, yyyy", CalcHelper.applyLanguage(context));
                    timeFormat = new SimpleDateFormat("HH:mm", CalcHelper.applyLanguage(context));
                }

                // Formatting the one parsed instant in the city's zone gives that city's local
                // clock. For example, 09:30 parsed in a UTC default zone shows 15:00 for a zone at
                // UTC+05:30.
                dateFormat.setTimeZone(TimeZone.getTimeZone(((CityTimeZone) timeItems.get(position)).getTimeZone()));
                timeFormat.setTimeZone(TimeZone.getTimeZone(((CityTimeZone) timeItems.get(position)).getTimeZone()));

                if (parsedDate != null) {
                    date = dateFormat.format(parsedDate);
                    time = timeFormat.format(parsedDate);
                }

                cityHolder.timeView.setText(time);
                cityHolder.dateView.setText(date);
                cityHolder.cityNameView.setText(((CityTimeZone) timeItems.get(position)).getCityName());
                cityHolder.cityDetailsView.setText(((CityTimeZone) timeItems.get(position)).getDetails());


                if (timeHelper.isHistoryOpen) {
                    // The listener is removed before setChecked so that restoring the stored state
                    // does not fire a change for this position.
                    cityHolder.deleteCheck.setOnCheckedChangeListener(null);

                    if(cityHolder.deleteCheck.getVisibility()!=View.VISIBLE)
                        cityHolder.deleteCheck.setVisibility(View.VISIBLE);

                    // A box is checked exactly when its zone id is in the extra list, so the
                    // checks survive view recycling.
                    cityHolder.deleteCheck.setChecked(((ArrayList<String>) extra).contains(((CityTimeZone) timeItems.get(position)).getTimeZone()));
                } else {
                    if(cityHolder.deleteCheck.isChecked())
                        cityHolder.deleteCheck.setChecked(false);

                    cityHolder.deleteCheck.setVisibility(View.GONE);
                }

                // The listener is attached after the check state is set and carries this row's
                // position.
                cityHolder.deleteCheck.setOnCheckedChangeListener(new CheckedChangeListener(position,1,this));
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        switch (type) {
            case 0:
                // Type 0 inflates through the adapter's context, and the other types inflate
                // through the parent's.
                return new ListItemViewHolder(this,
                        LayoutInflater.from(context).inflate(R.layout.edit_cal_list_holder, parent, false));
            case 1:
                View taxItemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.unit_price_cell_view_holder, parent, false);
                return new TaxItemViewHolder(taxItemView);
            default:
                View cityView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.time_converter_cell_view_holder, parent, false);
                return new CityViewHolder(cityView);
        }
    }
}
