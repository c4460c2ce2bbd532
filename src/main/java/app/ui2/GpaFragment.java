/*
 * Runs a GPA calculator screen: a RecyclerView of course rows, a total-credits label and a GPA
 * label, with add, sort and delete actions in the options menu. The course data lives on the
 * shared CalcHelper instance: credits in history, grades in undoStack at the same indexes, and the
 * rows the adapter shows in redoStack. Lifecycle order matters here: onCreateView inflates
 * rootView, onStart finds the labels in it and builds the adapter, and onResume then recomputes
 * the totals through calculateGpa, which also re-sorts the rows when CalcHelper.isOverflow is set.
 * The add and sort dialogs report back through DialogDismissListener, and onPause closes any
 * dialog still showing.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.PostedTask;
import androidx.activity.StringHelpers;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.ListOrder;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.ScreenHelpers;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import androidx.core.content.ContextCompat;
import app.dialog.AppPreferences;
import app.dialog.GpaDialog;
import app.dialog.SortGpaDialog;
import app.listeners.ButtonClickListener;
import app.tooltip.Tooltip;
import app.tooltip.TooltipBuilder;
import app.ui.GpaAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

public final class GpaFragment extends Fragment {

    public static GpaFragment instance;
    public View rootView;
    public RecyclerView recyclerView;
    public TextView totalCreditsView;
    public TextView gpaView;
    /**
     * Singleton from CalcHelper.getInstance(); the course lists and sort settings read and
     * replaced below all live on it.
     */
    public final CalcHelper calcHelper;
    public GpaAdapter adapter;
    public final MainActivity activity;
    public final Context context;
    public GpaDialog addDialog;
    public SortGpaDialog sortDialog;
    public final AppPreferences prefs;

    public GpaFragment(Context context, MainActivity activity) {
        this.calcHelper = CalcHelper.getInstance();
        this.prefs = AppPreferences.getInstance();
        this.context = context;
        this.activity = activity;
    }

    /**
     * Sums every credit, then weights each grade by the credit at the same index and divides.
     * Example: grades 4.0 and 3.0 with credits 3 and 2 give 12 + 6 = 18 grade points over 5
     * credits, shown as 3.60. history must have at least as many entries as undoStack, and a
     * credit with a fractional part makes Integer.parseInt throw NumberFormatException.
     */
    public final void calculateGpa() {
        int totalCredits = 0;
        for (String credit : calcHelper.history) {
            // Cleaned as in the loop below; a credit that is left empty adds nothing.
            String plainCredit = CalcHelper.stripTrailingDot(credit.replace(",", ""));
            totalCredits += plainCredit.equals("") ? 0 : Integer.parseInt(plainCredit);
        }

        double totalGradePoints = 0;
        for (int i = 0; i < calcHelper.undoStack.size(); i++) {
            String grade = CalcHelper.stripTrailingDot(calcHelper.undoStack.get(i).replace(",", ""));
            String credit = CalcHelper.stripTrailingDot(calcHelper.history.get(i).replace(",", ""));

            if (grade.equals("") || credit.equals("")) {
                // An incomplete row voids the whole sum
                totalGradePoints = 0;
                // Breaking leaves totalCredits as summed, so with credits 3 and 2 and one empty
                // grade the labels show 5 credits and a GPA of 0.00.
                break;
            } else {
                totalGradePoints += Double.parseDouble(grade) * Integer.parseInt(credit);
            }
        }

        // With no credits this is 0.0 / 0, which is NaN and is shown as 0.0 below; Locale.US keeps
        // the decimal separator a dot whatever the device language.
        double gpa = totalGradePoints / totalCredits;
        totalCreditsView.setText(String.valueOf(totalCredits));
        String gpaVal = String.format(Locale.US, "%.2f", gpa);
        if (gpaVal.equalsIgnoreCase("NaN")) {
            gpaView.setText("0.0");
        } else {
            gpaView.setText(gpaVal);
        }

        // When isOverflow is set the rows are re-sorted with the key in fontSizeLevel and the
        // direction in isAutoCopy, the same three fields the delete action resets to false, 1 and
        // true.
        if (calcHelper.isOverflow) {
            sortCourses(calcHelper.fontSizeLevel, calcHelper.isAutoCopy);
        }
    }

    /**
     * Sorts the displayed rows in redoStack in place: keys 1, 2 and 3 use ListOrder 4, 2 and 3, a
     * true flag sorts in that comparator's order and false reverses it. Any other key leaves the
     * list as it is, yet the adapter is still told to refresh.
     */
    public final void sortCourses(int fontSizeLevel, boolean sortOrder) {
        switch (fontSizeLevel) {
            case 1:
                if (sortOrder) {
                    Collections.sort(calcHelper.redoStack, new ListOrder(4));
                } else {
                    Collections.sort(calcHelper.redoStack, Collections.reverseOrder(new ListOrder(4)));
                }
                break;

            case 2:
                if (sortOrder) {
                    Collections.sort(calcHelper.redoStack, new ListOrder(2));
                } else {
                    Collections.sort(calcHelper.redoStack, Collections.reverseOrder(new ListOrder(2)));
                }
                break;

            case 3:
                if (sortOrder) {
                    Collections.sort(calcHelper.redoStack, new ListOrder(3));
                } else {
                    Collections.sort(calcHelper.redoStack, Collections.reverseOrder(new ListOrder(3)));
                }
                break;
        }

        // The adapter is null until onStart has run, so a sort before then only reorders the list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.gpa_menu, menu);
        // Hides the fourth item of gpa_menu; the menu must hold at least four items or getItem
        // throws.
        menu.getItem(3).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);

        int addIcon;
        int sortIcon;
        int deleteIcon;

        // Themes 8 and 10 take black icons and every other theme takes white. The default case
        // makes no StringHelpers.argbColors call.
        switch (Analytics.themeIndex) {

            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
                addIcon = R.drawable.add_icon_white;
                deleteIcon = R.drawable.delete_icon_white;
                sortIcon = R.drawable.sort_icon_white;
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;

            case 4:
                addIcon = R.drawable.add_icon_white;
                deleteIcon = R.drawable.delete_icon_white;
                sortIcon = R.drawable.sort_icon_white;
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;

            case 7:
                addIcon = R.drawable.add_icon_white;
                deleteIcon = R.drawable.delete_icon_white;
                sortIcon = R.drawable.sort_icon_white;
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;

            case 8:
                addIcon = R.drawable.add_icon_black;
                deleteIcon = R.drawable.delete_icon_black;
                sortIcon = R.drawable.sort_icon_black;
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                break;

            case 9:
                addIcon = R.drawable.add_icon_white;
                deleteIcon = R.drawable.delete_icon_white;
                sortIcon = R.drawable.sort_icon_white;
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;

            case 10:
                addIcon = R.drawable.add_icon_black;
                deleteIcon = R.drawable.delete_icon_black;
                sortIcon = R.drawable.sort_icon_black;
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;

            default:
                addIcon = R.drawable.add_icon_white;
                deleteIcon = R.drawable.delete_icon_white;
                sortIcon = R.drawable.sort_icon_white;
                break;
        }

        // Each step styles the given item and returns the item with the next id
        MenuItem sortOption = menu.findItem(R.id.id_temp);
        sortOption = ScreenHelpers.setIconAndFind(context, deleteIcon, sortOption, menu, R.id.id_temp);
        sortOption = ScreenHelpers.setTitleAndFind(context, R.string.delete, sortOption, menu, R.id.sort_data);

        MenuItem addOption = ScreenHelpers.setIconAndFind(context, sortIcon, sortOption, menu, R.id.sort_data);
        addOption = ScreenHelpers.setTitleAndFind(context, R.string.sort, addOption, menu, com.google.firebase.perf.R.id.add);

        addOption = ScreenHelpers.setIconAndFind(context, addIcon, addOption, menu, com.google.firebase.perf.R.id.add);
        addOption = ScreenHelpers.setTitleAndFind(context, R.string.Add_GPA, addOption, menu, com.google.firebase.perf.R.id.add);

        prefs.ensurePrefs(context);
        SharedPreferences preferences = prefs.store;
        // A missing key counts as false, so the first time the menu is built the help tooltip is
        // shown and the key is then stored as true.
        boolean isGpaHelpShow = preferences.contains("ISGPAHELPSHOW")
                && preferences.getBoolean("ISGPAHELPSHOW", false);
        if (!isGpaHelpShow) {
            TooltipBuilder tooltip = new TooltipBuilder(addOption);
            tooltip.cancelable = true;
            tooltip.backgroundColor = ContextCompat.getColor(context, R.color.light_magenta2);
            tooltip.dismissOnClick = false;
            tooltip.textColor = ColorStateList.valueOf(Color.WHITE);
            tooltip.gravity = Gravity.BOTTOM;
            tooltip.text = requireContext().getResources().getString(R.string.tooltips_msg);

            if (!calcHelper.isTablet(requireContext())) {
                tooltip.padding = 25;
                tooltip.cornerRadius = 15f;
            } else {
                tooltip.padding = 12;
                tooltip.cornerRadius = 10f;
            }

            Tooltip toolTip = tooltip.build();
            toolTip.show();

            Handler handler = new Handler(Looper.getMainLooper());
            // PostedTask with code 17 receives the tooltip and runs 3000 ms later on the main
            // thread.
            handler.postDelayed(new PostedTask(toolTip, 17), 3000);
            prefs.ensurePrefs(context);
            ScreenHelpers.putBoolean(prefs.store, "ISGPAHELPSHOW", true);
        } else {
            // Later builds still attach a tooltip to the add item, but with a transparent
            // background and empty text.
            TooltipBuilder tooltip = new TooltipBuilder(addOption);
            tooltip.cancelable = true;
            tooltip.backgroundColor = Color.TRANSPARENT;
            tooltip.dismissOnClick = false;
            tooltip.cornerRadius = 15f;
            tooltip.gravity = Gravity.BOTTOM;
            tooltip.text = "";
            tooltip.build().show();
        }

        // Clicks on the add item's action view go to ButtonClickListener with code 20; the add
        // item must have an action view, otherwise getActionView returns null here.
        addOption.getActionView().setOnClickListener(new ButtonClickListener(this, 20));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        calcHelper.resetFontScale(context);
        calcHelper.updateLocale(context);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Only inflation and screen state happen here; the child views are looked up in onStart,
        // which depends on rootView being set first.
        rootView = inflater.inflate(R.layout.fragment_gpa, container, false);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
        calcHelper.isInverse = false;
        activity.showBannerAd();
        activity.logScreenEvent();
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == com.google.firebase.perf.R.id.add) {
            activity.logFragmentEvent("AddOptionClk");
            addDialog = new GpaDialog(context);
            addDialog.show();
            addDialog.setOnDismissListener(new DialogDismissListener(this, 0));
            return true;
        } else if (id == R.id.id_temp) {
            activity.logFragmentEvent("DeleteOptionClk");
            totalCreditsView.setText("0");
            gpaView.setText("0.0");
            calcHelper.history = new ArrayList<>();
            calcHelper.undoStack = new ArrayList<>();
            calcHelper.redoStack = new ArrayList<>();
            calcHelper.isAutoCopy = true;
            calcHelper.isOverflow = false;
            calcHelper.fontSizeLevel = 1;
            adapter = new GpaAdapter(context, calcHelper.redoStack, totalCreditsView, gpaView);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            return true;
        } else if (id == R.id.sort_data) {
            activity.logFragmentEvent("SortOptionClk");
            sortDialog = new SortGpaDialog(requireContext());
            sortDialog.show();
            sortDialog.setOnDismissListener(new DialogDismissListener(this, 1));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any dialog still open when the screen pauses; addDialog and sortDialog stay null
        // until their menu action is first chosen, hence the null checks.
        if (adapter != null && adapter.dialog != null && adapter.dialog.isShowing()) {
            adapter.dialog.dismiss();
        }

        if (addDialog != null && addDialog.isShowing()) {
            addDialog.dismiss();
        }

        if (sortDialog != null && sortDialog.isShowing()) {
            sortDialog.dismiss();
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        calcHelper.isInverse = false;
        // The labels this writes were found in onStart, which runs before onResume, so they are
        // set by the time the totals are recomputed.
        calculateGpa();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Views are looked up again on every start and a new adapter is built over the current
        // redoStack, so rows changed while the screen was stopped are shown.
        totalCreditsView = rootView.findViewById(R.id.text_view_text_view);
        gpaView = rootView.findViewById(R.id.text_view_two_text_view);
        recyclerView = rootView.findViewById(R.id.table_view_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GpaAdapter(context, calcHelper.redoStack, totalCreditsView, gpaView);
        recyclerView.setAdapter(adapter);

        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        // requireNonNull throws if the activity has no support action bar.
        Objects.requireNonNull(actionBar).setTitle(getResources().getString(R.string.gpa_calculator));

        if (prefs.isLastItem(context)) {
            prefs.setStartupCal(context, 8);
        }

        // For the Greek, Russian, Swedish, Spanish and Dutch language codes the three column
        // headers get smaller text: size 10 for the subject name and 12 for credits and grades.
        if (prefs.getLanguageName(context).equalsIgnoreCase("el")
                || prefs.getLanguageName(context).equalsIgnoreCase("ru")
                || prefs.getLanguageName(context).equalsIgnoreCase("sv")
                || prefs.getLanguageName(context).equalsIgnoreCase("es")
                || prefs.getLanguageName(context).equalsIgnoreCase("nl")) {

            TextView subText = rootView.findViewById(R.id.subject_name_text_view);
            subText.setTextSize(10f);
            subText = rootView.findViewById(R.id.credits_text_view);
            subText.setTextSize(12f);
            subText = rootView.findViewById(R.id.grades_text_view);
            subText.setTextSize(12f);
        }
    }
}
