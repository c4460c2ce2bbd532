/*
 * Loan calculator screen that takes its input from a keypad inside the layout rather than the soft
 * keyboard. Tapping a field makes it the active one among principal, rate and period and seeds
 * inputBuffer from its text. Keypad clicks edit that buffer, and applyInput copies it into the
 * field only when it passes the field's length limits. calculate parses the three fields and the
 * spinner choice into a LoanAmortization, shows the formatted payment, interest and total, and
 * builds the share text. Lifecycle methods use needsInit to wire views once per inflated layout,
 * then restore saved field text and any shown result after the view is recreated.
 */
package app.ui2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.LoanAmortization;
import app.calc.util.CalcHelper;
import app.calc.util.CalculationListener;
import androidx.core.content.ContextCompat;
import app.dialog.ActionDismissListener;
import app.dialog.AppPreferences;
import app.dialog.LoanScheduleDialog;
import app.analytics.Analytics;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import java.util.Locale;
import java.util.Objects;
import com.google.common.base.ScreenHelpers;
import androidx.activity.StringHelpers;

public final class LoanCalculatorFragment extends Fragment implements View.OnClickListener, CalculationListener {

    public static LoanCalculatorFragment instance = null;

    /**
     * Static so the static showKeyboard can reach it; onCreateView reassigns it each time a layout
     * is inflated.
     */
    public static View rootView;

    public final Context context;

    public final MainActivity activity;

    /**
     * The three input fields hold the text that calculate parses; principalField may contain
     * commas, which calculate strips before parsing.
     */
    public EditText principalField;

    public EditText rateField;

    public EditText periodField;

    public TextView monthlyPaymentView;

    public TextView totalInterestView;

    public TextView totalPaymentsView;

    public Button scheduleButton;

    /**
     * A new dialog is created on each schedule-button click; onStart and onPause use its loaded
     * flag to decide whether it survives a pause.
     */
    public LoanScheduleDialog scheduleDialog;

    public LoanAmortization amortization;

    /**
     * Multiline summary built by calculate and read through getResultText; it is null until the
     * first calculation and empty after reset.
     */
    public String shareText;

    public final CalcHelper settings;

    public final AppPreferences prefs;

    /**
     * Marks which field the keypad edits; onClick sets exactly one of the three flags, and
     * applyInput checks them in principal, rate, period order.
     */
    public boolean principalFocused;

    public boolean rateFocused;

    public boolean periodFocused;

    /**
     * Characters typed for the active field, without commas; applyInput copies them into the field
     * only when they pass that field's length rules.
     */
    public String inputBuffer;

    /**
     * Set only by the equals button, so that calculate counts the press and schedules the activity
     * task once; recalculations from onResume or refresh leave it false.
     */
    public boolean equalPressed;

    public Spinner monthSpinner;

    /**
     * Spinner index that onStart restores; reset returns it to 0.
     */
    public int spinnerPosition;

    /**
     * Last accepted text for each field, written back in onResume after the view is recreated;
     * null means there is nothing to restore.
     */
    public String savedPrincipal;

    public String savedRate;

    public String savedPeriod;

    /**
     * Becomes true once calculate has produced a result; onResume and refresh recalculate only
     * while it is set.
     */
    public boolean resultShown;

    /**
     * True from construction and from each onCreateView until the end of onResume, so view lookups
     * and listeners are set up once per inflated layout.
     */
    public boolean needsInit;

    public LoanCalculatorFragment(Context context, MainActivity activity) {
        // Takes the shared helper and preferences instances and starts with no active field, an
        // empty buffer, the first spinner entry and no result.
        this.settings = CalcHelper.getInstance();
        this.prefs = AppPreferences.getInstance();
        this.principalFocused = false;
        this.rateFocused = false;
        this.periodFocused = false;
        this.inputBuffer = "";
        this.equalPressed = false;
        this.spinnerPosition = 0;
        this.resultShown = false;
        this.needsInit = true;
        this.context = context;
        this.activity = activity;
    }

    /**
     * Swaps the result panel for the keypad; showResult does the reverse. It needs the rootView
     * that onCreateView stores.
     */
    public static void showKeyboard() {
        rootView.findViewById(R.id.result_constraint_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.keyboardInclude).setVisibility(View.VISIBLE);
    }

    /**
     * Each field is checked just before it is parsed, so an empty field ends the method and leaves
     * the previous results on screen.
     */
    public void calculate() {
        if (principalField.getText().toString().length() == 0)
            return;

        // Commas are removed because the principal text may contain them; for example "12,500"
        // parses as 12500.0.
        final double loanAmount = Double.parseDouble(principalField.getText().toString().replace(",", ""));
        if (rateField.getText().toString().length() == 0)
            return;
        final double interestRate = Double.parseDouble(rateField.getText().toString());
        if (periodField.getText().toString().length() == 0)
            return;

        int loanMonths;
        int ratePeriod;
        // The spinner text is matched case-insensitively against the first two entries of
        // R.array.spnmonth: entry 0 gives ratePeriod 1, entry 1 gives ratePeriod 0, and any other
        // text returns without computing.
        if (monthSpinner.getSelectedItem().toString().equalsIgnoreCase(getResources().getStringArray(R.array.spnmonth)[0])) {
            loanMonths = Integer.parseInt(periodField.getText().toString());
            ratePeriod = 1;
        } else if (monthSpinner.getSelectedItem().toString().equalsIgnoreCase(getResources().getStringArray(R.array.spnmonth)[1])) {
            loanMonths = Integer.parseInt(periodField.getText().toString());
            ratePeriod = 0;
        } else {
            return;
        }
        final Context context = this.context;
        final AppPreferences prefs = AppPreferences.getInstance();
        // The two ratePeriod values choose different LoanAmortization constructors: ratePeriod 0
        // passes the period first, and ratePeriod 1 passes the amount first.
        if (ratePeriod == 0) {
            amortization = new LoanAmortization(loanMonths, loanAmount, interestRate);
        } else {
            amortization = new LoanAmortization(loanAmount, loanMonths, interestRate);
        }

        // Locale.US forces a dot as the decimal separator before formatNumber and the currency
        // prefix, whatever the device locale; for example a payment of 856.0749 becomes "856.07"
        // first.
        monthlyPaymentView.setText(String.format("%s%s", prefs.getCurrencySymbol(context), CalcHelper.formatNumber(String.format(Locale.US, "%.02f", amortization.payment))));
        totalInterestView.setText(String.format("%s%s", prefs.getCurrencySymbol(context), CalcHelper.formatNumber(String.format(Locale.US, "%.02f", amortization.totalInterest))));
        totalPaymentsView.setText(String.format("%s%s", prefs.getCurrencySymbol(context), CalcHelper.formatNumber(String.format(Locale.US, "%.02f", amortization.totalCost))));

        // The labels come from resources, so the share text follows the app language. The
        // principal line uses the raw field text, commas included, while the result lines reuse
        // the formatted views.
        String monthlyPaymentStr = requireContext().getResources().getString(R.string.Loan_Principal);
        String interestRateStr = requireContext().getResources().getString(R.string.Interest_Rate);
        String loanPeriod = requireContext().getResources().getString(R.string.Loan_Period);
        String showdetailed_Print = requireContext().getResources().getString(R.string.Monthly_Payment);
        String totalIntrestStr = requireContext().getResources().getString(R.string.Total_Interest);
        String totalPaymentsStr = requireContext().getResources().getString(R.string.Total_Payments);
        shareText = monthlyPaymentStr + ": " + prefs.getCurrencySymbol(context) + principalField.getText().toString() + "\n" +
                interestRateStr + ": " + rateField.getText().toString() + "\n" +
                loanPeriod + ": " + periodField.getText().toString() + " " + monthSpinner.getSelectedItem().toString() + "\n" +
                showdetailed_Print + ": " + monthlyPaymentView.getText() + "\n" +
                totalIntrestStr + " " + totalInterestView.getText() + "\n" +
                totalPaymentsStr + " " + totalPaymentsView.getText();

        // Marking the result as shown before showResult lets onResume and refresh recompute it
        // later.
        resultShown = true;
        showResult();

        // Only an equals-button press reaches this point with the flag set; clearing it keeps a
        // later recalculation from counting the press again.
        if (equalPressed) {
            settings.pressCount = settings.pressCount + 1;
            equalPressed = false;
            activity.scheduleDelayedTask();
        }
    }

    /**
     * Clearing the saved values and resultShown stops onResume from restoring old input or
     * results, and the empty shareText makes the share item show a toast instead.
     */
    public void reset() {
        principalField.setText("");
        rateField.setText("");
        periodField.setText("");
        monthlyPaymentView.setText("0");
        totalInterestView.setText("0");
        totalPaymentsView.setText("0");
        inputBuffer = "";
        monthSpinner.setSelection(0);
        spinnerPosition = 0;
        savedPrincipal = null;
        savedRate = null;
        savedPeriod = null;
        resultShown = false;
        shareText = "";
        principalField.requestFocus();
        equalPressed = false;
    }

    /**
     * Shows the results and hides the keypad. Screen size is measured as pixels divided by
     * density, and the schedule button is hidden only when the width is under 280 and the height
     * is under 300; for example 720x1280 pixels at density 2.0 gives 360x640, so the button stays
     * visible.
     */
    public void showResult() {
        rootView.findViewById(R.id.result_constraint_layout).setVisibility(View.VISIBLE);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float yInches = metrics.heightPixels / metrics.density;
        float xInches = metrics.widthPixels / metrics.density;
        if (xInches < 280 && yInches < 300)
            scheduleButton.setVisibility(View.GONE);
        else
            scheduleButton.setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.keyboardInclude).setVisibility(View.GONE);
    }

    public void applyInput() {
        // Any edit cancels a pending equals press, so the next calculate will not count it.
        equalPressed = false;
        if (principalFocused) {
            // Principal limits are up to 12 characters when the buffer has a dot and up to 9
            // without one; for example "123456789" is accepted, but a tenth digit is not.
            if (inputBuffer.contains(".") && inputBuffer.length() <= 12) {
                principalField.setText(inputBuffer);
                savedPrincipal = inputBuffer;
                final EditText principalField = this.principalField;
                // regroup runs only on non-empty text, so deleting the last digit just leaves the
                // field blank.
                if (!ScreenHelpers.isEmpty(principalField))
                    ScreenHelpers.regroup(principalField, settings);
            } else if (!inputBuffer.contains(".") && inputBuffer.length() <= 9) {
                principalField.setText(inputBuffer);
                savedPrincipal = inputBuffer;
                final EditText principalField = this.principalField;
                if (!ScreenHelpers.isEmpty(principalField))
                    ScreenHelpers.regroup(principalField, settings);
            } else {
                // A rejected key is undone by rebuilding the buffer from the field text with
                // commas removed, so the buffer and the field agree again.
                inputBuffer = ScreenHelpers.replaceText(principalField, ",", "");
            }
        } else if (rateFocused) {
            // Rate limits are up to 5 characters with a dot, such as "12.75", and up to 2 digits
            // without one, so "100" is refused.
            if (inputBuffer.contains(".") && inputBuffer.length() <= 5) {
                rateField.setText(inputBuffer);
                savedRate = inputBuffer;
            } else if (!inputBuffer.contains(".") && inputBuffer.length() <= 2) {
                rateField.setText(inputBuffer);
                savedRate = inputBuffer;
            } else {
                inputBuffer = ScreenHelpers.replaceText(rateField, ",", "");
            }
        } else if (periodFocused) {
            // The period accepts at most three digits and never a dot, so Integer.parseInt in
            // calculate gets a whole number no greater than 999.
            if (inputBuffer.contains(".") || inputBuffer.length() > 3) {
                inputBuffer = ScreenHelpers.replaceText(periodField, ",", "");
            } else {
                periodField.setText(inputBuffer);
                savedPeriod = inputBuffer;
            }
        }
    }

    @Override
    public void onClick(View view) {
        final Context context = this.context;
        final MainActivity activity = this.activity;

        final int option = view.getId();
        // Tapping a field makes it the only active one and reseeds the buffer from its text, with
        // commas stripped for the principal, so typing continues from what is shown.
        if (option == R.id.text_field_edit_text) {
            principalFocused = true;
            rateFocused = false;
            periodFocused = false;
            inputBuffer = ScreenHelpers.replaceText(principalField, ",", "");
            // Posted with zero delay, so it runs after this click handling finishes; the index 0,
            // 1 or 2 names the field, matching the listeners attached in onResume.
            principalField.postDelayed(new CursorToEndRunnable3(this, 0), 0L);
            showKeyboard();
        } else if (option == R.id.text_field_two_edit_text) {
            principalFocused = false;
            rateFocused = true;
            periodFocused = false;
            inputBuffer = rateField.getText().toString();
            rateField.postDelayed(new CursorToEndRunnable3(this, 1), 0L);
            showKeyboard();
        } else if (option == R.id.text_field_three_edit_text) {
            principalFocused = false;
            rateFocused = false;
            periodFocused = true;
            inputBuffer = periodField.getText().toString();
            periodField.postDelayed(new CursorToEndRunnable3(this, 2), 0L);
            showKeyboard();
        } else if (option == R.id.reset_button) {
            // The keypad is shown before reset, as the clear-all key and the refresh menu item
            // also do.
            showKeyboard();
            reset();
        } else if (option == R.id.loan_schedule_button) {
            // The dialog gets the current amortization and result text, and it is kept in
            // scheduleDialog so onStart and onPause can manage it.
            scheduleDialog = new LoanScheduleDialog(context, activity, amortization, getResultText());
            scheduleDialog.show();
            scheduleDialog.setOnDismissListener(new ActionDismissListener(this, 5));
        } else if (option == R.id.number0Button) {
            // join fills the builder returned by keyPress with the buffer plus the digit;
            // applyInput then keeps the new text or undoes it according to the field limits.
            inputBuffer = StringHelpers.join(ScreenHelpers.keyPress(settings, context), inputBuffer, "0");
            applyInput();
        } else if (option == R.id.number1Button) {
            inputBuffer = StringHelpers.join(ScreenHelpers.keyPress(settings, context), inputBuffer, "1");
            applyInput();
        } else if (option == R.id.number2Button) {
            inputBuffer = StringHelpers.join(ScreenHelpers.keyPress(settings, context), inputBuffer, "2");
            applyInput();
        } else if (option == R.id.number3Button) {
            inputBuffer = StringHelpers.join(ScreenHelpers.keyPress(settings, context), inputBuffer, "3");
            applyInput();
        } else if (option == R.id.number4Button) {
            inputBuffer = StringHelpers.join(ScreenHelpers.keyPress(settings, context), inputBuffer, "4");
            applyInput();
        } else if (option == R.id.number5Button) {
            inputBuffer = StringHelpers.join(ScreenHelpers.keyPress(settings, context), inputBuffer, "5");
            applyInput();
        } else if (option == R.id.number6Button) {
            inputBuffer = StringHelpers.join(ScreenHelpers.keyPress(settings, context), inputBuffer, "6");
            applyInput();
        } else if (option == R.id.number7Button) {
            inputBuffer = StringHelpers.join(ScreenHelpers.keyPress(settings, context), inputBuffer, "7");
            applyInput();
        } else if (option == R.id.number8Button) {
            inputBuffer = StringHelpers.join(ScreenHelpers.keyPress(settings, context), inputBuffer, "8");
            applyInput();
        } else if (option == R.id.number9Button) {
            inputBuffer = StringHelpers.join(ScreenHelpers.keyPress(settings, context), inputBuffer, "9");
            applyInput();
        } else if (option == R.id.number00Button) {
            // "00" adds two characters at once, so near a limit the whole key is refused; for
            // example an 8-digit principal plus "00" makes 10 characters, and the field stays at
            // 8.
            inputBuffer = StringHelpers.join(ScreenHelpers.keyPress(settings, context), inputBuffer, "00");
            applyInput();
        } else if (option == R.id.dotButton) {
            settings.vibrate(context);
            // A dot is added only outside the period field, only once, and never as the first
            // character, so this key cannot start a buffer with a dot.
            if (!periodFocused && !inputBuffer.contains(".") && !inputBuffer.equals("")) {
                inputBuffer = StringHelpers.join(new StringBuilder(), inputBuffer, ".");
            }
            applyInput();
        } else if (option == R.id.allClearButton) {
            settings.vibrate(context);
            showKeyboard();
            reset();
        } else if (option == R.id.deleteImageConstraintLayout || option == R.id.delete) {
            settings.vibrate(context);
            // Deleting from an empty buffer changes nothing. applyInput still runs, and a buffer
            // emptied here leaves the field blank.
            int currentNumBufferLeft = inputBuffer.length();
            if (!inputBuffer.isEmpty()) {
                inputBuffer = inputBuffer.substring(0, currentNumBufferLeft - 1);
            }
            applyInput();
        } else if (option == R.id.equalButton) {
            settings.vibrate(context);
            activity.logFragmentEvent("EqualButtonClk");
            // The flag tells calculate that this run came from the equals key.
            equalPressed = true;
            calculate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = this.context;
        // Font scale and locale are applied before the layout is inflated.
        CalcHelper.getInstance().resetFontScale(context);
        CalcHelper.getInstance().updateLocale(context);
        final MainActivity activity = this.activity;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        // Each inflation replaces the static rootView and sets needsInit, so onStart and onResume
        // rebind views from the new layout.
        rootView = inflater.inflate(R.layout.fragment_loan_calculator, container, false);
        setHasOptionsMenu(true);
        needsInit = true;
        // refresh() recalculates only while this is true.
        settings.isInverse = true;
        final int orientation = settings.getOrientationCode();
        // The banner ad is hidden for either landscape orientation code and shown otherwise.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
            activity.hideBannerAd();
        else
            activity.showBannerAd();

        activity.logScreenEvent();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lookups and listener wiring run only for a freshly inflated layout, not on every
        // restart.
        if (needsInit) {
            scheduleButton = rootView.findViewById(R.id.loan_schedule_button);
            scheduleButton.setOnClickListener(this);
            rootView.findViewById(R.id.reset_button).setOnClickListener(this);
            monthlyPaymentView = rootView.findViewById(R.id.text_view_text_view);
            totalInterestView = rootView.findViewById(R.id.text_view_two_text_view);
            totalPaymentsView = rootView.findViewById(R.id.text_view_three_text_view);
            monthSpinner = rootView.findViewById(R.id.spinner);
            principalField = rootView.findViewById(R.id.text_field_edit_text);
            // The soft keyboard is turned off on all three fields because input arrives from the
            // layout's keypad through onClick.
            principalField.setShowSoftInputOnFocus(false);
            rateField = rootView.findViewById(R.id.text_field_two_edit_text);
            rateField.setShowSoftInputOnFocus(false);
            periodField = rootView.findViewById(R.id.text_field_three_edit_text);
            periodField.setShowSoftInputOnFocus(false);
            rootView.findViewById(R.id.number0Button).setOnClickListener(this);
            rootView.findViewById(R.id.number1Button).setOnClickListener(this);
            rootView.findViewById(R.id.number2Button).setOnClickListener(this);
            rootView.findViewById(R.id.number3Button).setOnClickListener(this);
            rootView.findViewById(R.id.number4Button).setOnClickListener(this);
            rootView.findViewById(R.id.number5Button).setOnClickListener(this);
            rootView.findViewById(R.id.number6Button).setOnClickListener(this);
            rootView.findViewById(R.id.number7Button).setOnClickListener(this);
            rootView.findViewById(R.id.number8Button).setOnClickListener(this);
            rootView.findViewById(R.id.number9Button).setOnClickListener(this);
            rootView.findViewById(R.id.number00Button).setOnClickListener(this);
            rootView.findViewById(R.id.dotButton).setOnClickListener(this);
            rootView.findViewById(R.id.allClearButton).setOnClickListener(this);
            rootView.findViewById(R.id.deleteImageConstraintLayout).setOnClickListener(this);
            rootView.findViewById(R.id.equalButton).setOnClickListener(this);
            principalField.setOnClickListener(this);
            rateField.setOnClickListener(this);
            periodField.setOnClickListener(this);
            monthSpinner = rootView.findViewById(R.id.spinner);
            monthSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this, 0));
            // Restores the saved spinner index after the listener is attached.
            monthSpinner.setSelection(spinnerPosition);
            final Context context = this.context;
            // For Dutch, the principal label is reduced to size 14, in sp, the default unit of
            // TextView.setTextSize.
            if (prefs.getLanguageName(context).equalsIgnoreCase("nl"))
                ((TextView) rootView.findViewById(R.id.loan_principal_text_view)).setTextSize(14);
        }
        // Works with onPause: a showing dialog with loaded set survives one pause, then this line
        // clears loaded so the next pause dismisses it.
        if (scheduleDialog != null && (scheduleDialog.loaded && scheduleDialog.isShowing()))
            scheduleDialog.loaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        final androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        // requireNonNull makes a missing action bar fail here rather than at setTitle.
        Objects.requireNonNull(actionBar).setTitle(getResources().getString(R.string.loan_calculator));

        final Context context = this.context;
        final AppPreferences prefs = this.prefs;
        // When isLastItem holds, the startup calculator preference is set to 10.
        final int lastItem = prefs.isLastItem(context) ? 1 : 0;
        if (lastItem != 0)
            prefs.setStartupCal(context, 10);

        final CalcHelper settings = this.settings;
        if (needsInit) {
            // On tablets the result panel uses a gradient drawable for theme 0 and, for other
            // themes, a rounded background tinted with a per-theme color resource.
            if (CalcHelper.isTablet(context)) {
                final View resultLayout = rootView.findViewById(R.id.result_constraint_layout);
                final int themeIndex = Analytics.themeIndex;
                if (themeIndex == 0) {
                    resultLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_gradient));
                } else {
                    int backgroundColor;
                    switch (themeIndex) {
                        case 0:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        default:
                            backgroundColor = 0;
                            break;

                        case 1:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            backgroundColor = R.color.light_magenta2;
                            break;

                        case 2:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            backgroundColor = R.color.sky_blue_background;
                            break;

                        case 3:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            backgroundColor = R.color.red_background;
                            break;

                        case 4:
                            StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            backgroundColor = R.color.dark_red_background;
                            break;

                        case 5:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            backgroundColor = R.color.dark_blue_background;
                            break;

                        case 6:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            backgroundColor = R.color.light_green_background;
                            break;

                        case 7:
                            StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            backgroundColor = R.color.dark_blue;
                            break;

                        case 8:
                            StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                            backgroundColor = R.color.yellow_background;
                            break;

                        case 9:
                            StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            backgroundColor = R.color.green_background;
                            break;

                        case 10:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            backgroundColor = R.color.white_blue;
                            break;
                    }
                    // The cast requires this drawable to be a GradientDrawable; setColor then
                    // fills it with the chosen theme color.
                    resultLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.tablet_loan_result_view_background));
                    final GradientDrawable resultBackground = (GradientDrawable) resultLayout.getBackground();
                    resultBackground.setColor(ContextCompat.getColor(context, backgroundColor));
                }
            }

            // Focus listeners and text watchers are added only under needsInit because
            // addTextChangedListener accumulates, and repeating it would fire each watcher several
            // times; indexes 0, 1 and 2 tell the shared classes which field they serve.
            principalField.setOnFocusChangeListener(new ConversionFocusListener(this, 0));
            principalField.addTextChangedListener(new FieldTextWatcher(this, 0));
            principalField.requestFocus();
            rateField.setOnFocusChangeListener(new ConversionFocusListener(this, 1));
            rateField.addTextChangedListener(new FieldTextWatcher(this, 1));
            periodField.setOnFocusChangeListener(new ConversionFocusListener(this, 2));
            periodField.addTextChangedListener(new FieldTextWatcher(this, 2));
            scheduleButton.setBackground(ContextCompat.getDrawable(context, R.drawable.loan_calculator_schedule_button_background));
        }

        // Saved text is written back outside the needsInit block, so it is restored on every
        // resume, and the principal is regrouped as in applyInput.
        if (savedPrincipal != null) {
            principalField.setText(savedPrincipal);
            final EditText principalField = this.principalField;
            if (!ScreenHelpers.isEmpty(principalField))
                ScreenHelpers.regroup(principalField, settings);
        }
        if (savedRate != null) {
            rateField.setText(savedRate);
        }
        if (savedPeriod != null) {
            periodField.setText(savedPeriod);
        }
        // A shown result is recomputed so the views and shareText match the restored fields.
        if (resultShown) {
            showResult();
            calculate();
        }
        // Registers this fragment as the current one and ends the one-time setup for this layout.
        MainActivity.currentFragment = this;
        needsInit = false;
    }

    @Override
    public void onPause() {
        // Dismisses the schedule dialog on pause unless its loaded flag is set; onStart describes
        // how that flag is cleared.
        if (scheduleDialog != null && (!scheduleDialog.loaded && scheduleDialog.isShowing()))
            scheduleDialog.dismiss();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.age_menu, menu);
        // The third item of the inflated menu is hidden on this screen.
        menu.getItem(2).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final MainActivity activity = this.activity;
        final int option = item.getItemId();
        if (option == R.id.share) {
            activity.logFragmentEvent("ShareOptionClk");
            // An empty result, meaning nothing has been calculated yet or reset has run, shows a
            // toast instead of sharing.
            if (getResultText().equals("")) {
                final Context context = this.context;
                ScreenHelpers.showToast(context, R.string.entervalue, context, 1);
            } else {
                settings.shareText(getResultText());
            }
            return true;
        } else if (option == R.id.refresh) {
            // The refresh item clears all input, like the clear-all key.
            activity.logFragmentEvent("DeleteOptionClk");
            showKeyboard();
            reset();
            return true;
        } else if (option == R.id.mainCalculator) {
            activity.logFragmentEvent("ClassicCalculatorOptionClk");
            // Any exception from the activity call is printed and swallowed, so the item is still
            // reported as handled.
            try {
                activity.logClassicCalcClick();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        final int themeIndex = Analytics.themeIndex;
        // Black icons are the default. Themes 8 and 10 keep them, while every other index,
        // including any outside 0 to 10, switches all three icons to white.
        int menuIcon = R.drawable.ic_general_calculator_toolbar_black;
        int shareIcon = R.drawable.share_icon_black;
        int clearIcon = R.drawable.delete_icon_black;
        switch (themeIndex) {
            case 0:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                clearIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 1:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                clearIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 2:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                clearIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 3:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                clearIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 4:
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                clearIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 5:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                clearIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 6:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                clearIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 7:
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                clearIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 8:
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                break;

            case 9:
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                clearIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 10:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;

            default:
                clearIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
        }
        // Read the chain from the inside out: the refresh item is styled first, then the share
        // item, then the calculator item, whose title is set last on the outermost result.
        final MenuItem item = menu.findItem(R.id.refresh);
        final Context context = this.context;
        // Themed icons and titles for the refresh, share and calculator items
        ScreenHelpers.setIconAndFind(context, menuIcon,
                ScreenHelpers.setTitleAndFind(context, R.string.share,
                        ScreenHelpers.setIconAndFind(context, shareIcon,
                                ScreenHelpers.setTitleAndFind(context, R.string.delete,
                                        ScreenHelpers.setIconAndFind(context, clearIcon, item, menu, R.id.refresh), menu, R.id.share), menu, R.id.share),
                        menu, R.id.mainCalculator), menu, R.id.mainCalculator)
                .setTitle(context.getResources().getString(R.string.general_calculator));
        super.onPrepareOptionsMenu(menu);
    }

    public String getResultText() {
        final String resultText;
        try {
            // shareText is null until the first calculate or reset, so isEmpty throws a
            // NullPointerException there, and the catch turns that into "".
            resultText = shareText.isEmpty() ? "" : shareText;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
        return resultText;
    }

    @Override
    public void refresh() {
        // As a CalculationListener callback it recalculates only while settings.isInverse, set in
        // onCreateView, is true and a result is showing, so an empty screen stays unchanged.
        if (settings.isInverse && resultShown) {
            showResult();
            calculate();
        }
    }
}
