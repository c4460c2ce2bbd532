/*
 * Shows a searchable list of time zones from which a world clock is picked, themed through
 * ThemeStyle and with an optional banner ad. The caller supplies zone objects plus country names,
 * city names and country codes, and these go into one adapter together with a time-zone string
 * list derived from the zones. onCreate inflates the layout and keeps the search view. onStart
 * rebuilds the list, adapter and listeners and applies the theme colors. onBackPressed collapses
 * an open search before it lets the dialog close.
 */
package app.dialog;

import app.ads.ThemeStyle;

import app.calc.util.CalcHelper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.database.NativeAdManager;
import app.callback.DialogCallback;
import app.listener.SearchQueryListener;
import app.ui.TimeZoneAdapter;
import app.analytics.Analytics;

import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.CityTimeZone;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Objects;

/**
 * This class is the time zone list dialog to be displayed
 * when ever the time clock is added.
 */
public class AddClockDialog extends Dialog
{
    public TextView history;
    public ImageView back;
    public SearchView searchView;
    public final Context context;
    /**
     * Shared singleton read for the pause and debug flags and for the activity that hosts the
     * banner ad.
     */
    public final CalcHelper settings = CalcHelper.getInstance();
    public final ThemeStyle theme = new ThemeStyle();

    /**
     * Source objects; each one's time zone string is copied into timeZoneList on every start.
     */
    public final ArrayList<CityTimeZone> zone;
    /**
     * Derived list rebuilt in onStart; entry i holds the time zone string of zone entry i.
     */
    public final ArrayList<String> timeZoneList = new ArrayList<String>();
    public final ArrayList<String> cityName;
    public final ArrayList<String> countryName;
    public final ArrayList<Integer> countryCode;

    /**
     * The lists are stored by reference, so changes the caller makes before onStart show in the
     * adapter built there.
     */
    public AddClockDialog(Context context, ArrayList<CityTimeZone> zone, ArrayList<String> countryName, ArrayList<String> cityName, ArrayList<Integer> countryCode)
    {
        super(context, R.style.dialogCustom3);
        this.context=context;
        this.zone=zone;
        this.cityName=cityName;
        this.countryName=countryName;
        this.countryCode=countryCode;
    }

    @Override
    public void onBackPressed()
    {
        // searchView is assigned in onCreate, so this relies on onCreate having run. While the
        // search field is expanded, the first back press only collapses it, and a second press
        // closes the dialog.
        if (searchView.isIconified())
            super.onBackPressed();
        else
            searchView.setIconified(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_clock_dialog_worldclock_timeconverter);
        searchView=(SearchView)findViewById(R.id.searchCountry);
        Analytics.logScreen("AddClockDialog");
        Analytics.logEvent("AddClockScreen_Show");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The banner container is shown and loaded only when neither the pause flag nor the debug
        // flag is set. Otherwise it is set to GONE so it takes no space.
        if(!settings.isPaused && !settings.isDebug)
        {
            findViewById(R.id.SettingsScreenAds).setVisibility(View.VISIBLE);
            // A new ad manager is created on each start, bound to the static image and the
            // container layout.
            new NativeAdManager(context,settings.activity,(ImageView)findViewById(R.id.staticAdds),(RelativeLayout)findViewById(R.id.linearSettingsScreenAds)).loadBanner();
        }
        else{findViewById(R.id.SettingsScreenAds).setVisibility(View.GONE);}

        // The list is cleared first because onStart can run again each time the dialog is shown,
        // and appending without clearing would repeat every zone. For example, three zones always
        // leave exactly three strings, in zone order.
        timeZoneList.clear();
        for(int i=0;i<zone.size();i++)
        {
            timeZoneList.add(zone.get(i).getTimeZone());
        }
        ListView listView=(ListView)findViewById(R.id.listCountry);
        // The adapter gets the caller's three lists plus the derived string list. The query
        // listener below is handed this same adapter instance.
        TimeZoneAdapter adapter = new TimeZoneAdapter(context,zone,countryName,cityName,timeZoneList,countryCode);
        listView.setAdapter(adapter);

        ConstraintLayout navigationBar = (ConstraintLayout) findViewById(R.id.navigation_bar_constraint_layout);

        history = (TextView) findViewById(R.id.history_text_view);

        back = (ImageView) findViewById(R.id.back_button_image_view);
        // The number passed to AddClockClickListener selects its behaviour: 0 for the back button
        // here, 1 for the search-open click below.
        back.setOnClickListener(new AddClockClickListener(this,0));

        // Each color is a ThemeStyle resource id resolved through ContextCompat, so the views
        // follow the current theme: tint for the backgrounds, text color for the title and back
        // icon, and border color for the divider.
        findViewById(R.id.main_relative_view).setBackgroundColor(ContextCompat.getColor(context,theme.tintColor));
        navigationBar.setBackground(ContextCompat.getDrawable(context,theme.backgroundRes));
        history.setTextColor(ContextCompat.getColor(context,theme.textColor));
        back.setColorFilter(ContextCompat.getColor(context,theme.textColor));
        findViewById(R.id.view_three_constraint_layout).setBackgroundColor(ContextCompat.getColor(context,theme.borderColor));
        listView.setBackgroundColor(ContextCompat.getColor(context,theme.tintColor));

        searchView.setOnSearchClickListener(new AddClockClickListener(this,1));
        searchView.setOnQueryTextListener(new SearchQueryListener(this,adapter));
        searchView.setOnCloseListener(new DialogCallback(this,11));
        searchView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        // The SearchView's inner text field, plate, close button and search button are found by
        // their ids, reached here through the com.google.firebase.perf R class. They are restyled
        // to the theme, and the plate is made transparent.
        EditText searchEditText = (EditText)searchView.findViewById(com.google.firebase.perf.R.id.search_src_text);
        searchEditText.setHintTextColor(ContextCompat.getColor(context,theme.searchHintColor));
        searchEditText.setHint(context.getResources().getString(R.string.search_here));
        searchEditText.setTextColor(ContextCompat.getColor(context,theme.textColor));
        searchView.findViewById(com.google.firebase.perf.R.id.search_plate).setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));

        ImageView closeButton = (ImageView)searchView.findViewById(com.google.firebase.perf.R.id.search_close_btn);
        closeButton.setImageResource(theme.closeIcon);
        ImageView searchBtn = (ImageView)searchView.findViewById(com.google.firebase.perf.R.id.search_button);
        searchBtn.setImageResource(theme.searchIcon);
        // Hide the drawable held in SearchView's private field "p"
        try {
            // Any failure here is caught and only printed, so the dialog still opens with the
            // drawable visible. That covers a missing field, blocked access, a value that is not a
            // Drawable, or a null drawable rejected by requireNonNull.
            Field submitAreaField = SearchView.class.getDeclaredField("p");
            submitAreaField.setAccessible(true);
            Drawable submitAreaDrawable = (Drawable) submitAreaField.get(searchView);
            Objects.requireNonNull(submitAreaDrawable).setAlpha(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
