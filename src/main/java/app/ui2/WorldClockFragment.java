/*
 * Runs a world clock screen that shows one reference date and time, kept as text in the shared
 * CalcHelper's pendingText, next to a list of chosen city time zones. onCreateView reads the
 * 12-hour preference and seeds pendingText with the current time. onStart builds the list adapter
 * and finds the time and date views. onResume then loads the zone catalogue from a bundled JSON
 * asset, marks zones stored in the database as selected, wires the listeners and starts the timer.
 * Menu items add zones, toggle the sort order or schedule a delete, and onPause queues the
 * selection to be saved.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.PostedTask;
import androidx.activity.StringHelpers;
import androidx.appcompat.app.QueuedTask;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.ListOrder;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.ScreenHelpers;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.database.RoomDatabaseHelper;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.CityTimeZone;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.Analytics;
import androidx.core.content.ContextCompat;
import app.dialog.ActionDismissListener;
import app.dialog.AddClockDialog;
import app.dialog.AppPreferences;
import app.dialog.ContextDismissListener;
import app.dialog.SettingsSwitchListener;
import dialog.TimeAndDatePickerDialog;
import app.listeners.ButtonClickListener;
import app.ui.MultiCellAdapter;
import app.database.HistoryRepository;
import app.calc.util.CalcHelper;

public final class WorldClockFragment extends Fragment {
    public static WorldClockFragment instance;
    public final AppPreferences preferences;
    public final CalcHelper clockSettings;
    public TextView timeView, dateView;
    public MultiCellAdapter adapter;
    public HistoryRepository zoneStore;
    public Menu menu;
    /**
     * zones holds every CityTimeZone parsed from the asset. displayZones starts as a copy of it,
     * and searchStrings holds each entry's search string upper-cased at the same index. All three
     * are filled together in onResume and handed with selectedZones to AddClockDialog; pinnedZones
     * only goes to the adapter.
     */
    public final ArrayList displayZones, searchStrings, pinnedZones, zones;
    /**
     * Zones shown in the list. The adapter and AddClockDialog receive this same list object,
     * sortZones reorders it in place, and onPause hands it to the background save task.
     */
    public final ArrayList<CityTimeZone> selectedZones;
    /**
     * Started at the end of each onResume and cancelled in onDestroy unless timerDone is set.
     */
    public final DateTickTimer timer;
    public View rootView;
    public AddClockDialog optionDialog;
    public TimeAndDatePickerDialog timeDateDialog;
    public final Context context;
    public final MainActivity activity;
    public long lastUpdateTime;
    /**
     * sortAscending starts false, so the first sort press sorts ascending. timerDone gates the
     * cancel in onDestroy.
     */
    public boolean isLoaded, timerDone, sortAscending, sortChanged;
    /**
     * Pieces cut from pendingText by showTimeDatePicker and passed to the picker dialog.
     */
    public String monthStr, dayStr, yearStr, hourStr, minuteStr;

    {
        lastUpdateTime = 0L;
        this.preferences = AppPreferences.getInstance();
        this.clockSettings = CalcHelper.getInstance();
        this.timer = new DateTickTimer(this);
        this.displayZones = new ArrayList();
        this.searchStrings = new ArrayList();
        this.zones = new ArrayList();
        this.selectedZones = new ArrayList();
        this.pinnedZones = new ArrayList();
        this.isLoaded = false;
        this.timerDone = false;
        this.sortAscending = false;
        this.sortChanged = false;
    }

    public WorldClockFragment(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Cuts pendingText at fixed positions: characters 0 to 2 give the month abbreviation, 4 to 5
     * the day, 8 to 11 the year, 13 to 14 the hour and 16 to 17 the minute. This only works for
     * the two English patterns that initCurrentDate writes. Nothing opens while history mode is
     * on.
     */
    public final void showTimeDatePicker() {
        if (!clockSettings.isHistoryOpen) {
            monthStr = clockSettings.pendingText.substring(0, 3);
            dayStr = clockSettings.pendingText.substring(4, 6);
            yearStr = clockSettings.pendingText.substring(8, 12);
            hourStr = clockSettings.pendingText.substring(13, 15);
            minuteStr = clockSettings.pendingText.substring(16, 18);
            // The picker expects the hour in 24-hour form
            if (clockSettings.is12HourFormat) {
                // In 12-hour text the hour is converted for the picker: "07" with PM becomes "19",
                // "12" with AM becomes "00", and "12" with PM stays "12".
                if (clockSettings.pendingText.endsWith("PM") || (clockSettings.pendingText.endsWith("pm"))) {
                    if (Integer.parseInt(hourStr) < 12)
                        hourStr = String.valueOf(Integer.parseInt(hourStr) + 12);
                } else if (clockSettings.pendingText.endsWith("AM") || (clockSettings.pendingText.endsWith("am"))) {
                    if (Integer.parseInt(hourStr) == 12)
                        hourStr = "00";
                }
            }
            timeDateDialog = new TimeAndDatePickerDialog(context, context.getResources().getString(R.string.set_time_and_date), yearStr, monthStr, dayStr, hourStr, minuteStr, activity);
            timeDateDialog.show();
            timeDateDialog.setOnDismissListener(new ActionDismissListener(this, 7));
        }
    }

    /**
     * Fills pendingText only when it is null, so a time the user already picked is kept. The
     * pattern is chosen by is12HourFormat and uses Locale.ENGLISH, which keeps the month at three
     * letters for the fixed offsets in showTimeDatePicker and matches the parser in
     * refreshTimeViews.
     */
    public final void initCurrentDate() {
        if (clockSettings.pendingText == null) {
            Calendar c = Calendar.getInstance();
            Date date = c.getTime();
            SimpleDateFormat sdf;
            if (clockSettings.is12HourFormat) {

                sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.ENGLISH);
            } else {

                sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH);
            }
            clockSettings.pendingText = sdf.format(date);
        }
    }

    /**
     * Parses pendingText with the English pattern for the current 12/24-hour mode. It then formats
     * the date and the time separately in the app's language, so the stored text and the displayed
     * text can differ in locale. timeView and dateView must already have been found in onStart.
     */
    public final void refreshTimeViews() {
        String parseDate = null, days = null;
        Date date = null;
        SimpleDateFormat birthDateFormat;
        if (clockSettings.is12HourFormat) {
            birthDateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.ENGLISH);
        } else {
            birthDateFormat = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH);
        }

        try {
            date = birthDateFormat.parse(clockSettings.pendingText);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat outputFormat = null, outputFormat1 = null;

        // Both branches use the same date pattern; only the time pattern changes between 12-hour
        // with a marker and 24-hour.
        if (clockSettings.is12HourFormat) {
            outputFormat = new SimpleDateFormat("MMM dd, yyyy", CalcHelper.applyLanguage(context));
            outputFormat1 = new SimpleDateFormat("hh:mm aa", CalcHelper.applyLanguage(context));
        } else {
            outputFormat = new SimpleDateFormat("MMM dd, yyyy", CalcHelper.applyLanguage(context));
            outputFormat1 = new SimpleDateFormat("HH:mm", CalcHelper.applyLanguage(context));
        }
        parseDate = outputFormat.format(date);

        days = outputFormat1.format(date);

        timeView.setText(days);
        dateView.setText(parseDate);

    }

    /**
     * Sorts selectedZones in place with ListOrder(5), reversed for descending. The adapter is null
     * until onStart creates it, so the notify is skipped before then.
     */
    public final void sortZones(boolean ascending) {
        if (ascending)
            Collections.sort(selectedZones, new ListOrder(5));
        else
            Collections.sort(selectedZones, Collections.reverseOrder(new ListOrder(5))); // descending order
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.age_menu, menu);
        // Hides the item at position 3 of the menu just inflated.
        menu.getItem(3).setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
        // In history mode, share and refresh are hidden through the menu kept from the last
        // onPrepareOptionsMenu. On the very first creation that field is still null and nothing is
        // hidden here; onStart hides them the same way.
        if (clockSettings.isHistoryOpen) {
            if (this.menu != null) {
                try {
                    this.menu.findItem(R.id.share).setVisible(false);
                    this.menu.findItem(R.id.refresh).setVisible(false);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        CalcHelper.resetFontScale(context);
        CalcHelper.updateLocale(context);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootView = inflater.inflate(R.layout.worldclock_timeconverter_fragment, container, false);
        // Needed for the framework to call onCreateOptionsMenu and onPrepareOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true);

        preferences.ensurePrefs(context);

        // A missing key and a stored false both give 24-hour mode.
        clockSettings.is12HourFormat = (preferences.store.contains("ISWORLDCLOCKIN12HOURFORMAT")) ? preferences.store.getBoolean("ISWORLDCLOCKIN12HOURFORMAT", false) : false;
        // Must follow the format read above, because the seeded text's pattern has to match the
        // one refreshTimeViews later parses with.
        initCurrentDate();
        clockSettings.isInverse = false;
        activity.showBannerAd();
        zoneStore = new HistoryRepository(context);
        activity.logScreenEvent();
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!timerDone) {
            timer.cancel();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.refresh) {
            activity.logFragmentEvent("AddOptionClk");
            // The list size is taken before the dialog can change selectedZones and is passed to
            // the dismiss listener.
            int size1 = selectedZones.size();
            optionDialog = new AddClockDialog(context, selectedZones, displayZones, zones, searchStrings);
            optionDialog.show();
            optionDialog.setOnDismissListener(new ContextDismissListener(this, size1, 2));
            return true;
        }
        if (id == R.id.share) {
            activity.logFragmentEvent("SortOptionClk");
            // Each press flips the direction and re-sorts, so presses alternate between ascending
            // and descending.
            sortAscending = !sortAscending;
            sortChanged = true;
            sortZones(sortAscending);
            return true;
        } else if (id == R.id.id_temp) {
            activity.logFragmentEvent("DeleteOptionClk");
            // With zones selected, the delete work is posted to run 500 ms later. This branch has
            // no return, so the call falls through to the superclass result.
            if (!selectedZones.isEmpty()) {
                new Handler().postDelayed(new PostedTask(this, 20), 500);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Leaving the screen ends history mode. The dialogs are dismissed so they do not stay
        // attached to a screen that is no longer in front.
        clockSettings.isHistoryOpen = false;
        if (timeDateDialog != null && timeDateDialog.isShowing()) {
            timeDateDialog.dismiss();
        }
        if (optionDialog != null && optionDialog.isShowing()) {
            optionDialog.dismiss();
        }
        activity.updateDrawerAndNavIcon();
        activity.toolbar.setNavigationOnClickListener(new ButtonClickListener(activity, 0));

        try {
            if (menu != null) {
                // Restores share and refresh, which history mode hides in onStart and
                // onCreateOptionsMenu.
                menu.findItem(R.id.share).setVisible(true);
                menu.findItem(R.id.refresh).setVisible(true);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        Objects.requireNonNull(activity.getSupportActionBar()).setTitle(clockSettings.context.getResources().getString(R.string.world_time_calculator));
        clockSettings.isHistoryOpen = false;
        // Resets the selection count that onStart puts in the title during history mode.
        clockSettings.selectionStart = 0;
        // Depends on onStart having created the adapter.
        adapter.notifyDataSetChanged();
        // Created here as well, because onCreateView might not have run on this instance.
        if (zoneStore == null) zoneStore = new HistoryRepository(context);
        // Persist the selected zones in the background
        RoomDatabaseHelper.executor.execute(new QueuedTask(14, zoneStore, selectedZones));
        super.onPause();
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Black icons are the defaults. Theme indexes 8 and 10 keep them; every other index,
        // including unknown ones, switches to the white versions.
        int sortIcon = R.drawable.sort_a_to_z_icon_black;
        int addIcon = R.drawable.add_icon_black;
        int deleteIcon = R.drawable.delete_icon_black;
        switch (Analytics.themeIndex) {
            case 0:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                addIcon = R.drawable.add_icon_white;
                sortIcon = R.drawable.sort_a_to_z_icon_white;
                break;
            case 1:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                addIcon = R.drawable.add_icon_white;
                sortIcon = R.drawable.sort_a_to_z_icon_white;
                break;
            case 2:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                addIcon = R.drawable.add_icon_white;
                sortIcon = R.drawable.sort_a_to_z_icon_white;
                break;
            case 3:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                addIcon = R.drawable.add_icon_white;
                sortIcon = R.drawable.sort_a_to_z_icon_white;
                break;
            case 4:
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                addIcon = R.drawable.add_icon_white;
                sortIcon = R.drawable.sort_a_to_z_icon_white;
                break;
            case 5:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                addIcon = R.drawable.add_icon_white;
                sortIcon = R.drawable.sort_a_to_z_icon_white;
                break;
            case 6:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                addIcon = R.drawable.add_icon_white;
                sortIcon = R.drawable.sort_a_to_z_icon_white;
                break;
            case 7:
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                addIcon = R.drawable.add_icon_white;
                sortIcon = R.drawable.sort_a_to_z_icon_white;
                break;
            case 8:
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                break;
            case 9:
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                addIcon = R.drawable.add_icon_white;
                sortIcon = R.drawable.sort_a_to_z_icon_white;
                break;
            case 10:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            default:
                deleteIcon = R.drawable.delete_icon_white;
                addIcon = R.drawable.add_icon_white;
                sortIcon = R.drawable.sort_a_to_z_icon_white;
                break;
        }
        MenuItem overflowMenuItem = menu.findItem(R.id.share);

        // Each ScreenHelpers call receives the result of the call nested inside it, together with
        // the menu and an item id. The ids go from R.id.share for the sort icon and title, to
        // R.id.refresh for the add icon and add_clock title, to R.id.id_temp for the delete icon.
        // The outermost result then gets the delete title.
        ScreenHelpers.setIconAndFind(context, deleteIcon
                , ScreenHelpers.setTitleAndFind(context, R.string.add_clock
                , ScreenHelpers.setIconAndFind(context, addIcon
                , ScreenHelpers.setTitleAndFind(context, R.string.sort
                , ScreenHelpers.setIconAndFind(context, sortIcon
                , overflowMenuItem, menu, R.id.share), menu, R.id.refresh), menu, R.id.refresh), menu, R.id.id_temp), menu, R.id.id_temp).setTitle(context.getResources().getString(R.string.delete));
        // Kept so that onCreateOptionsMenu, onStart and onPause can later change the visibility of
        // share and refresh.
        this.menu = menu;
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        clockSettings.isInverse = false;
        // Seeds pendingText if it is still null, using the current format mode.
        initCurrentDate();
        if (clockSettings.pendingText == null) {
            Calendar c = Calendar.getInstance();
            Date date = c.getTime();
            SimpleDateFormat sdf;
            if (clockSettings.is12HourFormat) {

                sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.ENGLISH);
            } else {

                sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH);
            }
            clockSettings.pendingText = sdf.format(date);
        }
        // The catalogue is built only while zones is empty, so it is read once per fragment
        // instance and later resumes reuse it. The selection is filled only during this first
        // build.
        if (zones.isEmpty()) {
            displayZones.clear();
            searchStrings.clear();
            try {
                List list = null;
                try {
                    // If the query throws, list stays null and no zone is marked as selected.
                    list = zoneStore.dao.getSelectedTimeZones();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String jsn = null;
                try {
                    // Reads the whole asset into a buffer sized by available() and decodes it as
                    // UTF-8.
                    InputStream is = context.getAssets().open("timezonedata.json");
                    byte[] buffer = new byte[is.available()];
                    is.read(buffer);
                    is.close();
                    jsn = new String(buffer, "UTF-8");
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                // Expects an object whose "TimeZoneData" array holds entries with "name",
                // "capital" and a "timezones" array of zone id strings. Each id gives one
                // CityTimeZone.
                JSONObject jsonObject = new JSONObject(jsn);
                JSONArray jsonArray = jsonObject.getJSONArray("TimeZoneData");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject timeZoneObject = jsonArray.getJSONObject(i);
                    String country = timeZoneObject.getString("name");
                    String capital = timeZoneObject.getString("capital");
                    JSONArray jsonArrayZones = timeZoneObject.getJSONArray("timezones");
                    for (int j = 0; j < jsonArrayZones.length(); j++) {
                        String mainZone = jsonArrayZones.getString(j);

                        String timeZone;
                        // Example: "America/New_York" gives the label "New York" after the cut and
                        // underscore replacement. The search string becomes "<name> <capital> New
                        // York" and the display string "<name>, <capital>".
                        if (mainZone.contains("/")) {
                            timeZone = mainZone.substring(mainZone.lastIndexOf("/") + 1);
                        } else {
                            timeZone = mainZone;
                        }
                        if (timeZone.contains("_")) {
                            timeZone = timeZone.replace("_", " ");
                        }
                        String searchString = country + " " + capital + " " + timeZone;
                        String displayString = country + ", " + capital;
                        CityTimeZone cityTimeZone = new CityTimeZone(timeZone, mainZone, displayString, searchString);
                        zones.add(cityTimeZone);
                        // Matching uses the full zone id. If the same id appears under several
                        // entries, each of those entries is selected.
                        if (list != null && list.contains(mainZone)) {
                            selectedZones.add(cityTimeZone);
                        }

                    }

                }
            } catch (JSONException e) {
                // A JSON error stops parsing; entries added before it stay in zones and are still
                // sorted and copied below.
                e.printStackTrace();
            }

            // Sorting happens before the copies, so displayZones and searchStrings follow the
            // sorted order and searchStrings index i describes zones index i.
            Collections.sort(zones, new ListOrder(6));

            displayZones.addAll(zones);

            for (int i = 0; i < zones.size(); i++) {
                searchStrings.add(((CityTimeZone) zones.get(i)).getSearchString().toUpperCase());
            }
        }
        ConstraintLayout layoutEdit = (ConstraintLayout) rootView.findViewById(R.id.edit_constraintLayout);
        View viewClick = (View) rootView.findViewById(R.id.viewClick);
        int colorResIdEditItems;
        // Picks the background colour of the edit area from the theme index. An unknown index
        // leaves the resource id at 0.
        switch (Analytics.themeIndex) {
            case 0:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                colorResIdEditItems = R.color.simpleThemeEditBg;
                break;
            case 1:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                colorResIdEditItems = R.color.darkGrayThemeEditBg;
                break;
            case 2:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                colorResIdEditItems = R.color.skyThemeEditBg;
                break;
            case 3:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                colorResIdEditItems = R.color.redThemeEditBg;
                break;
            case 4:
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                colorResIdEditItems = R.color.darkRedThemeEditBg;
                break;
            case 5:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                colorResIdEditItems = R.color.lightGreenThemeEditBg;
                break;
            case 6:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                colorResIdEditItems = R.color.darkBlueThemeEditBg;
                break;
            case 7:
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                colorResIdEditItems = R.color.darkGreyBlueThemeEditBg;
                break;
            case 8:
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                colorResIdEditItems = R.color.yellowThemeEditBg;
                break;
            case 9:
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                colorResIdEditItems = R.color.darkGreenThemeEditBg;
                break;
            case 10:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                colorResIdEditItems = R.color.whiteBlueThemeEditBg;
                break;
            default:
                colorResIdEditItems = 0;
                break;
        }
        // A fresh drawable is set and then cast for tinting, so the
        // world_time_calculator_edit_background resource must inflate as a GradientDrawable.
        layoutEdit.setBackground(ContextCompat.getDrawable(context, R.drawable.world_time_calculator_edit_background));
        ((GradientDrawable)layoutEdit.getBackground()).setColor(ContextCompat.getColor(context, colorResIdEditItems));
        layoutEdit.setOnClickListener(new EditOptionsClickListener(this, 0));
        viewClick.setOnClickListener(new EditOptionsClickListener(this, 1));
        SwitchCompat timeFormatSwitch = (SwitchCompat) rootView.findViewById(R.id.time_format_switch);
        // The switch is set to the stored mode before its listener is attached, so this initial
        // setChecked does not reach SettingsSwitchListener.
        timeFormatSwitch.setChecked(clockSettings.is12HourFormat);
        timeFormatSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 2));

        // The views are filled once right away; the timer started next handles later updates.
        refreshTimeViews();
        timer.start();
    }

    @Override
    public final void onStart() {
        super.onStart();
        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.time_view_recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A new adapter is made on every start, but it wraps the same selectedZones and
        // pinnedZones lists, so the selection survives stop and start.
        adapter = new MultiCellAdapter(context, selectedZones, pinnedZones);
        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);
        if (clockSettings.isHistoryOpen) {
            try {
                if (menu != null) {
                    menu.findItem(R.id.share).setVisible(false);
                    menu.findItem(R.id.refresh).setVisible(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // In history mode the title shows the selection count, for example selectionStart 3
            // gives "3 " followed by the selected string.
            Objects.requireNonNull(activity.getSupportActionBar()).setTitle(clockSettings.selectionStart + " " + context.getResources().getString(R.string.selected));
        } else {
            Objects.requireNonNull(activity.getSupportActionBar()).setTitle(getResources().getString(R.string.world_time_calculator));
        }

        if (preferences.isLastItem(context)) {
            preferences.setStartupCal(context,14);
        }
        // Found here, before onResume runs, because refreshTimeViews writes to these views.
        timeView = (TextView) rootView.findViewById(R.id.time_view);
        dateView = (TextView) rootView.findViewById(R.id.date_and_day_view);
    }
}
