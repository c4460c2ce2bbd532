/*
 * One Dialog class that builds three different screens, chosen by mode. Mode 0 shows a five-option
 * interest-frequency radio list, mode 1 a two-option savings-type radio list, and mode 2 an
 * editable calculator list with a themed toolbar and an optional banner ad. The first constructor
 * pairs modes 0 and 1 with the AppPreferences instance as state. The second fixes mode 2 with the
 * CalcHelper instance and a MainActivity host. In modes 0 and 1, onCreate stores the RadioGroup in
 * host so the click listeners it installs can read the checked button, while mode 2 does its list
 * and theme setup in onStart.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.database.NativeAdManager;
import app.ui.MultiCellAdapter;
import app.analytics.Analytics;
import androidx.core.content.ContextCompat;
import app.core.AppConstants;
import app.listeners.ButtonClickListener;
import app.ads.DragScrollHelper;
import app.calc.util.CalcHelper;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import java.util.Objects;
import androidx.activity.StringHelpers;

public final class SettingsDialog2 extends Dialog {
    /**
     * Always 0, assigned in the static block at the end of the class.
     */
    public static final int defaultMode;
    public final Context context;
    /**
     * Selects the screen: 0 is interest frequency, 1 is savings type, and any other value is the
     * calculator list. onStart only does extra work for exactly 2.
     */
    public final int mode;
    /**
     * AppPreferences for modes 0 and 1, CalcHelper for mode 2. It is cast to the matching type
     * wherever it is used, so a mismatch fails with ClassCastException.
     */
    public final Object state;
    /**
     * Has two roles. It is either the MainActivity passed to the second constructor, or, in modes
     * 0 and 1, the RadioGroup found in onCreate that FrequencyOfInterestClickListener reads
     * through dialog.host.
     */
    public KeyEvent.Callback host;

    /**
     * Use with mode 0 or 1 only. The calculator-list paths need the CalcHelper state and
     * MainActivity host that only the other constructor supplies. Both branches assign the same
     * singleton and context, so mode only affects the layout chosen later.
     */
    public SettingsDialog2(Context context, int mode) {
        super(context, R.style.dialogCustom2);
        this.mode = mode;
        if (mode != 1) {
            this.state = AppPreferences.getInstance();
            this.context = context;
            return;
        }
        this.state = AppPreferences.getInstance();
        this.context = context;
    }

	/**
	 * Builds the calculator-list screen with its own dialog style. host must be the MainActivity,
	 * because onCreate may call its loadData and onStart checks its multi-window mode and hands it
	 * to the ad manager.
	 */
	public SettingsDialog2(Context context, MainActivity host) {
        super(context, R.style.dialogCustom3);
        this.mode = 2;
        this.state = CalcHelper.getInstance();
        this.context = context;
        this.host = host;
    }
	
    /**
     * Each branch calls super.onCreate before setContentView, then logs a screen and a show event.
     * The radio branches preselect the stored choice and wire the buttons. The default branch only
     * prepares data and leaves view wiring to onStart.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Object obj = state;
        Context context = this.context;
        switch (mode) {
       
        case 0:
            {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_frequency_of_interest);
                Analytics.logScreen("FrequencyOfInterestDialog");
                Analytics.logEvent("FrequencyOfInterestScreen_Show");
                // Kept in host so the OK listener can find the checked button after onCreate
                // returns.
                host = (RadioGroup) findViewById(R.id.radioGroup);
                RadioButton radioButton = (RadioButton) findViewById(R.id.simpleInterestRadioButton);
                RadioButton radioButton2 = (RadioButton) findViewById(R.id.compoundedMonthlyRadioButton);
                RadioButton radioButton3 = (RadioButton) findViewById(R.id.compoundedQuarterlyRadioButton);
                RadioButton radioButton4 = (RadioButton) findViewById(R.id.compoundedHalfYearlyRadioButton);
                RadioButton radioButton5 = (RadioButton) findViewById(R.id.compoundedYearlyRadioButton);
                // Labels come from the spnintrest array by position. The array needs at least five
                // entries, and its order defines what stored values 0 to 4 mean.
                radioButton.setText(context.getResources().getStringArray(R.array.spnintrest)[0]);
                radioButton2.setText(context.getResources().getStringArray(R.array.spnintrest)[1]);
                radioButton3.setText(context.getResources().getStringArray(R.array.spnintrest)[2]);
                radioButton4.setText(context.getResources().getStringArray(R.array.spnintrest)[3]);
                radioButton5.setText(context.getResources().getStringArray(R.array.spnintrest)[4]);
                // Both the group's check and the button's setChecked are applied for the stored
                // type. A value outside 0 to 4 matches no branch and leaves the selection as the
                // layout defines it; for example, 5 changes nothing.
                int interestType = ((AppPreferences) this.state).getInterestType(context);
                if (interestType == 0) {
                    ((RadioGroup) host).check(R.id.simpleInterestRadioButton);
                    radioButton.setChecked(true);
                } else if (interestType == 1) {
                    ((RadioGroup) host).check(R.id.compoundedMonthlyRadioButton);
                    radioButton2.setChecked(true);
                } else if (interestType == 2) {
                    ((RadioGroup) host).check(R.id.compoundedQuarterlyRadioButton);
                    radioButton3.setChecked(true);
                } else if (interestType == 3) {
                    ((RadioGroup) host).check(R.id.compoundedHalfYearlyRadioButton);
                    radioButton4.setChecked(true);
                } else if (interestType == 4) {
                    ((RadioGroup) host).check(R.id.compoundedYearlyRadioButton);
                    radioButton5.setChecked(true);
                }
                // For FrequencyOfInterestClickListener, kind 0 is cancel and kind 1 is OK.
                findViewById(R.id.cancelTextView).setOnClickListener(new FrequencyOfInterestClickListener(this, 0));
                findViewById(R.id.okTextView).setOnClickListener(new FrequencyOfInterestClickListener(this, 1));
                return;
            }
        case 1:
            {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_type_of_savings);
            
                Analytics.logScreen("TypeOfSavingsDialog");
             
                Analytics.logEvent("TypeOfSavingsScreen_Show");
                // Same pattern as mode 0, with two options taken from spntype. A stored type other
                // than 0 or 1 leaves the layout's own selection.
                host = (RadioGroup) findViewById(R.id.radioGroup);
                RadioButton radioButton6 = (RadioButton) findViewById(R.id.fixedDepositRadioButton);
                RadioButton radioButton7 = (RadioButton) findViewById(R.id.installmentSavingsRadioButton);
                radioButton6.setText(context.getResources().getStringArray(R.array.spntype)[0]);
                radioButton7.setText(context.getResources().getStringArray(R.array.spntype)[1]);
                int savingType = ((AppPreferences) this.state).getSavingType(context);
                if (savingType == 0) {
                    ((RadioGroup) host).check(R.id.fixedDepositRadioButton);
                    radioButton6.setChecked(true);
                } else if (savingType == 1) {
                    ((RadioGroup) host).check(R.id.installmentSavingsRadioButton);
                    radioButton7.setChecked(true);
                }
                // Here kind 0 goes to the OK view and kind 1 to cancel, the reverse of the
                // interest screen's numbering.
                findViewById(R.id.okTextView).setOnClickListener(new SavingsTypeClickListener(this, 0));
                findViewById(R.id.cancelTextView).setOnClickListener(new SavingsTypeClickListener(this, 1));
                return;
            }

        default:
            {
            	
                super.onCreate(savedInstanceState);
                // Runs before setContentView, so whatever locale it applies is already in place
                // when the layout inflates.
                CalcHelper.updateLocale(context);
                setContentView(R.layout.dialog_edit_calculator_list);
                Analytics.logScreen("EditCalculatorListDialog");
                Analytics.logEvent("EditCalculatorListScreen_Show");
                // An empty token list triggers loadData on the host before onStart builds the
                // adapter from tokens. A failure is printed and the dialog still opens. errorCount
                // is then incremented on every pass through this branch.
                if (((CalcHelper) obj).tokens.isEmpty()) {
                    try {
                        ((MainActivity) host).loadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ((CalcHelper) obj).errorCount++;
            }
        }
    }
	
    /**
     * Modes 0 and 1 need nothing beyond super.onStart. Mode 2 builds the list, applies the theme
     * colours and decides on the banner ad here, so this work is repeated each time the dialog
     * starts.
     */
    @Override
    public final void onStart() {

        switch (mode) {
       
        default:
            super.onStart();
            return;

        case 2:
        	 super.onStart();
             Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
             toolbar.setNavigationOnClickListener(new ButtonClickListener(this, 6));
             RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
             // The adapter gets the same tokens list that onCreate may have filled. The
             // ItemTouchHelper is attached with a DragScrollHelper built around that adapter, so
             // drag gestures reach it.
             MultiCellAdapter adapter = new MultiCellAdapter(context, ((CalcHelper) state).tokens);
             recyclerView.setLayoutManager(new LinearLayoutManager(context));
             new ItemTouchHelper(new DragScrollHelper(adapter)).attachToRecyclerView(recyclerView);
             recyclerView.setAdapter(adapter);
             // colours of toolbar, list and divider for the current theme
             int de = Analytics.themeIndex;
             int i;
             int i2;
             int colorRes = R.color.transparent;
             int menuTextColor;
             // Each theme index from 0 to 10 picks a toolbar background i, a list colour i2, and a
             // title and icon colour menuTextColor. Only index 10 replaces the transparent divider
             // colour.
             switch (de) {
                 case 0: {
                     StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                     i2 = R.color.white;
                     menuTextColor = R.color.white;
                     i = R.drawable.artboard_activity_resulat_constraint_layout_background;
                     break;
                 }
                 case 1: {
                     StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                     i2 = R.color.white;
                     menuTextColor = R.color.white;
                     i = R.color.dark_grey_background;
                     break;
                 }
                 case 2: {
                     StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                     i2 = R.color.white;
                     menuTextColor = R.color.white;
                     i = R.color.sky_blue_background;
                     break;
                 }
                 case 3: {
                     StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                     i2 = R.color.white;
                     menuTextColor = R.color.white;
                     i = R.color.red_background;
                     break;
                 }
                 case 4: {
                     StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                     i2 = R.color.white;
                     menuTextColor = R.color.white;
                     i = R.color.dark_red_background;
                     break;
                 }
                 case 5: {
                     StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                     i2 = R.color.white;
                     menuTextColor = R.color.white;
                     i = R.color.light_green_background;
                     break;
                 }
                 case 6: {
                     StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                     i2 = R.color.white;
                     menuTextColor = R.color.white;
                     i = R.color.dark_blue_background;
                     break;
                 }
                 case 7: {
                     StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                     i2 = R.color.white;
                     menuTextColor = R.color.white;
                     i = R.color.dark_grey_blue_background;
                     break;
                 }
                 // Index 8 is the only case with a non-white list colour, black3, and it uses
                 // yellow_txt_down for the title and icon.
                 case 8: {
                     StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                     i2 = R.color.black3;
                     menuTextColor = R.color.yellow_txt_down;
                     i = R.color.yellow_background;
                     break;
                 }
                 case 9: {
                     StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                     i2 = R.color.white;
                     menuTextColor = R.color.white;
                     i = R.color.green_background;
                     break;
                 }
                 case 10: {
                     StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                     i2 = R.color.white;
                     menuTextColor = R.color.black;
                     i = R.color.white;
                     colorRes = R.color.light_grey3;
                     break;
                 }

                 // Other indexes keep white for the list and title and set i to 0.
                 default: {
                     i2 = R.color.white;
                     menuTextColor = R.color.white;
                     i = 0;
                     break;
                 }
             }
             Object obj2 = AppConstants.lock;
             // i may be a drawable or a colour resource. ContextCompat.getDrawable accepts both,
             // because a colour resource resolves to a ColorDrawable.
             toolbar.setBackground(ContextCompat.getDrawable(context, i));
             toolbar.setTitleTextColor(ContextCompat.getColor(context, menuTextColor));
             try {
                 Drawable navigationIcon = toolbar.getNavigationIcon();
                 // requireNonNull throws when the toolbar has no navigation icon. The catch prints
                 // the exception, the title colour set above still stands, and only the icon tint
                 // is skipped.
                 Objects.requireNonNull(navigationIcon);
                 navigationIcon.clearColorFilter();
                 Drawable navigationIcon2 = toolbar.getNavigationIcon();
                 Objects.requireNonNull(navigationIcon2);
                 navigationIcon2.setColorFilter(ContextCompat.getColor(context, menuTextColor), PorterDuff.Mode.SRC_ATOP);
             } catch (Exception e) {
                 e.printStackTrace();
             }
             Object obj3 = AppConstants.lock;
             recyclerView.setBackgroundColor(ContextCompat.getColor(context, i2));
             // The divider stays transparent except in theme 10, where it takes light_grey3.
             findViewById(R.id.toolbarLineView).setBackgroundColor(ContextCompat.getColor(context, colorRes));
             // The banner area is hidden when state reports paused or debug, or on API 24 and
             // later when the activity is in multi-window mode. The version check comes first, so
             // isInMultiWindowMode, added in API 24, is never called on older systems.
             if (((CalcHelper) state).isPaused || ((CalcHelper) state).isDebug || (Build.VERSION.SDK_INT >= 24 && ((MainActivity) host).isInMultiWindowMode())) {
                 findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
                 return;
             }
             findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.VISIBLE);
             // Only reached when the banner is shown. The manager receives both the static image
             // view and the live banner layout from the now visible container before loadBanner is
             // called.
             new NativeAdManager(context, (MainActivity) host, (ImageView) findViewById(R.id.staticBannerAdImageView), (RelativeLayout) findViewById(R.id.liveBannerAdRelativeLayout)).loadBanner();
        }
            
    }

    static {
        defaultMode = 0;
    }
}
