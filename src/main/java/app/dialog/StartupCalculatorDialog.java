/*
 * Lets the user choose which calculator opens at startup through a radio group. onCreate inflates
 * the layout, logs the screen and stores the toolbar and radio group. onStart then looks up every
 * radio button and hides some of them according to CalcHelper flags. It checks the button matching
 * the stored AppPreferences choice and only then attaches OptionChangeListener. It colours the
 * toolbar, divider, scroll view and all radio buttons by Analytics.themeIndex, and finally shows
 * or hides a banner. onStart relies on the toolbar and radioGroup fields that onCreate sets, so
 * the lifecycle order matters.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import app.analytics.Analytics;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;
import androidx.core.content.ContextCompat;
import app.database.NativeAdManager;
import app.listeners.ButtonClickListener;
import app.calc.util.CalcHelper;

import java.util.Objects;
import androidx.activity.StringHelpers;

public final class StartupCalculatorDialog extends Dialog {
    public static final int INITIAL_POSITION = 0;
    public final Context context;
    public final Activity activity;
    /**
     * Both settings and selectionPrefs are singletons fetched once at construction and shared with
     * the rest of the app.
     */
    public final CalcHelper settings = CalcHelper.getInstance();
    public final AppPreferences selectionPrefs = AppPreferences.getInstance();

    /**
     * toolbar and radioGroup are assigned in onCreate; the radio button fields and scrollView are
     * assigned in onStart, before anything uses them.
     */
    public Toolbar toolbar;
    public ScrollView scrollView;
    public RadioGroup radioGroup;
    public RadioButton lastUsedButton;
    public RadioButton generalCalButton;
    public RadioButton unitCalButton;
    public RadioButton gstCalButton;
    public RadioButton discountCalButton;
    public RadioButton tipCalButton;
    public RadioButton loanCalButton;
    public RadioButton gpaCalButton;
    public RadioButton ageCalButton;
    public RadioButton savingCalButton;
    public RadioButton unitPriceButton;
    public RadioButton numberSystemButton;
    public RadioButton ovalCalButton;
    public RadioButton fuelEfficiencyButton;
    public RadioButton healthCalButton;
    public RadioButton salesTaxCalButton;
    public RadioButton worldTimeCalButton;

    public StartupCalculatorDialog(MainActivity activity, Context context) {
        super(context, R.style.dialogCustom3);
        this.context = context;
        this.activity = activity;
    }

    /**
     * i is a colour resource id resolved through the dialog's context for the label text; the tint
     * list object is shared by all buttons it is applied to.
     */
    public final void styleRadioButton(RadioButton rb, ColorStateList stateList, int i) {
        rb.setTextColor(ContextCompat.getColor(context, i));
        rb.setButtonTintList(stateList);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is updated before setContentView so the inflated strings use it.
        settings.updateLocale(context);
        setContentView(R.layout.dialog_startup_calculator);
        Analytics.logScreen("StartupCalculatorDialog");
        Analytics.logEvent("StartupCalculatorScreen_Show");

        this.toolbar = findViewById(R.id.toolbar);
        this.radioGroup = findViewById(R.id.radioGroup);
        // Incremented once per creation; showing the same dialog again does not repeat it.
        settings.errorCount++;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The scroll view id comes from the com.google.firebase.perf R class, not the app's own R;
        // if no view with that id is in this layout, findViewById returns null and the
        // setBackgroundColor call further down fails.
        this.scrollView = findViewById(com.google.firebase.perf.R.id.scrollView);
        this.lastUsedButton = findViewById(R.id.lastused);
        this.generalCalButton = findViewById(R.id.general_cal);
        this.unitCalButton = findViewById(R.id.unit_cal);
        this.discountCalButton = findViewById(R.id.discount_cal);
        this.tipCalButton = findViewById(R.id.tipcal);
        this.fuelEfficiencyButton = findViewById(R.id.fuleffeciey);
        this.gpaCalButton = findViewById(R.id.gpa_cal);
        this.healthCalButton = findViewById(R.id.helth_cal);
        this.loanCalButton = findViewById(R.id.loan_cal);
        this.salesTaxCalButton = findViewById(R.id.sales_tax_cal);
        this.savingCalButton = findViewById(R.id.saving_cal);
        this.unitPriceButton = findViewById(R.id.unit_price);
        this.worldTimeCalButton = findViewById(R.id.world_Time_cal);
        this.ageCalButton = findViewById(R.id.age_cal);
        this.numberSystemButton = findViewById(R.id.numalsystem);
        this.ovalCalButton = findViewById(R.id.ovalcal);
        this.gstCalButton = findViewById(R.id.gst_cal);
        // The GST option is shown only while keepScreenOn is true.
        if (!settings.keepScreenOn) {
            gstCalButton.setVisibility(View.GONE);
        }

        // Ten options are hidden here; general, unit, loan, saving, oval and last used stay
        // visible, and GST depends on the check above. Hidden buttons remain in the group, so the
        // switch below can still check one of them.
        if (!settings.isLanguageSupported) {
            discountCalButton.setVisibility(View.GONE);
            tipCalButton.setVisibility(View.GONE);
            fuelEfficiencyButton.setVisibility(View.GONE);
            gpaCalButton.setVisibility(View.GONE);
            healthCalButton.setVisibility(View.GONE);
            salesTaxCalButton.setVisibility(View.GONE);
            unitPriceButton.setVisibility(View.GONE);
            worldTimeCalButton.setVisibility(View.GONE);
            ageCalButton.setVisibility(View.GONE);
            numberSystemButton.setVisibility(View.GONE);
        }

        toolbar.setNavigationOnClickListener(new ButtonClickListener(this, 18));

        RadioButton radioButton;
        // When the last-item preference is set it wins over any stored calculator code.
        if (selectionPrefs.isLastItem(context)) {
            radioGroup.check(R.id.lastused);
        } else {
            // Stored codes map to buttons; codes 2 and 6 have no case and, like any unknown value,
            // select the last used option. Example: 10 checks loan, 2 checks last used.
            switch (selectionPrefs.getStartupCal(context)) {
                case 1:
                    radioButton = generalCalButton;
                    break;
                case 3:
                    radioButton = unitCalButton;
                    break;
                case 4:
                    radioButton = discountCalButton;
                    break;
                case 5:
                    radioButton = tipCalButton;
                    break;
                case 7:
                    radioButton = fuelEfficiencyButton;
                    break;
                case 8:
                    radioButton = gpaCalButton;
                    break;
                case 9:
                    radioButton = healthCalButton;
                    break;
                case 10:
                    radioButton = loanCalButton;
                    break;
                case 11:
                    radioButton = salesTaxCalButton;
                    break;
                case 12:
                    radioButton = savingCalButton;
                    break;
                case 13:
                    radioButton = unitPriceButton;
                    break;
                case 14:
                    radioButton = worldTimeCalButton;
                    break;
                case 15:
                    radioButton = ageCalButton;
                    break;
                case 16:
                    radioButton = numberSystemButton;
                    break;
                case 17:
                    radioButton = ovalCalButton;
                    break;
                case 18:
                    radioButton = gstCalButton;
                    break;
                default:
                    radioButton = lastUsedButton;
                    break;
            }
            // Checking by the button's id selects it within the group and unchecks the others.
            radioGroup.check(radioButton.getId());
        }
        // The listener is attached after the initial check, so restoring the saved choice does not
        // fire it; only later user changes reach OptionChangeListener.
        radioGroup.setOnCheckedChangeListener(new OptionChangeListener(this, 2));


        // Theme-dependent colors: toolbar, title, radio tint, divider, background and radio text
        int toolbarBg = 0;
        // Defaults: white title, dark blue radio tint, transparent divider, white scroll area and
        // black12 labels; each theme case overrides only the values it changes.
        int textColor = R.color.white;
        int backgroundColor = R.color.dark_blue_background;
        int dividerColor = R.color.transparent;
        int viewbackgroundColor = R.color.white;
        int radioTextColor = R.color.black12;


        // Per-theme StringHelpers.argbColors values match those in HistoryDialog and need to be changed together.
        // Themes 2 and 3 use one colour for both toolbar and background, as do themes 4 and 9.
        int themKey = Analytics.themeIndex;
        switch (themKey) {
            case 0:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                toolbarBg = R.drawable.artboard_activity_resulat_constraint_layout_background;
                backgroundColor = R.color.medium_dark_shade_green_cyan;
                break;
            case 1:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                toolbarBg = R.color.dark_grey_background;
                backgroundColor = R.color.light_magenta2;
                break;
            case 2:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                backgroundColor = R.color.sky_blue_background;
                toolbarBg = backgroundColor;
                break;
            case 3:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                backgroundColor = R.color.red_background;
                toolbarBg = backgroundColor;
                break;
            case 4:
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                toolbarBg = R.color.dark_red_background;
                backgroundColor = toolbarBg;
                break;
            case 5:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                // Theme 5 changes only the toolbar; its tint keeps the dark blue default, and its
                // textColor is the same white as the default.
                toolbarBg = R.color.light_green_background;
                textColor = R.color.white;
                break;
            case 6:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                toolbarBg = R.color.dark_blue_background;
                backgroundColor = R.color.light_green_background;
                break;
            case 7:
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                toolbarBg = R.color.dark_grey_blue_background;
                backgroundColor = R.color.dark_blue;
                break;
            case 8:
                // Theme 8 is the only case that also changes the scroll background and the label
                // colour, giving light text on a dark area with a yellow tint and toolbar.
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                backgroundColor = R.color.yellow_background;
                dividerColor = R.color.transparent;
                textColor = R.color.yellow_txt_down;
                radioTextColor = R.color.white;
                viewbackgroundColor = R.color.black3;
                toolbarBg = R.color.yellow_background;
                break;
            case 9:
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                toolbarBg = R.color.green_background;
                backgroundColor = toolbarBg;
                break;
            case 10:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                toolbarBg = R.color.white;
                textColor = R.color.black;
                backgroundColor = R.color.white_blue;
                dividerColor = R.color.light_grey3;
                break;
            default:
                backgroundColor = 0;
                break;
        }

        // States: disabled, enabled and unchecked, enabled and checked
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}}, new int[]{ContextCompat.getColor(context, backgroundColor), ContextCompat.getColor(context, R.color.light_gray_radio_disable), ContextCompat.getColor(context, backgroundColor)});
        // getDrawable accepts a colour resource as well as a drawable, which is why toolbarBg can
        // be either; theme 0 uses a drawable and the others use colours.
        this.toolbar.setBackground(ContextCompat.getDrawable(context, toolbarBg));
        this.toolbar.setTitleTextColor(ContextCompat.getColor(context, textColor));
        try {
            // Toolbar.getNavigationIcon returns null when no icon is set; requireNonNull turns
            // that into an exception that is caught and printed, so the tint is skipped and the
            // dialog still opens.
            Objects.requireNonNull(this.toolbar.getNavigationIcon()).clearColorFilter();
            // SRC_ATOP recolours the icon's opaque pixels to match the title colour.
            Objects.requireNonNull(this.toolbar.getNavigationIcon()).setColorFilter(ContextCompat.getColor(context, textColor), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.toolbarLineView).setBackgroundColor(ContextCompat.getColor(context, dividerColor));
        this.scrollView.setBackgroundColor(ContextCompat.getColor(context, viewbackgroundColor));
        // All seventeen buttons get the same tint list and label colour, including the ones hidden
        // above, so they already match if they are shown later.
        styleRadioButton(this.lastUsedButton, colorStateList, radioTextColor);
        styleRadioButton(this.generalCalButton, colorStateList, radioTextColor);
        styleRadioButton(this.unitCalButton, colorStateList, radioTextColor);
        styleRadioButton(this.discountCalButton, colorStateList, radioTextColor);
        styleRadioButton(this.tipCalButton, colorStateList, radioTextColor);
        styleRadioButton(this.fuelEfficiencyButton, colorStateList, radioTextColor);
        styleRadioButton(this.gpaCalButton, colorStateList, radioTextColor);
        styleRadioButton(this.healthCalButton, colorStateList, radioTextColor);
        styleRadioButton(this.loanCalButton, colorStateList, radioTextColor);
        styleRadioButton(this.salesTaxCalButton, colorStateList, radioTextColor);
        styleRadioButton(this.savingCalButton, colorStateList, radioTextColor);
        styleRadioButton(this.unitPriceButton, colorStateList, radioTextColor);
        styleRadioButton(this.worldTimeCalButton, colorStateList, radioTextColor);
        styleRadioButton(this.ageCalButton, colorStateList, radioTextColor);
        styleRadioButton(this.numberSystemButton, colorStateList, radioTextColor);
        styleRadioButton(this.ovalCalButton, colorStateList, radioTextColor);
        styleRadioButton(this.gstCalButton, colorStateList, radioTextColor);
        // Unlike HistoryDialog, this check does not hide the banner for orientation codes 0 or 8;
        // the multi-window guard works the same way.
        if (settings.isPaused || settings.isDebug) {
            findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
            findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.VISIBLE);
            ImageView staticBannerAdImageView = findViewById(R.id.staticBannerAdImageView);
            RelativeLayout liveBannerAdRelativeLayout = findViewById(R.id.liveBannerAdRelativeLayout);
            // A new NativeAdManager and banner load on every start, the same as in HistoryDialog.
            NativeAdManager nativeAdManager = new NativeAdManager(context, activity, staticBannerAdImageView, liveBannerAdRelativeLayout);
            nativeAdManager.loadBanner();
        }
    }

}
