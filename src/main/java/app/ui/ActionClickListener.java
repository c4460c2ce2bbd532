/*
 * One click handler serves three screens: kind chooses the branch, and owner and payload are cast
 * to the types that branch expects. Kind 0 handles a tap on a theme cell. It moves the checkmark
 * and saves the theme index to preferences and Analytics.themeIndex. It then decides from stored
 * counts whether an interstitial should be prepared, and recolors the action bar, toolbar, list
 * and toolbar line. Kind 1 shares the loan schedule dialog's title, or shows a toast when it is
 * empty. Any other kind confirms a language choice: it stores the language, switches the locale,
 * resets some calculator settings, refreshes the visible MainActivity and dismisses the dialog
 * after a delay.
 */
package app.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.fragment.BlankFragment;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.ImageSelectionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.ads.InterstitialManager;
import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import app.dialog.DismissRunnable;
import app.dialog.LanguageListAdapter;
import app.dialog.LanguageSelectDialog;
import app.dialog.LoanScheduleDialog;
import app.dialog.SettingsDialog;
import app.listeners.ActivityRefreshRunnable;
import com.google.common.base.ScreenHelpers;
import androidx.activity.StringHelpers;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for a theme cell, 1 for loan schedule sharing, and any
     * other value for the language dialog's OK button.
     */
    public final int kind;
    /**
     * Cast per branch to ThemeAdapter, LoanScheduleDialog or LanguageSelectDialog; if it does not
     * match kind, the click throws ClassCastException.
     */
    public final Object owner;
    /**
     * Cast per branch to ThemeViewHolder, CalcHelper or LanguageListAdapter, paired with owner in
     * the same way.
     */
    public final Object payload;

    public ActionClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ThemeAdapter adapter = (ThemeAdapter) owner;
                ThemeViewHolder holder = (ThemeViewHolder) payload;
                Analytics.logEvent("ThemeScreen_SelectTheme");

                CalcHelper state = adapter.state;
                // retryCount counts theme changes on the shared CalcHelper, and the interstitial
                // schedule below is decided from it.
                state.retryCount++;
                state.isError = true;

                // The tapped cell's check is shown on its view directly, without waiting for a
                // rebind.
                holder.checkContainer.setVisibility(View.VISIBLE);

                // The old item's model is unchecked and rebound only when a different theme was
                // chosen, so tapping the current theme keeps its check.
                if (Analytics.themeIndex != holder.getAdapterPosition()) {
                    ((ImageSelectionItem) adapter.items.get(Analytics.themeIndex)).setCheckmark_visible(false);
                    adapter.notifyItemChanged(Analytics.themeIndex);
                }

                // Position is saved and copied to Analytics.themeIndex before the switch below,
                // which reads selectedTheme.
                int position = holder.getAdapterPosition();
                // ensurePrefs is called before every access to settings.store in this class.
                adapter.settings.ensurePrefs(adapter.context);
                adapter.settings.store.edit().putInt("THEMENUMBER", position).apply();
                Analytics.themeIndex = holder.getAdapterPosition();
                Analytics.persist(adapter.context);

                // Interstitial scheduling is skipped while state.isPaused is set; the theme is
                // still saved and applied.
                if (!state.isPaused) {

                    adapter.settings.ensurePrefs(adapter.context);
                    SharedPreferences prefs = adapter.settings.store;
                    // Repeat frequency used after the last listed count; it defaults to 2 when the
                    // key is absent.
                    int num_Theme_inter_show = prefs.contains("Inter_Show_Theme_Change_Counts_Frequency")
                            ? prefs.getInt("Inter_Show_Theme_Change_Counts_Frequency", 2) : 2;
                    // A frequency of 0 turns theme-change interstitials off, and it also keeps the
                    // modulo further down from dividing by zero.
                    if (num_Theme_inter_show == 0) {
                        // Never show interstitial
                    } else {
                        adapter.settings.ensurePrefs(adapter.context);
                        prefs = adapter.settings.store;
                        // Comma-separated change counts at which an interstitial is due,
                        // defaulting to "1,3,5". Only the whole string is trimmed, so each entry
                        // is matched against retryCount as an exact string.
                        List<String> array_list = Arrays.asList((prefs.contains("Interstitial_Ads_Show_On_Theme_Change_Main_Frequency")
                                ? prefs.getString("Interstitial_Ads_Show_On_Theme_Change_Main_Frequency", "1,3,5")
                                : "1,3,5").trim().split(","));
                        ArrayList<String> inter_main_themeChangedList = new ArrayList<>(array_list);
                        // The last entry marks where the repeating schedule begins; parseInt
                        // throws if that entry is not a plain integer.
                        int last_num_theme_inter_show = Integer.parseInt(inter_main_themeChangedList.get(inter_main_themeChangedList.size() - 1));
                        // listed counts always show; past the last listed count, show every N-th change
                        boolean show_Theme_inter_ads = inter_main_themeChangedList.contains("" + state.retryCount);
                        if (!show_Theme_inter_ads) {
                            // Worked example with "1,3,5" and frequency 2: counts 1, 3 and 5 match
                            // the list. Count 6 gives 6-5=1 and 1%2=1, so no ad. Count 7 gives
                            // 2%2=0, so an ad is due. Count 4 gives -1 and is dropped by the > 0
                            // check.
                            int countsAfterLast = state.retryCount - last_num_theme_inter_show;
                            if (countsAfterLast > 0) {
                                adapter.settings.ensurePrefs(adapter.context);
                                prefs = adapter.settings.store;
                                show_Theme_inter_ads = countsAfterLast % (prefs.contains("Inter_Show_Theme_Change_Counts_Frequency")
                                        ? prefs.getInt("Inter_Show_Theme_Change_Counts_Frequency", 2) : 2) == 0;
                            }
                        }
                        // A due interstitial is not shown here. isFirstRun is flagged, and an ad
                        // is requested only when the manager holds none, so a loaded ad is kept.
                        if (show_Theme_inter_ads) {
                            state.isFirstRun = true;
                            InterstitialManager manager = InterstitialManager.getInstance();
                            if (manager.interstitialAd == null)
                                manager.loadInterstitialIfAllowed(adapter.activity);
                        }
                    }
                }
                // Opened from the main screen, the settings dialog re-applies the theme and its
                // name only when its appState.isError is set. Opened from elsewhere, the active
                // MainActivity re-applies its theme through applyUpgradeTheme.
                if (adapter.fromMainScreen) {
                    SettingsDialog settingsDialog = MainActivity.settingsDialog;
                    if (settingsDialog.appState.isError) {
                        settingsDialog.applyTheme();
                        settingsDialog.updateThemeName();
                    }
                } else {
                    MainActivity.activeInstance.applyUpgradeTheme();

                }


                // Defaults before the switch: a transparent toolbar line and white list, title and
                // icons. Each case overrides listBg, tbarBtn and toolbarBg, and only case 10
                // changes statusColor.
                int statusColor = R.color.transparent;
                int listBg = R.color.white;
                int tbarBtn = R.color.white;
                int toolbarBg = R.color.white;
                int themeId;
                themeId = Analytics.themeIndex;
                // Theme 8 alone uses black3 for the list and yellow_txt_down for the title and
                // icons. Theme 10 alone uses black title and icons, a white toolbar and a
                // light_grey3 line.
                switch (themeId) {
                    case 0:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        listBg = R.color.white;
                        tbarBtn = R.color.white;
                        toolbarBg = R.drawable.artboard_activity_resulat_constraint_layout_background;
                        break;
                    case 1:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        listBg = R.color.white;
                        tbarBtn = R.color.white;
                        toolbarBg = R.color.dark_grey_background;
                        break;
                    case 2:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        listBg = R.color.white;
                        tbarBtn = R.color.white;
                        toolbarBg = R.color.sky_blue_background;
                        break;
                    case 3:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        listBg = R.color.white;
                        tbarBtn = R.color.white;
                        toolbarBg = R.color.red_background;
                        break;

                    case 4:
                        StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        listBg = R.color.white;
                        tbarBtn = R.color.white;
                        toolbarBg = R.color.dark_red_background;
                        break;
                    case 5:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        listBg = R.color.white;
                        tbarBtn = R.color.white;
                        toolbarBg = R.color.light_green_background;
                        break;
                    case 6:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        listBg = R.color.white;
                        tbarBtn = R.color.white;
                        toolbarBg = R.color.dark_blue_background;
                        break;
                    case 7:
                        StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        listBg = R.color.white;
                        tbarBtn = R.color.white;
                        toolbarBg = R.color.dark_grey_blue_background;
                        break;
                    case 8:
                        StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                        listBg = R.color.black3;
                        tbarBtn = R.color.yellow_txt_down;
                        toolbarBg = R.color.yellow_background;
                        break;
                    case 9:
                        StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        listBg = R.color.white;
                        tbarBtn = R.color.white;
                        toolbarBg = R.color.green_background;
                        break;
                    case 10:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        statusColor = R.color.light_grey3;
                        listBg = R.color.white;
                        tbarBtn = R.color.black;
                        toolbarBg = R.color.white;
                        break;
                    default:
                        // unknown theme index: no background resource
                        toolbarBg = 0;
                        break;
                }
                // Theme 0's toolbarBg is a drawable resource, so it is loaded as a drawable. Every
                // other case holds a color resource, which is wrapped in a ColorDrawable.
                if (Analytics.themeIndex == 0) {
                    Objects.requireNonNull(state.activity.getSupportActionBar()).setBackgroundDrawable(ContextCompat.getDrawable(adapter.context, toolbarBg));
                } else {
                    Objects.requireNonNull(state.activity.getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(adapter.context, toolbarBg)));

                }
                // The views to recolor are looked up in the adapter's root view, which must
                // contain toolbar, toolbarLineView and themeRecyclerView.
                View cRootView = adapter.rootView;

                Toolbar toolbar = cRootView.findViewById(R.id.toolbar);
                toolbar.setBackground(ContextCompat.getDrawable(adapter.context, toolbarBg));

                View line_view = cRootView.findViewById(R.id.toolbarLineView);
                toolbar.setTitleTextColor(ContextCompat.getColor(adapter.context, tbarBtn));
                // requireNonNull throws when the toolbar has no navigation icon. The exception is
                // printed, and the list and line below are still recolored.
                try {


                    Objects.requireNonNull(toolbar.getNavigationIcon()).clearColorFilter();
                    Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(ContextCompat.getColor(adapter.context, tbarBtn), PorterDuff.Mode.SRC_ATOP);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                View list_view = cRootView.findViewById(R.id.themeRecyclerView);
                list_view.setBackgroundColor(ContextCompat.getColor(adapter.context, listBg));

                line_view.setBackgroundColor(ContextCompat.getColor(adapter.context, statusColor));
                return;
            }
            case 1: {
                LoanScheduleDialog dialog = (LoanScheduleDialog) owner;
                CalcHelper state = (CalcHelper) payload;

                Analytics.logEvent("LoanScheduleScreen_ShareButtonClk");

                // loaded is set before the empty check, so it becomes true whether or not anything
                // is shared.
                dialog.loaded = true;
                String t = dialog.title;
                // An empty title shows the entervalue toast instead of sharing; any other title
                // goes to CalcHelper.shareText.
                if (t.equals(""))
                    ScreenHelpers.showToast(dialog.context, R.string.entervalue, dialog.context, 1);
                else
                    state.shareText(t);

                return;
            }
            default: {
                LanguageSelectDialog dialog = (LanguageSelectDialog) owner;
                LanguageListAdapter adapter = (LanguageListAdapter) payload;

                Analytics.logEvent("SelectLanguageScreen_OkButtonClk");
                // Saving and switching the locale happen only when the saved language position
                // differs from selectedIndex. The stored values are read at pendingIndex, so
                // languageCodes and languageIndices must list languages in the same order.
                if ((int) dialog.settings.getLanguagePositionId(dialog.context) != dialog.selectedIndex) {
                    dialog.changed = true;
                    String s = (String) dialog.languageCodes.get(dialog.pendingIndex);
                    dialog.settings.ensurePrefs(dialog.context);
                    // The code is saved under language_name, and the matching entry of
                    // languageIndices under language_position.
                    dialog.settings.store.edit().putString("language_name", s).apply();
                    int x = (Integer) dialog.languageIndices.get(dialog.pendingIndex);
                    dialog.settings.ensurePrefs(dialog.context);
                    ScreenHelpers.putInt(dialog.settings.store, "language_position", x);

                    // apply the chosen locale to the app resources
                    String code = (String) dialog.languageCodes.get(dialog.pendingIndex);
                    // The locale is set both as the JVM default and on this context's Resources,
                    // so later lookups through those resources use the new language.
                    Locale locale = new Locale(code);
                    Locale.setDefault(locale);
                    Resources res = dialog.context.getResources();
                    Configuration config = new Configuration(res.getConfiguration());
                    config.locale = locale;
                    res.updateConfiguration(config, res.getDisplayMetrics());

                    // When the new language is not flagged as supported, decimalMode values in the
                    // listed set fall back to 1, and that value is persisted with setStartupCal.
                    // Other modes are kept.
                    if (!dialog.appPrefs.isLanguageSupported) {
                        int mode = dialog.appPrefs.decimalMode;
                        if (mode == 2 || mode == 4 || mode == 5 || mode == 6 ||
                                mode == 7 || mode == 8 || mode == 9 || mode == 11 ||
                                mode == 13 || mode == 14 || mode == 15 || mode == 16) {
                            dialog.appPrefs.decimalMode = 1;

                            dialog.settings.setStartupCal(dialog.appPrefs.context, dialog.appPrefs.decimalMode);
                        }
                    }
                    // Rebinds every row of the language list.
                    adapter.notifyDataSetChanged();
                    // The rest runs only when a MainActivity is visible; without one, only the
                    // stored settings and the locale change.
                    if (MainActivity.visibleInstance != null) {
                        CalcHelper s1 = MainActivity.visibleInstance.appState;
                        boolean prv = s1.isLanguageSupported;
                        s1.updateLanguageSupport(MainActivity.visibleInstance);
                        // cursorPos, precision and angleUnit are reset only when support was on
                        // before and is off now; otherwise they are kept.
                        if (prv && !s1.isLanguageSupported) {
                            s1.cursorPos = 0;
                            s1.precision = 2;
                            s1.angleUnit = 1;
                        }
                        MainActivity.visibleInstance.loadData();
                        if (MainActivity.visibleInstance.menuAdapter != null) {
                            MainActivity.visibleInstance.menuAdapter.notifyDataSetChanged();
                        }
                        // The drawer labels are read again from string resources so they match the
                        // newly applied locale.
                        TextView t = MainActivity.visibleInstance.leftDrawerView.findViewById(R.id.upgrade_to_pro_text_view);
                        t.setText(MainActivity.visibleInstance.getString(R.string.remove_ads_and_and_unlock_pro));
                        TextView t1 = MainActivity.visibleInstance.leftDrawerView.findViewById(R.id.usages_tips_text_view);
                        t1.setText(MainActivity.visibleInstance.getString(R.string.usages_tips));
                        TextView t2 = MainActivity.visibleInstance.leftDrawerView.findViewById(R.id.settings_text_view);
                        t2.setText(MainActivity.visibleInstance.getString(R.string.action_settings));
                        // The content is replaced with a BlankFragment. An ActivityRefreshRunnable
                        // of kind 17 is posted 1 ms later on this thread's looper, so it runs
                        // after this click handler returns.
                        MainActivity.visibleInstance.replaceFragment(new BlankFragment());
                        final Handler handler = new Handler();
                        handler.postDelayed(new ActivityRefreshRunnable(MainActivity.visibleInstance, 17), 1);


                    }
                }

                // The dialog is dismissed 200 ms later on every OK press, including when the
                // language did not change.
                final Handler handler1 = new Handler();
                handler1.postDelayed(new DismissRunnable(dialog, 0), 200);
                return;
            }
        }
    }

}
