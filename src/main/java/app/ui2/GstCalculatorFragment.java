/*
 * Runs the GST calculator screen: it restores the amount, profit and custom-rate fields, applies
 * the current theme colours to spinners, tiles and result panels, and shows tax totals computed
 * from those inputs. Almost every input path ends in calculate(): restoring saved text in
 * onResume, keypad input through applyKeypadInput, picking a rate tile through
 * updatePercentSelection, and the external refresh() callback. onCreateView inflates rootView,
 * onStart looks up the views from it, and onResume styles them and attaches listeners, so the
 * lifecycle order matters. calculate() sets resultShown, which decides whether onResume and
 * refresh() redraw the result, and the share menu item reads the text calculate() last wrote.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import app.calc.util.CalculationListener;
import androidx.core.content.ContextCompat;
import app.dialog.ActionDismissListener;
import app.dialog.AppPreferences;
import app.dialog.KeyboardDialog;
import app.dialog.OptionChangeListener;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import java.util.Locale;
import java.util.Objects;
import com.google.common.base.ScreenHelpers;
import androidx.activity.StringHelpers;

public final class GstCalculatorFragment extends Fragment implements CalculationListener
{
    /**
     * Shared preference holder, used for the startup calculator setting, the new-user flag in its
     * store, the rating prompt and the currency symbol put before every result.
     */
    public final AppPreferences prefs = AppPreferences.getInstance();

    /**
     * Shared calculator settings: onStart sets decimalMode, onResume and onCreateView set
     * isInverse (which refresh() checks), and applyKeypadInput passes it to the regrouping of
     * field text.
     */
    public final CalcHelper appConfig = CalcHelper.getInstance();

    public RadioGroup gstRadioGroup;
    public EditText amountEdit, profitEdit, customAmountEdit;
    public ConstraintLayout twoPerLayout, fivePerLayout, eightPerLayout, twelvePerLayout, eighteenPerLayout,
            twentyTwoPerLayout, twentyEightPerLayout, bottomDesignLayout;
    public TextView twoPerTextView, fivePerTextView, eightPerTextView, twelvePerTextView,
            eighteenPerTextView, twentyTwoPerTextView, twentyEightPerTextView, totalNetTextView,
            cGstTotalTextView, sGstOrProfitTotalTextView, totalTaxTextView, netAmountTextView,
            gstPerTextView, sGstTotalTextView, amountTextView, sGstTextView, cGstTextView,
            sGstOrProfitTextView, cGstTotalTextView2, cGstTextView2;
    public Spinner businessSpinner, gstTypeSpinner;

    public View rootView;

    public static GstCalculatorFragment currentFragment;
    /**
     * Stored at construction and used for every resource, colour, drawable and string lookup in
     * this class, rather than the fragment's own attached context.
     */
    public final Context context;
    public final MainActivity mainActivity;
    /**
     * The keypad dialog last opened by showInfoDialog; onPause dismisses it if it is still
     * showing.
     */
    public KeyboardDialog infoDialog;

    /**
     * Pick which field applyKeypadInput writes to; it tests them in the order amount, profit,
     * custom, so only the first true flag takes effect.
     */
    public boolean amountFocused = false, profitFocused = false, customFocused = false;

    // 0 = predefined GST rate, 1 = custom rate
    public int percentMode = 0;
    /**
     * Spinner positions that onStart applies to the GST type and business spinners; priceMode also
     * decides whether the profit row is shown and which amount labels appear, while calculate
     * reads the spinners themselves.
     */
    public int gstTypeSelection = 0, priceMode = 0;
    /**
     * Preset rate in percent used when percentMode is 0; only 2, 5, 8, 12, 18, 22 and 28 match a
     * tile, and any other value leaves every tile unhighlighted.
     */
    public int gstPercent = 8;

    /**
     * Text that applyKeypadInput writes into the focused field; showInfoDialog also passes it to
     * the keypad dialog as its starting text.
     */
    public String keypadInput = "";
    /**
     * Last text written to each field by applyKeypadInput, replayed into the fields in onResume;
     * the delete menu item resets all three to empty.
     */
    public String savedAmount = "", savedProfit ="", savedCustom= "";
    /**
     * True while the result panel holds a valid calculation; onResume and refresh() recalculate
     * only when it is set, and calculate and the delete item clear it.
     */
    public boolean resultShown = false;

    /**
     * Keeps the context and host activity the rest of the class uses for resources, the action
     * bar, banner, orientation, event logging and sharing.
     */
    public GstCalculatorFragment( Context context, MainActivity mainActivity)
    {
        this.context = context;
        this.mainActivity = mainActivity;
    }

    /**
     * Runs after onCreateView has set rootView and before onResume, which relies on every view
     * field found here.
     */
    @Override
    public final void onStart()
    {
        super.onStart();
        // When isLastItem holds for this context, setStartupCal is called with 18; decimalMode is
        // then set to 18 on every start.
        if (prefs.isLastItem( context )) {
            prefs.setStartupCal( context, 18 );
        }
        appConfig.decimalMode = 18;

        prefs.promptRatingNotification( context );

        // A missing key counts as true, so on a first run, or while the stored flag is still true,
        // resetNewUserForGst is called.
        boolean checkResultValue = prefs.store.contains("IS_NEW_USER_FOR_GST_CALCULATOR")
                ? prefs.store.getBoolean("IS_NEW_USER_FOR_GST_CALCULATOR", true) : true;

        if (checkResultValue) {
            prefs.resetNewUserForGst( context );
        }

        // The result panel starts hidden on every start; calculate makes it visible again only
        // when the inputs give a valid result.
        bottomDesignLayout = rootView.findViewById(R.id.bottom_design_constraint_layout);
        bottomDesignLayout.setVisibility(View.GONE);

        gstTypeSpinner = rootView.findViewById(R.id.gst_type_spinner);
        businessSpinner = rootView.findViewById(R.id.business_spinner);
        amountTextView = rootView.findViewById(R.id.amount_text_view);
        amountEdit = rootView.findViewById(R.id.amount_edit_text);
        profitEdit = rootView.findViewById(R.id.profit_edit_text);
        customAmountEdit = rootView.findViewById(R.id.custom_amount_edit);
        gstRadioGroup = rootView.findViewById(R.id.gst_radio_group);
        RadioButton preDefinedRadioButton = (RadioButton) rootView.findViewById(R.id.gst_radio_button);
        RadioButton customRateRadioButton = (RadioButton) rootView.findViewById(R.id.custom_radio_button);
        twoPerLayout = rootView.findViewById(R.id.two_per_constraint_layout);
        fivePerLayout = rootView.findViewById(R.id.five_per_constraint_layout);
        eightPerLayout = rootView.findViewById(R.id.eight_per_constraint_layout);
        twelvePerLayout = rootView.findViewById(R.id.twelve_per_constraint_layout);
        eighteenPerLayout = rootView.findViewById(R.id.eighteen_per_constraint_layout);
        twentyTwoPerLayout = rootView.findViewById(R.id.twenty_two_per_constraint_layout);
        twentyEightPerLayout = rootView.findViewById(R.id.twenty_eight_per_constraint_layout);
        twoPerTextView = rootView.findViewById(R.id.two_per_text_view);
        fivePerTextView = rootView.findViewById(R.id.five_per_text_view);
        eightPerTextView = rootView.findViewById(R.id.eight_per_text_view);
        twelvePerTextView = rootView.findViewById(R.id.twelve_per_text_view);
        eighteenPerTextView = rootView.findViewById(R.id.eighteen_per_text_view);
        twentyTwoPerTextView = rootView.findViewById(R.id.twenty_two_per_text_view);
        twentyEightPerTextView = rootView.findViewById(R.id.twenty_eight_per_text_view);
        netAmountTextView = rootView.findViewById(R.id.net_amount_text_view);
        totalNetTextView = rootView.findViewById(R.id.total_net_text_view);
        cGstTotalTextView = rootView.findViewById(R.id.c_gst_total_text_view);
        sGstTextView = rootView.findViewById(R.id.s_gst_text_view);
        sGstTotalTextView = rootView.findViewById(R.id.s_gst_total_text_view);
        cGstTotalTextView2 = rootView.findViewById(R.id.c_gst_total_text_view_2);
        cGstTextView2 = rootView.findViewById(R.id.c_gst_text_view_2);
        cGstTextView = rootView.findViewById(R.id.c_gst_text_view);
        sGstOrProfitTextView = rootView.findViewById(R.id.s_gst_or_profit_text_view);
        sGstOrProfitTotalTextView = rootView.findViewById(R.id.s_gst_or_profit_total_text_view);
        totalTaxTextView = rootView.findViewById(R.id.total_tax_text_view);
        gstPerTextView = rootView.findViewById(R.id.gst_per_text_view);

        // Puts the spinners back at the stored positions; onResume attaches their selection
        // listeners only after this.
        gstTypeSpinner.setSelection(gstTypeSelection);
        businessSpinner.setSelection(priceMode);

        // Shows either the preset tile row or the custom-rate field, and shows the profit row only
        // when priceMode is not 0.
        updatePercentVisibility();
        updateProfitVisibility();
        // Checks the radio button that matches percentMode; for a value other than 0 or 1 neither
        // is checked here.
        if(percentMode == 0)
        {
            preDefinedRadioButton.setChecked(true);
        }
        else if(percentMode == 1)
        {
            customRateRadioButton.setChecked(true);
        }

        // Labels depend on the GST type spinner position set above, so this must follow
        // setSelection; updatePercentSelection also ends with calculate.
        updateAmountLabels();
        updatePercentSelection();
    }

    /**
     * Sets the title, styles the views for Analytics.themeIndex, replays saved field text and
     * wires listeners; it uses the views found in onStart.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        // isInverse must be true for refresh() to recalculate.
        appConfig.isInverse = true;
        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(
                getResources().getString( R.string.gst_calculator ));
        // Registers this fragment as the activity's current one.
        MainActivity.currentFragment = this;

        int spinnerTextColor;

        // Spinner tint: theme 8 uses black3, theme 10 uses white_blue, and every other index uses
        // white.
        if(Analytics.themeIndex == 8) spinnerTextColor = ContextCompat.getColor(context, R.color.black3);
        else if(Analytics.themeIndex == 10) spinnerTextColor = ContextCompat.getColor(context, R.color.white_blue);
        else spinnerTextColor = ContextCompat.getColor(context, R.color.white);
        // SRC_ATOP paints the chosen colour over the opaque parts of each spinner background
        // drawable.
        gstTypeSpinner.getBackground().setColorFilter( spinnerTextColor, PorterDuff.Mode.SRC_ATOP );
        businessSpinner.getBackground().setColorFilter(spinnerTextColor, PorterDuff.Mode.SRC_ATOP );

        View topConstraintLayout = rootView.findViewById(R.id.top_view_constraint_layout);
        View cGstConstraintLayout = rootView.findViewById(R.id.c_gst_constraint_layout);
        View sGstConstraintLayout = rootView.findViewById(R.id.s_gst_constraint_layout);
        View bottomConstraintLayout = rootView.findViewById(R.id.bottom_view_constraint_layout);
        
        // Each of the four result sections gets its own drawable from the resource; the casts
        // below need gst_result_view_background to be a GradientDrawable.
        topConstraintLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.gst_result_view_background));
        cGstConstraintLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.gst_result_view_background));
        sGstConstraintLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.gst_result_view_background));
        bottomConstraintLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.gst_result_view_background));

        int spinnerBgId;
        int resultText_color;

        // Picks the drawable for spinner pickers and input fields and the colour for result
        // values: theme 8 uses background_2 with yellow_background text, theme 10 uses
        // background_3, and the rest use background_1 with light_magenta text.
        switch (Analytics.themeIndex)
        {
            case 0, 1, 2, 3, 5, 6:
            {
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                spinnerBgId = R.drawable.numeral_system_spinner_1_background_1;
                resultText_color = R.color.light_magenta;
                break;
            }
            case 4:
            {
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                spinnerBgId = R.drawable.numeral_system_spinner_1_background_1;
                resultText_color = R.color.light_magenta;
                break;
            }
            case 7:
            {
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                spinnerBgId = R.drawable.numeral_system_spinner_1_background_1;
                resultText_color = R.color.light_magenta;
                break;
            }
            case 8:
            {
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                spinnerBgId = R.drawable.numeral_system_spinner_1_background_2;
                resultText_color = R.color.yellow_background;
                break;
            }
            case 9:
            {
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                spinnerBgId = R.drawable.numeral_system_spinner_1_background_1;
                resultText_color = R.color.light_magenta;
                break;
            }
            case 10:
            {
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                spinnerBgId = R.drawable.numeral_system_spinner_1_background_3;
                resultText_color = R.color.light_magenta;
                break;
            }
            
            default:
            {
                spinnerBgId = R.drawable.numeral_system_spinner_1_background_1;
                resultText_color = R.color.light_magenta;
                break;
            }
        }
        // The same drawable resource goes on both picker views and all three edit fields, so they
        // look alike within a theme.
        rootView.findViewById(R.id.gst_type_picker_view).
                setBackground(ContextCompat.getDrawable( context, spinnerBgId));
        rootView.findViewById(R.id.business_picker_view).
                setBackground(ContextCompat.getDrawable(context, spinnerBgId));
        amountEdit.setBackground(ContextCompat.getDrawable(context, spinnerBgId));
        profitEdit.setBackground(ContextCompat.getDrawable(context, spinnerBgId));
        customAmountEdit.setBackground(ContextCompat.getDrawable(context, spinnerBgId));

        // The backgrounds were just set from gst_result_view_background, so their fill and stroke
        // can be changed through GradientDrawable.
        GradientDrawable topConstraintLayoutDrawable = (GradientDrawable) topConstraintLayout.getBackground();
        GradientDrawable cGstConstraintLayoutDrawable = (GradientDrawable) cGstConstraintLayout.getBackground();
        GradientDrawable sGstConstraintLayoutDrawable = (GradientDrawable) sGstConstraintLayout.getBackground();
        GradientDrawable bottomConstraintLayoutDrawable = (GradientDrawable) bottomConstraintLayout.getBackground();
        // Theme 8 fills the sections with black3, theme 10 fills them white and adds a 3-pixel
        // light_grey3 outline, and the other themes fill them white.
        if(Analytics.themeIndex == 8)
        {
            topConstraintLayoutDrawable.setColor(ContextCompat.getColor(context, R.color.black3));
            cGstConstraintLayoutDrawable.setColor(ContextCompat.getColor(context, R.color.black3));
            sGstConstraintLayoutDrawable.setColor(ContextCompat.getColor(context, R.color.black3));
            bottomConstraintLayoutDrawable.setColor(ContextCompat.getColor(context, R.color.black3));
        }
        else if(Analytics.themeIndex == 10)
        {
            topConstraintLayoutDrawable.setStroke( 3,
                    ContextCompat.getColor(context, R.color.light_grey3));
            topConstraintLayoutDrawable.setColor(ContextCompat.getColor(context, R.color.white));
            cGstConstraintLayoutDrawable.setStroke( 3, ContextCompat.getColor(
                    context, R.color.light_grey3));
            cGstConstraintLayoutDrawable.setColor(ContextCompat.getColor(context, R.color.white));
            sGstConstraintLayoutDrawable.setStroke( 3, ContextCompat.getColor(
                    context, R.color.light_grey3));
            sGstConstraintLayoutDrawable.setColor(ContextCompat.getColor(context, R.color.white));
            bottomConstraintLayoutDrawable.setStroke( 3, ContextCompat.getColor(
                    context, R.color.light_grey3));
            bottomConstraintLayoutDrawable.setColor(ContextCompat.getColor(context, R.color.white));
        }
        else{
            topConstraintLayoutDrawable.setColor(ContextCompat.getColor(context, R.color.white));
            cGstConstraintLayoutDrawable.setColor(ContextCompat.getColor(context, R.color.white));
            sGstConstraintLayoutDrawable.setColor(ContextCompat.getColor(context, R.color.white));
            bottomConstraintLayoutDrawable.setColor(ContextCompat.getColor(context, R.color.white));
        }
        // Only the value views get the theme result colour; the label views keep their layout
        // colours.
        totalNetTextView.setTextColor(ContextCompat.getColor(context, resultText_color));
        cGstTotalTextView.setTextColor(ContextCompat.getColor(context, resultText_color));
        sGstOrProfitTotalTextView.setTextColor(ContextCompat.getColor(context, resultText_color));
        totalTaxTextView.setTextColor(ContextCompat.getColor(context, resultText_color));
        gstPerTextView.setTextColor(ContextCompat.getColor(context, resultText_color));
        sGstTotalTextView.setTextColor(ContextCompat.getColor(context, resultText_color));
        cGstTotalTextView2.setTextColor(ContextCompat.getColor(context, resultText_color));

        // Each non-null saved string is replayed by focusing its field alone and calling
        // applyKeypadInput, which rewrites the field, stores the string again and recalculates.
        // Amount is replayed first, then profit and custom, so the last recalculation sees all
        // three fields filled.
        if (savedAmount != null) { keypadInput = savedAmount; amountFocused = true; profitFocused = false; customFocused = false; applyKeypadInput(); }
        if (savedProfit != null) { keypadInput = savedProfit; amountFocused = false; profitFocused = true; customFocused = false; applyKeypadInput(); }
        if (savedCustom != null) { keypadInput = savedCustom; amountFocused = false; profitFocused = false; customFocused = true; applyKeypadInput(); }
        // Clears the focus flags so that later keypad input changes no field until a field is
        // chosen again.
        amountFocused = false; profitFocused = false; customFocused = false;

        // Index 0 marks the GST type spinner and index 1 the business spinner to the shared
        // listener class.
        gstTypeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));

        businessSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));

        // The radio group for preset or custom rate is attached only after onStart has checked the
        // matching button.
        gstRadioGroup.setOnCheckedChangeListener(new OptionChangeListener(this, 4));

        // The three fields take input from the keypad dialog instead of the soft keyboard.
        amountEdit.setShowSoftInputOnFocus(false);
        profitEdit.setShowSoftInputOnFocus(false);
        customAmountEdit.setShowSoftInputOnFocus(false);

        // Watchers and focus listeners use index 0 for amount, 1 for profit and 2 for the custom
        // rate, added after the saved text above was written.
        amountEdit.addTextChangedListener(new IndexedFieldWatcher(this, 0));

        amountEdit.setOnFocusChangeListener(new InputFocusListener(this, 0));
        // Click indices 4, 5 and 6 stand for the amount, profit and custom-rate fields.
        amountEdit.setOnClickListener(new ButtonClickListener(this, 4));

        profitEdit.addTextChangedListener(new IndexedFieldWatcher(this, 1));

        profitEdit.setOnFocusChangeListener(new InputFocusListener(this, 1));
        profitEdit.setOnClickListener(new ButtonClickListener(this, 5));

        customAmountEdit.addTextChangedListener(new IndexedFieldWatcher(this, 2));

        customAmountEdit.setOnFocusChangeListener(new InputFocusListener(this, 2));
        customAmountEdit.setOnClickListener(new ButtonClickListener(this, 6));

        // Rate tiles use click indices 7, 8 and 9 for 2, 5 and 8 percent, then 0 to 3 for 12, 18,
        // 22 and 28 percent.
        twoPerLayout.setOnClickListener(new ButtonClickListener(this, 7));
        fivePerLayout.setOnClickListener(new ButtonClickListener(this, 8));
        eightPerLayout.setOnClickListener(new ButtonClickListener(this, 9));
        twelvePerLayout.setOnClickListener(new ButtonClickListener(this, 0));
        eighteenPerLayout.setOnClickListener(new ButtonClickListener(this, 1));
        twentyTwoPerLayout.setOnClickListener(new ButtonClickListener(this, 2));
        twentyEightPerLayout.setOnClickListener(new ButtonClickListener(this, 3));

        // Redraws a result that was showing before the pause.
        if(resultShown) calculate();
    }

    @Override
    public final void onCreate( Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
    }

    /**
     * Builds the view tree kept in rootView; onStart, onResume and the helper methods all search
     * it.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        CalcHelper config = appConfig;
        // Font scale and locale are reset before the layout is inflated below.
        config.resetFontScale(context);
        CalcHelper.getInstance().updateLocale(context);

        // Locks the host activity to portrait while this screen is shown.
        mainActivity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        rootView = inflater.inflate( R.layout.gst_calculator_fragment, container, false );

        // Without this the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected are not called.
        setHasOptionsMenu(true);

        appConfig.isInverse = true;

        mainActivity.updateBannerVisibility(620.0F);

        mainActivity.logScreenEvent();

        return rootView;
    }

    /**
     * Themes 8 and 10 use the black delete, share and calculator icons, and every other index uses
     * the white ones.
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        int imageId, refreshImageId, shareImageId;
        switch(Analytics.themeIndex)
        {
            case 0, 1, 2, 3, 5, 6:
            {
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                refreshImageId = R.drawable.delete_icon_white;
                shareImageId = R.drawable.share_icon_white;
                imageId = R.drawable.ic_general_calculator_toolbar_white;
                break;
            }
            case 4:
            {
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                refreshImageId = R.drawable.delete_icon_white;
                shareImageId = R.drawable.share_icon_white;
                imageId = R.drawable.ic_general_calculator_toolbar_white;
                break;
            }
            case 7:
            {
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                refreshImageId = R.drawable.delete_icon_white;
                shareImageId = R.drawable.share_icon_white;
                imageId = R.drawable.ic_general_calculator_toolbar_white;
                break;
            }
            case 8:
            {
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                refreshImageId = R.drawable.delete_icon_black;
                shareImageId = R.drawable.share_icon_black;
                imageId = R.drawable.ic_general_calculator_toolbar_black;
                break;
            }
            case 9:
            {
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                refreshImageId = R.drawable.delete_icon_white;
                shareImageId = R.drawable.share_icon_white;
                imageId = R.drawable.ic_general_calculator_toolbar_white;
                break;
            }
            case 10:
            {
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                refreshImageId = R.drawable.delete_icon_black;
                shareImageId = R.drawable.share_icon_black;
                imageId = R.drawable.ic_general_calculator_toolbar_black;
                break;
            }

            default:
            {
                refreshImageId = R.drawable.delete_icon_white;
                shareImageId = R.drawable.share_icon_white;
                imageId = R.drawable.ic_general_calculator_toolbar_white;
                break;
            }
        }

        // The nested helper calls run from the innermost outwards, starting with delItem; the
        // final setTitle applies to whatever the outermost call returns.
        MenuItem delItem = menu.findItem(R.id.refresh);
        // Sets icon and title of the delete, share and classic calculator items in turn
        ScreenHelpers.setIconAndFind( context, imageId,
                ScreenHelpers.setTitleAndFind( context, R.string.share,
                        ScreenHelpers.setIconAndFind( context, shareImageId,
                                ScreenHelpers.setTitleAndFind( context, R.string.delete,
                                        ScreenHelpers.setIconAndFind( context, refreshImageId, delItem, menu,
                                                R.id.refresh ),
                                        menu, R.id.share ),
                                menu, R.id.share ),
                        menu, R.id.mainCalculator ),
                menu, R.id.mainCalculator ).setTitle(context.getResources().getString( R.string.general_calculator ));

        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Handles the three items of the menu built in onCreateOptionsMenu; each returns true, and any
     * other item goes to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected (MenuItem item)
    {
        // Delete empties the three fields, the result texts and every saved or pending keypad
        // string, so a later onResume replays empty text.
        if(item.getItemId()==R.id.refresh)
        {
            mainActivity.logFragmentEvent( "DeleteOptionClk" );
            // Handle delete option
            amountEdit.setText("");
            profitEdit.setText("");
            customAmountEdit.setText("");

            // Hiding the panel and clearing resultShown stops refresh() and onResume from
            // redrawing the old result.
            resultShown = false;
            bottomDesignLayout.setVisibility(View.GONE);
            totalNetTextView.setText("");
            cGstTotalTextView.setText("");
            sGstOrProfitTotalTextView.setText("");
            totalTaxTextView.setText("");
            gstPerTextView.setText("");

            keypadInput = "";
            savedAmount = "";
            savedProfit = "";
            savedCustom = "";
            return true;
        }
        else if(item.getItemId() == R.id.share)
        {
            mainActivity.logFragmentEvent( "ShareOptionClk" );

            // Handle share option
            if( amountEdit.getText().toString().trim().length() > 0 &&
                    (profitEdit.getText().toString().trim().length() > 0 ||
                            businessSpinner.getSelectedItemPosition() == 0) &&
                    (customAmountEdit.getText().toString().trim().length() > 0 || percentMode == 0))
            {
                // Reached only when the same conditions calculate checks are met: an amount, a
                // profit unless the business spinner is at 0, and a custom rate unless percentMode
                // is 0. The text copies the labels and result views, so it shows what calculate
                // last wrote.
                String shareText = context.getResources().getString( R.string.gst_calculator ) + "\n";
                shareText += context.getResources().getString( R.string.gst_type ) + " : " +
                        gstTypeSpinner.getSelectedItem().toString() + "\n";
                shareText += context.getResources().getString(R.string.txtBusiness ) + " : "+ businessSpinner.getSelectedItem().toString()+"\n";
                shareText += amountTextView.getText().toString() + " : " + amountEdit.getText().toString() + "\n";
                shareText += context.getResources().getString(R.string.txtGST) + " : ";

                // With a preset rate the int gstPercent is written, for example 18 becomes "18%";
                // a custom rate is copied as typed.
                if(percentMode == 0)  shareText = shareText + gstPercent + "%\n";
                else if(percentMode == 1) shareText = shareText + customAmountEdit.getText().toString() + "%\n";

                // The profit line is added only when the business spinner is not at position 0.
                if(businessSpinner.getSelectedItemPosition() != 0)
                    shareText = shareText + context.getResources().getString( R.string.txtProfitText)+ " : " + profitEdit.getText().toString() + "%\n";

                // Uses the net label chosen by updateAmountLabels, so it reads net or amount or
                // cost depending on the GST type.
                shareText += netAmountTextView.getText().toString() + " " + totalNetTextView.getText().toString() + "\n";

                // Position 0 shares the CGST and SGST values shown in the combined layout;
                // otherwise CGST, SGST and profit come from the three separate value views.
                if(businessSpinner.getSelectedItemPosition() == 0)
                    shareText += context.getResources().getString(R.string.cgst_text) + " " + cGstTotalTextView2.getText().toString() + "\n" +
                        context.getResources().getString(R.string.sgst_text) + " " + sGstOrProfitTotalTextView.getText().toString() + "\n";
                else shareText += context.getResources().getString(R.string.cgst_text) + " " + cGstTotalTextView.getText().toString() + "\n" +
                        context.getResources().getString(R.string.sgst_text) + " " + sGstTotalTextView.getText().toString() + "\n" +
                        context.getResources().getString(R.string.txtProfit) + " " + sGstOrProfitTotalTextView.getText().toString() + "\n";

                shareText += context.getResources().getString( R.string.total_text ) + " " + totalTaxTextView.getText().toString();

                // When the inputs are incomplete, a toast with the plz_set_bmi string is shown
                // instead and nothing is shared.
                appConfig.shareText(shareText);
            }
            else ScreenHelpers.showToast( context, R.string.plz_set_bmi, context, 0 );
            return true;
        }
        else if ( item.getItemId( ) == R.id.mainCalculator ) {
            // The click is logged first; an exception from logClassicCalcClick is printed and not
            // passed on, and the item still counts as handled.
            mainActivity.logFragmentEvent( "ClassicCalculatorOptionClk" );
            try {
                mainActivity.logClassicCalcClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * onPrepareOptionsMenu finds refresh, share and mainCalculator in the menu inflated here and
     * then sets their icons and titles.
     */
    @Override
    public final void onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
        inflater.inflate( R.menu.tip_menu, menu );
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Recalculates only when isInverse is set and a result is showing, so an empty or hidden panel
     * stays hidden.
     */
    @Override
    public final void refresh()
    {
        if(appConfig.isInverse && resultShown) calculate();
    }

    /**
     * Closes an open keypad dialog once the fragment leaves the foreground, so it is not left on
     * screen.
     */
    @Override
    public final void onPause()
    {
        super.onPause();
        if (infoDialog != null && infoDialog.isShowing()) infoDialog.dismiss();
    }

    /**
     * Works out net amount, GST, its half shares and profit from the fields and spinners, then
     * shows or hides the result panel and sets resultShown. The GST type spinner at 0 adds tax to
     * the amount, and at 1 takes tax out of an amount that already includes it.
     */
    public final void calculate()
    {
        if(amountEdit.getText().toString().trim().length() > 0 && (profitEdit.getText().toString().trim().length() > 0 ||
                businessSpinner.getSelectedItemPosition() == 0) && (customAmountEdit.getText().toString().trim().length() > 0 || percentMode == 0) ) {
            // Commas are removed before parsing, so "1,000.50" is read as 1000.5; the field must
            // hold a number once commas are gone.
            double amount = Double.parseDouble(amountEdit.getText().toString().replace(",", ""));

            double profitAmount = 0, gstPercentAmount = 0;

            // Profit stays 0 when its field is empty, which is only allowed when the business
            // spinner is at 0.
            if(profitEdit.getText().toString().trim().length() > 0)
            {
                profitAmount = Double.parseDouble(profitEdit.getText().toString().replace(",", ""));
            }

            // A preset rate is the int gstPercent; a custom rate comes from its own field after
            // commas are removed.
            if(percentMode == 0) gstPercentAmount = gstPercent;
            else if(percentMode == 1 && customAmountEdit.getText().toString().trim().length() > 0)
            {
                gstPercentAmount = Double.parseDouble(customAmountEdit.getText().toString().replace(",", ""));
            }

            // Needs a positive amount and a positive rate, so 0 in either hides the panel; a
            // negative profit is accepted only when the business spinner is at 0.
            if(amount > 0 && (profitAmount >= 0 || businessSpinner.getSelectedItemPosition() == 0) &&
                    gstPercentAmount > 0)
            {
                double totalNet = 0, cGst = 0, profitTotal = 0, totalGstAmount = 0;

                // Adds GST on top: with amount 1000, profit 10 and rate 18, profit is 100, the
                // taxed base is 1100, GST 198, each half 99 and the net 1298.
                if(gstTypeSpinner.getSelectedItemPosition() == 0)
                {
                    // Profit is added to the base first, so GST is charged on the marked-up
                    // amount.
                    if(businessSpinner.getSelectedItemPosition() != 0) {
                        profitTotal = (profitAmount * amount) / 100.0;
                        amount += profitTotal;
                    }

                    // With no profit, amount 1000 at 18 percent gives 180.
                    totalGstAmount = (gstPercentAmount * amount) / 100.0;

                    // The tax is split into two equal halves, shown as CGST and as SGST.
                    cGst = totalGstAmount / 2;

                    // Here totalNet is the amount including tax and any profit.
                    totalNet = amount + totalGstAmount;
                }
                else if(gstTypeSpinner.getSelectedItemPosition() == 1)
                {
                    // Takes the tax out of a tax-inclusive amount: 1180 at 18 percent gives 18 ×
                    // 1180 / 118 = 180, leaving 1000 net.
                    totalGstAmount = (gstPercentAmount * amount) / (100 + gstPercentAmount);

                    cGst = totalGstAmount / 2;

                    // Here totalNet is the amount before tax.
                    totalNet = amount - totalGstAmount;

                    // Profit is taken out the same way: from 1000 with 10 percent profit, 10 ×
                    // 1000 / 110 ≈ 90.91 is profit and about 909.09 is left as cost.
                    if(businessSpinner.getSelectedItemPosition() != 0) {
                        profitTotal = (profitAmount * totalNet) / (100 + profitAmount);

                        totalNet -= profitTotal;
                    }
                }

                // Values are rounded to two places with Locale.US, so 90.909 becomes "90.91"
                // before formatNumber and the currency symbol prefix are applied.
                bottomDesignLayout.setVisibility(View.VISIBLE);

                totalNetTextView.setText(String.format("%s%s", prefs.getCurrencySymbol( context ),
                        CalcHelper.formatNumber(String.format(Locale.US, "%.02f", totalNet))));
                // Business position 0 has no profit, so the combined CGST row and the shared row,
                // relabelled as SGST, both show cGst; otherwise the separate CGST and SGST rows
                // appear and the shared row shows profit.
                if(businessSpinner.getSelectedItemPosition() == 0)
                {
                    sGstTextView.setVisibility(View.GONE);
                    cGstTextView.setVisibility(View.GONE);

                    cGstTotalTextView.setVisibility(View.GONE);
                    sGstTotalTextView.setVisibility(View.GONE);

                    cGstTotalTextView2.setVisibility(View.VISIBLE);
                    cGstTextView2.setVisibility(View.VISIBLE);
                    ScreenHelpers.setText( context, R.string.sgst_text, sGstOrProfitTextView );

                    sGstOrProfitTotalTextView.setText(String.format("%s%s", prefs.getCurrencySymbol( context ),
                            CalcHelper.formatNumber(String.format(Locale.US, "%.02f", cGst))));
                    cGstTotalTextView2.setText(String.format("%s%s", prefs.getCurrencySymbol( context ),
                            CalcHelper.formatNumber(String.format(Locale.US, "%.02f", cGst))));
                }
                else
                {
                    sGstTextView.setVisibility(View.VISIBLE);
                    cGstTextView.setVisibility(View.VISIBLE);

                    cGstTotalTextView.setVisibility(View.VISIBLE);
                    sGstTotalTextView.setVisibility(View.VISIBLE);

                    cGstTotalTextView2.setVisibility(View.GONE);
                    cGstTextView2.setVisibility(View.GONE);

                    ScreenHelpers.setText( context, R.string.txtProfit, sGstOrProfitTextView );
                    sGstTotalTextView.setText(String.format("%s%s", prefs.getCurrencySymbol( context ),
                            CalcHelper.formatNumber(String.format(Locale.US, "%.02f", cGst))));
                    cGstTotalTextView.setText(String.format("%s%s", prefs.getCurrencySymbol( context ),
                            CalcHelper.formatNumber(String.format(Locale.US, "%.02f", cGst))));
                    sGstOrProfitTotalTextView.setText(String.format("%s%s", prefs.getCurrencySymbol( context ),
                            CalcHelper.formatNumber(String.format(Locale.US, "%.02f", profitTotal))));
                }

                // The total tax shown is the full GST, equal to twice cGst before rounding.
                totalTaxTextView.setText(String.format("%s%s", prefs.getCurrencySymbol( context ),
                        CalcHelper.formatNumber(String.format(Locale.US, "%.02f", totalGstAmount))));
                // The rate is formatted as a double, so a rate of 18 shows as "(18.0%)".
                gstPerTextView.setText(String.format("(%s%%)", gstPercentAmount));
                resultShown = true;
            }
            else
            {
                // Inputs were all present but failed the range checks, so any earlier result is
                // hidden.
                bottomDesignLayout.setVisibility(View.GONE);
                resultShown = false;
            }
        }
        else
        {
            // A required field is empty, so the panel is hidden and refresh() will not recalculate
            // until a valid result is shown again.
            bottomDesignLayout.setVisibility(View.GONE);
            resultShown = false;
        }
    }

    /**
     * Opens the keypad dialog with the given title and input text, starting from keypadInput; the
     * dismiss listener is attached after show().
     */
    public final void showInfoDialog(int title_id, String inputText)
    {
        infoDialog = new KeyboardDialog(context, inputText, true, title_id, keypadInput,
                1);
        infoDialog.show();
        infoDialog.setOnDismissListener(new ActionDismissListener(this, 4));
    }

    /**
     * priceMode 0 hides the profit row; any other value shows it.
     */
    public final void updateProfitVisibility()
    {
        if(priceMode == 0) rootView.findViewById(R.id.profit_linear_layout).setVisibility(View.GONE);
        else rootView.findViewById(R.id.profit_linear_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the labels with the GST type: when tax is added, the input is amount or cost and the
     * result is the net amount; when tax is removed, the input is the net amount and the result is
     * amount or cost.
     */
    public final void updateAmountLabels()
    {
        // priceMode 0 gives the amount label and any other value the cost label, in both branches.
        if(gstTypeSpinner.getSelectedItemPosition() == 0) {
            if (priceMode == 0)
                ScreenHelpers.setText( context, R.string.txtAmount, amountTextView );
            else
                ScreenHelpers.setText( context, R.string.txtCost, amountTextView );
            netAmountTextView.setText(String.format("%s :", context.getResources().getString(R.string.netAmountText)));
        }
        else
        {
            ScreenHelpers.setText( context, R.string.netAmountText, amountTextView );
            if (priceMode == 0)
                netAmountTextView.setText(String.format("%s :", context.getResources().getString( R.string.txtAmount)));
            else
                netAmountTextView.setText(String.format("%s :", context.getResources().getString(R.string.txtCost)));
        }
    }

    /**
     * percentMode 0 shows the preset tiles and hides the custom field, 1 does the reverse, and any
     * other value leaves both as they are.
     */
    public final void updatePercentVisibility()
    {
        if(percentMode == 0) {
            rootView.findViewById(R.id.custom_per_linear_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.pre_per_linear_layout).setVisibility(View.VISIBLE);
        }
        else if(percentMode == 1){
            rootView.findViewById(R.id.custom_per_linear_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.pre_per_linear_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the tile matching gstPercent and unhighlights the other six, so exactly one
     * preset tile is marked when the value is one of 2, 5, 8, 12, 18, 22 or 28.
     */
    public final void updatePercentSelection()
    {
        // Each branch restyles all seven tiles, so a tile highlighted earlier is reset whichever
        // rate is now chosen.
        if(gstPercent == 2) {
            highlightPercent(twoPerLayout, twoPerTextView);
            unhighlightPercent(fivePerLayout, fivePerTextView);
            unhighlightPercent(eightPerLayout, eightPerTextView);
            unhighlightPercent(twelvePerLayout, twelvePerTextView);
            unhighlightPercent(eighteenPerLayout, eighteenPerTextView);
            unhighlightPercent(twentyTwoPerLayout, twentyTwoPerTextView);
            unhighlightPercent(twentyEightPerLayout, twentyEightPerTextView);
        }
        else if(gstPercent == 5)
        {
            unhighlightPercent(twoPerLayout, twoPerTextView);
            highlightPercent(fivePerLayout, fivePerTextView);
            unhighlightPercent(eightPerLayout, eightPerTextView);
            unhighlightPercent(twelvePerLayout, twelvePerTextView);
            unhighlightPercent(eighteenPerLayout, eighteenPerTextView);
            unhighlightPercent(twentyTwoPerLayout, twentyTwoPerTextView);
            unhighlightPercent(twentyEightPerLayout, twentyEightPerTextView);
        }
        else if(gstPercent == 8)
        {
            unhighlightPercent(twoPerLayout, twoPerTextView);
            unhighlightPercent(fivePerLayout, fivePerTextView);
            highlightPercent(eightPerLayout, eightPerTextView);
            unhighlightPercent(twelvePerLayout, twelvePerTextView);
            unhighlightPercent(eighteenPerLayout, eighteenPerTextView);
            unhighlightPercent(twentyTwoPerLayout, twentyTwoPerTextView);
            unhighlightPercent(twentyEightPerLayout, twentyEightPerTextView);
        }
        else if(gstPercent == 12)
        {
            unhighlightPercent(twoPerLayout, twoPerTextView);
            unhighlightPercent(fivePerLayout, fivePerTextView);
            unhighlightPercent(eightPerLayout, eightPerTextView);
            highlightPercent(twelvePerLayout, twelvePerTextView);
            unhighlightPercent(eighteenPerLayout, eighteenPerTextView);
            unhighlightPercent(twentyTwoPerLayout, twentyTwoPerTextView);
            unhighlightPercent(twentyEightPerLayout, twentyEightPerTextView);
        }
        else if(gstPercent == 18)
        {
            unhighlightPercent(twoPerLayout, twoPerTextView);
            unhighlightPercent(fivePerLayout, fivePerTextView);
            unhighlightPercent(eightPerLayout, eightPerTextView);
            unhighlightPercent(twelvePerLayout, twelvePerTextView);
            highlightPercent(eighteenPerLayout, eighteenPerTextView);
            unhighlightPercent(twentyTwoPerLayout, twentyTwoPerTextView);
            unhighlightPercent(twentyEightPerLayout, twentyEightPerTextView);
        }
        else if(gstPercent == 22)
        {
            unhighlightPercent(twoPerLayout, twoPerTextView);
            unhighlightPercent(fivePerLayout, fivePerTextView);
            unhighlightPercent(eightPerLayout, eightPerTextView);
            unhighlightPercent(twelvePerLayout, twelvePerTextView);
            unhighlightPercent(eighteenPerLayout, eighteenPerTextView);
            highlightPercent(twentyTwoPerLayout, twentyTwoPerTextView);
            unhighlightPercent(twentyEightPerLayout, twentyEightPerTextView);
        }
        else if(gstPercent == 28)
        {
            unhighlightPercent(twoPerLayout, twoPerTextView);
            unhighlightPercent(fivePerLayout, fivePerTextView);
            unhighlightPercent(eightPerLayout, eightPerTextView);
            unhighlightPercent(twelvePerLayout, twelvePerTextView);
            unhighlightPercent(eighteenPerLayout, eighteenPerTextView);
            unhighlightPercent(twentyTwoPerLayout, twentyTwoPerTextView);
            highlightPercent(twentyEightPerLayout, twentyEightPerTextView);
        }
        else
        {
            unhighlightPercent(twoPerLayout, twoPerTextView);
            unhighlightPercent(fivePerLayout, fivePerTextView);
            unhighlightPercent(eightPerLayout, eightPerTextView);
            unhighlightPercent(twelvePerLayout, twelvePerTextView);
            unhighlightPercent(eighteenPerLayout, eighteenPerTextView);
            unhighlightPercent(twentyTwoPerLayout, twentyTwoPerTextView);
            unhighlightPercent(twentyEightPerLayout, twentyEightPerTextView);
        }
        // Recalculates so the result follows the newly selected rate.
        calculate();
    }

    /**
     * Marks a rate tile as selected: its background is filled with rectColor and its label is
     * coloured fontColor. Both hold color resource IDs by the time they reach
     * ContextCompat.getColor.
     */
    public final void highlightPercent(ConstraintLayout layout, TextView textView)
    {
        int fontColor, rectColor;

        // Each theme index picks a fill colour and a label colour; theme 8, for example, fills
        // with black3 and writes the label in yellow_background.
        switch (Analytics.themeIndex)
        {
            case 0:
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.general_equal_bg;
                rectColor = R.color.white;
                break;
            case 1:
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.dark_grey_background;
                rectColor = R.color.dark_grey_equal_bg;
                break;
            case 2:
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.sky_blue_equal_bg;
                rectColor = R.color.white;
                break;
            case 3:
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.red_equal_bg;
                rectColor = R.color.white;
                break;

            case 4:
                fontColor = Color.argb(255, 5, 41, 60);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.dark_red_equal_bg;
                rectColor = R.color.white;
                break;
            case 5:
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.light_green_background;
                rectColor = R.color.white;
                break;
            case 6:
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.dark_blue_background;
                rectColor = R.color.white;
                break;
            case 7:
                fontColor = Color.argb(255, 24, 59, 87);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.dark_grey_blue_background;
                rectColor = R.color.dark_grey_blue_equal_bg;
                break;

            case 8:
                fontColor = Color.argb(255, 7, 7, 27);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 7, 7, 27);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = R.color.yellow_background;
                rectColor = R.color.black3;
                break;
            case 9:
                fontColor = Color.argb(255, 43, 58, 72);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.green_equal_bg;
                rectColor = R.color.white;
                break;
            case 10:
                fontColor = Color.argb( 255, 255, 255, 255);
                rectColor = Color.argb( 0, 0, 0, 0 );
                fontColor = Color.argb( 255, 255, 255, 255);
                rectColor = Color.argb( 0, 0, 0, 0 );
                fontColor = R.color.white;
                rectColor = R.color.white_blue_equal_bg;
                break;
            default:
                fontColor = 0;
                rectColor = R.color.white;
                break;
        }

        // A new gst_per_select_bg drawable is set before recolouring, and the cast needs that
        // resource to be a GradientDrawable.
        layout.setBackground(ContextCompat.getDrawable(context, R.drawable.gst_per_select_bg));
        GradientDrawable selectedGradient = (GradientDrawable) layout.getBackground();
        selectedGradient.setColor(ContextCompat.getColor(context, rectColor));
        textView.setTextColor(ContextCompat.getColor(context, fontColor));
    }

    /**
     * Writes keypadInput into the field whose focus flag is set, groups the digits of non-empty
     * text, and saves the text for replay in onResume. With no flag set, no field changes, but
     * calculate still runs.
     */
    public final void applyKeypadInput() {
        if (amountFocused) {
            amountEdit.setText(keypadInput);
            // Empty text is not regrouped.
            if (!ScreenHelpers.isEmpty( amountEdit ))
                ScreenHelpers.regroup( amountEdit, appConfig );
            savedAmount = keypadInput;
        } else if (profitFocused) {
            profitEdit.setText(keypadInput);
            if (!ScreenHelpers.isEmpty( profitEdit ))
                ScreenHelpers.regroup( profitEdit, appConfig );
            savedProfit = keypadInput;
        } else if (customFocused) {
            customAmountEdit.setText(keypadInput);
            if (!ScreenHelpers.isEmpty( customAmountEdit ))
                ScreenHelpers.regroup( customAmountEdit, appConfig );
            savedCustom = keypadInput;
        }
        // Runs on every keypad update, so the result and resultShown follow each change.
        calculate();
    }

    /**
     * Marks a rate tile as unselected by outlining it and setting its label colour from colour
     * resource IDs chosen by theme.
     */
    public final void unhighlightPercent(ConstraintLayout layout, TextView textView)
    {
        int fontColor, rectColor;

        // In most themes the outline and label get the same colour; theme 8 uses black3 for both
        // and theme 10 uses white_blue_equal_bg.
        switch (Analytics.themeIndex)
        {
            case 0:
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.white;
                rectColor = R.color.white;
                break;
            case 1:
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.dark_grey_equal_bg;
                rectColor = R.color.dark_grey_equal_bg;
                break;
            case 2:
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.white;
                rectColor = R.color.white;
                break;
            case 3:
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.white;
                rectColor = R.color.white;
                break;

            case 4:
                fontColor = Color.argb(255, 5, 41, 60);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.white;
                rectColor = R.color.white;
                break;
            case 5:
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.white;
                rectColor = R.color.white;
                break;
            case 6:
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.white;
                rectColor = R.color.white;
                break;
            case 7:
                fontColor = Color.argb(255, 24, 59, 87);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.dark_grey_blue_equal_bg;
                rectColor = R.color.dark_grey_blue_equal_bg;
                break;

            case 8:
                fontColor = Color.argb(255, 7, 7, 27);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 7, 7, 27);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.black3;
                rectColor = R.color.black3;
                break;
            case 9:
                fontColor = Color.argb(255, 43, 58, 72);
                rectColor = Color.argb(0, 0, 0, 0);
                fontColor = Color.argb(255, 255, 255, 255);
                rectColor = Color.argb(0, 0, 0, 0);

                fontColor = R.color.white;
                rectColor = R.color.white;
                break;
            case 10:
                fontColor = Color.argb( 255, 255, 255, 255);
                rectColor = Color.argb( 0, 0, 0, 0 );
                fontColor = Color.argb( 255, 255, 255, 255);
                rectColor = Color.argb( 0, 0, 0, 0 );

                fontColor = R.color.white_blue_equal_bg;
                rectColor = R.color.white_blue_equal_bg;
                break;

            default:
                fontColor = R.color.white;
                rectColor = R.color.white;
                break;
        }

        // A new gst_per_unselect_bg drawable replaces whatever highlightPercent set before; the
        // cast needs it to be a GradientDrawable.
        layout.setBackground(ContextCompat.getDrawable(context, R.drawable.gst_per_unselect_bg));
        GradientDrawable selectedGradient = (GradientDrawable) layout.getBackground();
        // Only a 3-pixel outline is coloured here; the fill stays as the unselect drawable defines
        // it.
        selectedGradient.setStroke( 3, ContextCompat.getColor(context, rectColor));
        textView.setTextColor(ContextCompat.getColor(context, fontColor));
    }
}
