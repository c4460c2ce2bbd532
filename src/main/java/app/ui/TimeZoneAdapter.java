/*
 * Backs a checkable city list: filter rebuilds the shared filtered list from all, and getView
 * shows each filtered city's name, details and the time from prefs converted into that city's
 * zone. Selection lives in selected and selectedTimeZones, which the CheckedChangeListener on each
 * row's checkbox updates; getView reads selectedTimeZones to restore the checkbox state.
 */
package app.ui;

import com.briletia.calculator.models.CityTimeZone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.calc.util.CalcHelper;

import com.briletia.calculator.free.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class TimeZoneAdapter extends BaseAdapter {
    public final CalcHelper prefs;
    public final ArrayList all;
    public final ArrayList cityNames;
    public final ArrayList selected;
    public final ArrayList selectedTimeZones;
    public final Context context;
    public final ArrayList filtered;

    public TimeZoneAdapter(Context context, ArrayList selectedCities, ArrayList filtered, ArrayList originalCities, ArrayList selectedTimeZones, ArrayList cityNames) {
        this.prefs = CalcHelper.getInstance();
        this.context = context;
        this.selected = selectedCities;
        this.filtered = filtered;
        this.all = originalCities;
        this.selectedTimeZones = selectedTimeZones;
        this.cityNames = cityNames;
    }

    /**
     * cityNames must be index-aligned with all, since a match at index i adds all[i]. Only the
     * query is upper-cased, so "par" becomes "PAR" and matches only names containing "PAR"; an
     * empty query restores every city. filtered is cleared in place, so any holder of that list
     * sees the change.
     */
    public final void filter(String query) {
        String query2 = query.toUpperCase();
        this.filtered.clear();
        if (query2.length() == 0) {
            this.filtered.addAll(this.all);
        } else {
            int i = 0;
            while (i < this.all.size()) {
                if (((String) this.cityNames.get(i)).contains(query2)) {
                    this.filtered.add((CityTimeZone) this.all.get(i));
                }
                i++;
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.filtered.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the CityTimeZone; rows are read from filtered instead.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView == null ? LayoutInflater.from(this.context).inflate(R.layout.add_clock_dialog_country_item, parent, false) : convertView;
        ((TextView) v.findViewById(R.id.textCountryName)).setText(((CityTimeZone) this.filtered.get(position)).getCityName());
        ((TextView) v.findViewById(R.id.textCountryDetails)).setText(((CityTimeZone) this.filtered.get(position)).getDetails());
        TextView textView = (TextView) v.findViewById(R.id.textTime);
        String tz = ((CityTimeZone) this.filtered.get(position)).getTimeZone();
        // pendingText is parsed in English, in the default zone, with the pattern for the current
        // 12- or 24-hour setting, so it must be written in that same pattern.
        SimpleDateFormat parser = this.prefs.is12HourFormat ? new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.ENGLISH) : new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH);
        parser.setTimeZone(TimeZone.getDefault());
        Date date;
        try {
            date = parser.parse(this.prefs.pendingText);
        }
        catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        SimpleDateFormat displayFormat = this.prefs.is12HourFormat ? new SimpleDateFormat("hh:mm aa", CalcHelper.applyLanguage(this.context)) : new SimpleDateFormat("HH:mm", CalcHelper.applyLanguage(this.context));
        // The parsed instant is shown in the row's own zone: text read as 14:30 in a UTC default
        // zone shows 15:30 for a zone one hour ahead.
        displayFormat.setTimeZone(TimeZone.getTimeZone(tz));
        // If parsing failed, date is null and requireNonNull throws here instead of showing a
        // time.
        Objects.requireNonNull(date);
        textView.setText(displayFormat.format(date));
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
        // The old listener is removed first so setChecked on a recycled view does not fire it and
        // change the selection for another row's position.
        checkBox.setOnCheckedChangeListener(null);
        String timeZone = ((CityTimeZone) this.filtered.get(position)).getTimeZone();
        checkBox.setChecked(this.selectedTimeZones.contains(timeZone));
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(position, 0, this));
        return v;
    }
}
