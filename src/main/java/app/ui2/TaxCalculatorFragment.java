/*
 * Sales-tax calculator screen: the user enters an original price and a tax percentage on an
 * in-screen keypad, and calculate() shows the total and the tax amount. onCreateView inflates the
 * layout, onStart binds the views and restores saved field text, and onResume attaches the keypad,
 * watcher and focus listeners, so onResume depends on the bindings made in onStart. Keypad input
 * builds pendingInput, limitInput copies it into the active field within length limits, and
 * calculate() writes results into views and into the cached totalText and taxText strings that
 * onResume redraws from.
 */
package app.ui2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.StringHelpers;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.common.base.ScreenHelpers;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import java.util.Locale;
import java.util.Objects;

import app.analytics.Analytics;
import app.dialog.AppPreferences;
import androidx.core.content.ContextCompat;
import app.calc.util.CalcHelper;
import app.calc.util.CalculationListener;

public final class TaxCalculatorFragment extends Fragment implements CalculationListener {
    public static TaxCalculatorFragment instance;
    public final Context context;
    public final MainActivity activity;
    /**
     * Both are process-wide singletons, so state such as helper.isInverse and helper.pressCount is
     * shared with the other calculator screens.
     */
    public final AppPreferences settings = AppPreferences.getInstance();
    public final CalcHelper helper = CalcHelper.getInstance();
    public Button clearButton, deleteButton, equalsButton, dotButton, doubleZeroButton, digitButton0, digitButton1, digitButton2,
            digitButton3, digitButton4, digitButton5, digitButton6, digitButton7, digitButton8, digitButton9;
    public EditText originalPriceEdit, taxEdit;
    public TextView resultTextView, finalAmountTextView, saveTextView;
    public View rootView;
    public RelativeLayout deleteLayout;
    /**
     * editingOriginal and editingTax pick which field limitInput writes into. resultPending is
     * cleared by every limitInput call; a calculate() that runs while it is still true counts a
     * press and schedules the activity task.
     */
    public boolean editingOriginal = false, editingTax = false, resultPending = false;
    /**
     * savedOriginalPrice and savedTaxRate hold the last accepted field text, and onStart writes
     * them back into the views; null, as after reset(), means nothing is restored. pendingInput is
     * the candidate text for the field being edited.
     */
    public String savedOriginalPrice, savedTaxRate, pendingInput = "";
    public String totalText = "", taxText = "";
    /**
     * Set by calculate() and cleared by reset(); refresh() and onResume() recalculate only while
     * it is true.
     */
    public boolean hasResult = false;

    public TaxCalculatorFragment(@NonNull Context context, @NonNull MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * helper.isInverse is set to true by this fragment in onCreateView and onResume. The early
     * return means an external refresh does nothing until a result has been shown.
     */
    @Override
    public void refresh() {
        if (!helper.isInverse || !hasResult) return;
        calculate();
    }

    /**
     * The price field accepts up to 13 characters when the text has a dot and 10 without one; the
     * tax field accepts 5 and 2. For example, tax "12.5" (4 chars, dot) is accepted, while "123"
     * (3 chars, no dot) is rejected.
     */
    public void limitInput() {
        // Any edit cancels a pending press, so only a calculate() with no input in between counts
        // it.
        resultPending = false;
        if (editingOriginal) {
            if (pendingInput.contains(".") && pendingInput.length() <= 13) {
                originalPriceEdit.setText(pendingInput);
                savedOriginalPrice = pendingInput;
                // Regrouping runs only on a non-empty field. The price field can therefore hold
                // comma separators, which is why the rejection branch and calculate() strip
                // commas.
                if (!ScreenHelpers.isEmpty(originalPriceEdit))
                    ScreenHelpers.regroup(originalPriceEdit, helper);
            } else if (!pendingInput.contains(".") && pendingInput.length() <= 10) {
                originalPriceEdit.setText(pendingInput);
                savedOriginalPrice = pendingInput;
                if (!ScreenHelpers.isEmpty(originalPriceEdit))
                    ScreenHelpers.regroup(originalPriceEdit, helper);
            } else {
                // When the text is rejected the field keeps its old text, and pendingInput is
                // rebuilt from that text without commas, so the next keypress extends the last
                // accepted value.
                pendingInput = ScreenHelpers.replaceText(originalPriceEdit, ",", "");
            }
        } else if (editingTax) {
            if (pendingInput.contains(".") && pendingInput.length() <= 5) {
                taxEdit.setText(pendingInput);
                savedTaxRate = pendingInput;
            } else if (!pendingInput.contains(".") && pendingInput.length() <= 2) {
                taxEdit.setText(pendingInput);
                savedTaxRate = pendingInput;
            } else {
                pendingInput = ScreenHelpers.replaceText(taxEdit, ",", "");
            }
        }
    }

    /**
     * Returns without touching the views while either field is empty. Example: price "1,000" and
     * tax "8" give origValue 1000, tax = 1000 * 8 / 100 = 80 and total 1080, formatted as
     * "1080.00" before formatNumber and the currency symbol are applied.
     */
    public void calculate() {
        if (ScreenHelpers.hasText(originalPriceEdit, "") || ScreenHelpers.hasText(taxEdit, "")) return;

        double total, tax;
        // Commas are stripped because the price field may hold grouping separators; the tax text
        // is parsed as is.
        final double origValue =
                Double.parseDouble(originalPriceEdit.getText().toString().replace(",", ""));
        tax = origValue * (Double.parseDouble(taxEdit.getText().toString())) / 100;
        total = origValue + tax;

        ScreenHelpers.setText(context, R.string.total_price, finalAmountTextView);
        // Locale.US makes %.02f always use a dot as the decimal mark, whatever the device locale,
        // before formatNumber reformats the number.
        resultTextView.setText(String.format("%s %s", settings.getCurrencySymbol(context),
                CalcHelper.formatNumber(String.format(Locale.US, "%.02f", total))));

        // The same string is cached so that onResume can restore the total without recalculating.
        totalText = String.format("%s %s", settings.getCurrencySymbol(context),
                CalcHelper.formatNumber(String.format(Locale.US, "%.02f", total)));

        // The tax line starts with whatever CalcUtils.appendValueTo writes into the builder,
        // followed by the formatted tax; showTax then adds the label and caches it.
        StringBuilder valueBuilder = new StringBuilder();
        CalcUtils.appendValueTo(settings, context, valueBuilder, " ");
        showTax(valueBuilder.append(
                CalcHelper.formatNumber(String.format(Locale.US, "%.02f", tax))).toString());
        hasResult = true;
        // An equals-style press counts only once: pressCount is bumped, the flag is cleared, and
        // then the activity's delayed task is scheduled.
        if (resultPending) {
            helper.pressCount++;
            resultPending = false;
            activity.scheduleDelayedTask();
        }
    }

    /**
     * Returns the screen to its empty state. Clearing the saved values stops onStart from
     * restoring them, and clearing hasResult stops refresh() and onResume() from recalculating.
     */
    public void reset() {
        originalPriceEdit.setText("");
        taxEdit.setText("");
        pendingInput = "";
        ScreenHelpers.setText(context, R.string.enter_details, finalAmountTextView);
        resultTextView.setText(context.getResources().getString(R.string._00_dot_00));
        showTax(context.getResources().getString(R.string._00_dot_00));
        savedOriginalPrice = null;
        savedTaxRate = null;
        hasResult = false;
        totalText = "";
        taxText = "";
        resultPending = false;
    }

    /**
     * Builds "label: value" and enlarges everything from index firstPart.length() + 1 to the end.
     * That index is the space after the colon: with a 3-letter label and "5.00", f is "Tax: 5.00",
     * so the span covers " 5.00". The value is also stored in taxText so onResume can redraw it.
     */
    public void showTax(String tax) {
        String firstPart = context.getResources().getString(R.string.tax);
        String f = String.format("%s: %s", firstPart, tax);
        SpannableString spannableString = new SpannableString(f);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.5f);//1.5 times its size
        spannableString.setSpan(relativeSizeSpan, firstPart.length() + 1, f.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        saveTextView.setText(spannableString);
        taxText = tax;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.age_menu, menu);
        // The item at position 2 of age_menu is hidden on this screen; the refresh, share and
        // mainCalculator ids are handled below.
        menu.getItem(2).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are only inflated here; they are looked up in onStart. Setting isInverse lets
        // refresh() act while this screen is in use.
        super.onCreateView(inflater, container, savedInstanceState);
        helper.resetFontScale(context);
        CalcHelper.getInstance().updateLocale(context);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootView = inflater.inflate(R.layout.fragment_tax_calculator, container, false);
        setHasOptionsMenu(true);
        helper.isInverse = true;
        activity.updateBannerVisibility(620.0f);
        activity.logScreenEvent();
        return rootView;
    }

    /**
     * Handles three ids: refresh resets the screen, share sends a text summary and mainCalculator
     * logs the click. Any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.refresh) {
            activity.logFragmentEvent("DeleteOptionClk");
            reset();
            return true;
        } else if (id == R.id.share) {
            activity.logFragmentEvent("ShareOptionClk");
            // Share is refused only when both fields are empty; with just one field filled it
            // still proceeds.
            if (ScreenHelpers.isEmpty(originalPriceEdit) && ScreenHelpers.isEmpty(taxEdit)) {
                ScreenHelpers.showToast(context, R.string.plz_set_bmi, context, 0);
                return true;
            }
            // The summary takes the price text as displayed, commas included. It also uses the
            // current labels of the result views and the plain text of the spanned tax line.
            String copyBMIInfo = context.getResources().getString(R.string.added_tax) + ": " + taxEdit.getText() + " %\n" +
                    context.getResources().getString(R.string.original_price) + ": " + settings.getCurrencySymbol(context) + originalPriceEdit.getText() + "\n" + finalAmountTextView.getText() + ": " + resultTextView.getText() + "\n" + saveTextView.getText();
            helper.shareText(copyBMIInfo);
            return true;
        } else if (id == R.id.mainCalculator) {
            activity.logFragmentEvent("ClassicCalculatorOptionClk");
            // Exceptions from the logging call are printed and swallowed, so the item is still
            // reported as handled.
            try {
                activity.logClassicCalcClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Icon colours follow Analytics.themeIndex: indexes 8 and 10 get the black icon set, and every
     * other value gets the white set, including any index without a case of its own.
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        int deleteDrawable, calcDrawable, shareDrawable;
        // Toolbar icons follow the current theme
        switch (Analytics.themeIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteDrawable = R.drawable.delete_icon_white;
                shareDrawable = R.drawable.share_icon_white;
                calcDrawable = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 6:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteDrawable = R.drawable.delete_icon_white;
                shareDrawable = R.drawable.share_icon_white;
                calcDrawable = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 4:
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteDrawable = R.drawable.delete_icon_white;
                shareDrawable = R.drawable.share_icon_white;
                calcDrawable = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 7:
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteDrawable = R.drawable.delete_icon_white;
                shareDrawable = R.drawable.share_icon_white;
                calcDrawable = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 9:
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteDrawable = R.drawable.delete_icon_white;
                shareDrawable = R.drawable.share_icon_white;
                calcDrawable = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 10:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteDrawable = R.drawable.delete_icon_black;
                shareDrawable = R.drawable.share_icon_black;
                calcDrawable = R.drawable.ic_general_calculator_toolbar_black;
                break;
            case 8:
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                deleteDrawable = R.drawable.delete_icon_black;
                shareDrawable = R.drawable.share_icon_black;
                calcDrawable = R.drawable.ic_general_calculator_toolbar_black;
                break;
            default:
                deleteDrawable = R.drawable.delete_icon_white;
                shareDrawable = R.drawable.share_icon_white;
                calcDrawable = R.drawable.ic_general_calculator_toolbar_white;
                break;
        }
        // Each helper receives the current item and the id of the item to look up next, and its
        // return value becomes item for the following call. After the chain, item is the one found
        // for mainCalculator, and its title is set directly.
        MenuItem item = menu.findItem(R.id.refresh);
        item = ScreenHelpers.setIconAndFind(context, deleteDrawable, item, menu, R.id.refresh);
        item = ScreenHelpers.setTitleAndFind(context, R.string.delete, item, menu, R.id.share);
        item = ScreenHelpers.setIconAndFind(context, shareDrawable, item, menu, R.id.share);
        item = ScreenHelpers.setTitleAndFind(context, R.string.share, item, menu, R.id.mainCalculator);
        item = ScreenHelpers.setIconAndFind(context, calcDrawable, item, menu, R.id.mainCalculator);
        item.setTitle(context.getResources().getString(R.string.general_calculator));
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Listeners are attached here rather than in onStart, so they always bind to the views that
     * onStart has just looked up. The int given to each listener tells it which control it serves;
     * codes 7 and 8 belong to the price and tax fields.
     */
    @Override
    public void onResume() {
        super.onResume();
        helper.isInverse = true;
        deleteButton.setBackground(ContextCompat.getDrawable(context, R.drawable.delete_button_red2));
        // Redraws the cached tax line, or the zero placeholder when no tax has been calculated.
        if (taxText != null && !taxText.isEmpty()) {
            showTax(taxText);
        } else {
            showTax(context.getResources().getString(R.string._00_dot_00));
        }
        deleteLayout.setOnClickListener(new KeypadClickListener(this, 0));
        deleteButton.setOnClickListener(new KeypadClickListener(this, 9));
        equalsButton.setOnClickListener(new KeypadClickListener(this, 10));
        dotButton.setOnClickListener(new KeypadClickListener(this, 11));
        clearButton.setOnClickListener(new KeypadClickListener(this, 12));
        digitButton0.setOnClickListener(new KeypadClickListener(this, 13));
        doubleZeroButton.setOnClickListener(new KeypadClickListener(this, 14));
        digitButton1.setOnClickListener(new KeypadClickListener(this, 15));
        digitButton2.setOnClickListener(new KeypadClickListener(this, 16));
        digitButton3.setOnClickListener(new KeypadClickListener(this, 17));
        digitButton4.setOnClickListener(new KeypadClickListener(this, 1));
        digitButton5.setOnClickListener(new KeypadClickListener(this, 2));
        digitButton6.setOnClickListener(new KeypadClickListener(this, 3));
        digitButton7.setOnClickListener(new KeypadClickListener(this, 4));
        digitButton8.setOnClickListener(new KeypadClickListener(this, 5));
        digitButton9.setOnClickListener(new KeypadClickListener(this, 6));
        // The soft keyboard is suppressed, so both fields receive input only through the keypad
        // buttons.
        originalPriceEdit.setShowSoftInputOnFocus(false);
        originalPriceEdit.setOnClickListener(new KeypadClickListener(this, 7));
        originalPriceEdit.addTextChangedListener(new InputTextWatcher(this, 0));
        originalPriceEdit.setOnFocusChangeListener(new FieldFocusListener(this, 0));
        // The price field takes focus first on each resume.
        originalPriceEdit.requestFocus();
        taxEdit.setShowSoftInputOnFocus(false);
        taxEdit.setOnClickListener(new KeypadClickListener(this, 8));
        taxEdit.addTextChangedListener(new InputTextWatcher(this, 1));
        taxEdit.setOnFocusChangeListener(new FieldFocusListener(this, 1));
        // Restores the cached total and its label before any recalculation.
        if (totalText != null && !totalText.isEmpty()) {
            resultTextView.setText(totalText);
            ScreenHelpers.setText(context, R.string.total_price, finalAmountTextView);
        }
        // Recomputes from the field text that onStart restored, so the views match the current
        // currency symbol and formatting.
        if (hasResult) {
            calculate();
        }
        // Registers this screen as the activity's current fragment.
        MainActivity.currentFragment = this;
    }

    @Override
    public void onStart() {
        super.onStart();
        ActionBar actionBar = activity.getSupportActionBar();
        // Throws a NullPointerException if the activity has no support action bar.
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getResources().getString(R.string.sales_tax_calculator));
        final int fragIndex = 11;
        final AppPreferences prefs = settings;
        final Context ctx = context;
        // 11 is the value stored as the startup calculator, and it is written only when
        // prefs.isLastItem returns true.
        if (prefs.isLastItem(ctx)) {
            prefs.setStartupCal(ctx, fragIndex);
        }
        // Views are rebound on every start, and onResume attaches its listeners to these same
        // references.
        resultTextView = (TextView) rootView.findViewById(R.id.result_text_view);
        finalAmountTextView = rootView.findViewById(R.id.final_amount_text_view);
        saveTextView = rootView.findViewById(R.id.save_text_view);
        taxEdit = (EditText) rootView.findViewById(R.id.edtTax);
        originalPriceEdit = (EditText) rootView.findViewById(R.id.edtOriginalPrice);
        digitButton1 = (Button) rootView.findViewById(R.id.button_1);
        digitButton2 = (Button) rootView.findViewById(R.id.button_2);
        digitButton3 = (Button) rootView.findViewById(R.id.button_3);
        digitButton4 = (Button) rootView.findViewById(R.id.button_4);
        digitButton5 = (Button) rootView.findViewById(R.id.button_5);
        digitButton6 = (Button) rootView.findViewById(R.id.button_6);
        digitButton7 = (Button) rootView.findViewById(R.id.button_7);
        digitButton8 = (Button) rootView.findViewById(R.id.button_8);
        digitButton9 = (Button) rootView.findViewById(R.id.button_9);
        digitButton0 = (Button) rootView.findViewById(R.id.button_0);
        doubleZeroButton = (Button) rootView.findViewById(R.id.button_00);
        dotButton = (Button) rootView.findViewById(R.id.button_dot);
        equalsButton = (Button) rootView.findViewById(R.id.button_equal);
        clearButton = (Button) rootView.findViewById(R.id.button_ac);
        deleteButton = (Button) rootView.findViewById(R.id.button_delete);
        deleteLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_button_delete);

        // Restores the saved price and, if it is not empty, rewrites it through
        // CalcHelper.formatDecimal.
        if (savedOriginalPrice != null) {
            originalPriceEdit.setText(savedOriginalPrice);
            if (!ScreenHelpers.isEmpty(originalPriceEdit))
                originalPriceEdit.setText(CalcHelper.formatDecimal(originalPriceEdit.getText().toString()));
        }
        // The tax rate is restored exactly as saved, with no reformatting.
        if (savedTaxRate != null) {
            taxEdit.setText(savedTaxRate);
        }
    }
}
