/*
 * Discount calculator screen: three keypad-driven fields take a tax rate, an original price and a
 * discount rate, and calculate() shows the final price and the amount saved. The view is inflated
 * in onCreateView and its widgets are looked up in onStart. onResume then wires the keypad buttons
 * and fields to listener objects told apart by small indices, so it depends on onStart having run
 * first. Typed text collects in pendingInput, and restoreInput commits it to the field marked by
 * the editing flags while keeping a saved copy of each value. The saved copies, the focused field
 * and hasResult let onResume refill the fields and redo the result when the view comes back.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import app.calc.util.CalcHelper;
import app.calc.util.CalculationListener;
import app.core.AppConstants;
import app.dialog.AppPreferences;
import androidx.core.content.ContextCompat;
import app.analytics.Analytics;

import com.google.common.base.ScreenHelpers;

import java.util.Locale;
import java.util.Objects;
import androidx.activity.StringHelpers;

public final class DiscountFragment extends Fragment implements CalculationListener {
    public static DiscountFragment instance;
    public final AppPreferences settings;
    public final CalcHelper calculatorHelper;
    public final MainActivity mainActivity;
    public final Context context;
    public EditText taxEdit;
    public EditText originalPriceEdit;
    public EditText discountEdit;
    /**
     * The editing flags mark which field restoreInput writes pendingInput into. It checks original
     * price first, then tax, then discount, so only the first flag that is set counts.
     */
    public boolean editingTax;
    public boolean editingOriginal;
    public boolean editingDiscount;
    public TextView resultTextView;
    public TextView finalAmountTextView;
    public TextView saveTextView;
    /**
     * Text being typed for the active field; restoreInput commits it, or replaces it with the
     * field's current text when it is too long.
     */
    public String pendingInput;
    public View rootView;
    /**
     * When true, the next calculate that produces a result bumps the helper's press count and
     * schedules the activity's delayed task once, then clears itself; resetFields and restoreInput
     * also clear it.
     */
    public boolean pendingRecalc;
    /**
     * Field to refocus in onResume: 1 tax (the starting value), 2 original price, 3 discount.
     */
    public int focusedField;
    /**
     * Last committed value of each field, reapplied by onResume; null means nothing to restore,
     * and resetFields sets all three back to null.
     */
    public String savedTax;
    public String savedOriginalPrice;
    public String savedDiscount;
    /**
     * Set once calculate has produced a result; refresh and onResume recalculate only while it is
     * set.
     */
    public boolean hasResult;
    public Button deleteButton;
    public RelativeLayout deleteTwoButtonLayout;
    public Button equalButton;
    public Button acButton;
    public Button buttonFive;
    public Button buttonNine;
    public Button buttonThirteen;
    public Button buttonFour;
    public Button buttonEight;
    public Button buttonTwelve;
    public Button buttonThree;
    public Button buttonSeven;
    public Button buttonEleven;
    public Button buttonTwo;
    public Button buttonSix;
    public Button buttonTen;

    /**
     * Takes the context and activity from the caller and fetches the shared settings and
     * calculator helper; all widget fields stay null until onStart looks them up.
     */
    public DiscountFragment(Context context, MainActivity mainActivity) {
        this.settings = AppPreferences.getInstance();
        this.calculatorHelper = CalcHelper.getInstance();
        this.editingOriginal = false;
        this.editingTax = false;
        this.editingDiscount = false;
        this.pendingInput = "";
        this.pendingRecalc = false;
        this.focusedField = 1;
        this.hasResult = false;
        this.context = context;
        this.mainActivity = mainActivity;
    }

    /**
     * Recalculates only when the helper's isInverse flag is on (onCreateView and onResume turn it
     * on) and a result is already showing, so the shown result is redrawn and no new one appears
     * on an untouched screen.
     */
    @Override
    public final void refresh() {
        if (this.calculatorHelper.isInverse && this.hasResult) {
            this.calculate();
        }
    }

    /**
     * Reads all three fields and does nothing unless each is non-empty after commas are dropped
     * and the trailing-dot step has run. Text that is not a number makes Double.parseDouble throw
     * NumberFormatException, which this method does not catch.
     */
    public final void calculate() {
        String originalRaw = ScreenHelpers.replaceText(this.originalPriceEdit, ",", "");
        String originalLabel = CalcHelper.stripTrailingDot(originalRaw);
        EditText tax = this.taxEdit;
        String taxValue = CalcHelper.stripTrailingDot(tax.getText().toString().replace(",", ""));
        EditText discount = this.discountEdit;
        String discountValue = CalcHelper.stripTrailingDot(discount.getText().toString().replace(",", ""));
        if (!originalLabel.equals("") && !taxValue.equals("") && !discountValue.equals("")) {
            double price = Double.parseDouble(originalLabel.replace(",", ""));
            double taxRate = Double.parseDouble(taxValue);
            double discountRate = Double.parseDouble(discountValue);
            // The tax is added to the original price first, the discount is then taken from the taxed price
            double priceWithTax = ((taxRate * price) / 100.0) + price;
            // Example: price 100, tax 10 and discount 20 give priceWithTax 110 and saved 22, so
            // the screen shows a final price of 88.00 and savings of 22.00.
            double saved = (discountRate * priceWithTax) / 100.0;
            ScreenHelpers.setText(this.context, R.string.final_price, this.finalAmountTextView);
            TextView output = this.resultTextView;
            Object[] args = new Object[2];
            AppPreferences appPreferences = this.settings;
            Context context = this.context;
            args[0] = appPreferences.getCurrencySymbol(context);
            // Both amounts are fixed to two decimals with Locale.US, so a dot is the decimal mark
            // before formatNumber runs; 88 becomes "88.00".
            args[1] = CalcHelper.formatNumber(String.format(Locale.US, "%.02f", (priceWithTax - saved)));
            // The result line is the currency symbol from settings, a space, then the amount.
            output.setText(String.format("%s %s", args));
            this.saveTextView.setText(String.format("%s %s %s", context.getResources().getString(R.string.you_saved), appPreferences.getCurrencySymbol(context), CalcHelper.formatNumber(String.format(Locale.US, "%.02f", saved))));
            this.hasResult = true;
            // Because of pendingRecalc, the count and scheduling happen once per request, and only
            // for a calculation that actually produced a result.
            if (this.pendingRecalc) {
                this.calculatorHelper.pressCount++;
                this.mainActivity.scheduleDelayedTask();
                this.pendingRecalc = false;
            }
        }
    }

    /**
     * Clears all three fields and pendingInput, puts the placeholder strings back into the three
     * result views, and drops the saved values and the result flag, so onResume has nothing to
     * refill.
     */
    public final void resetFields() {
        this.originalPriceEdit.setText("");
        this.taxEdit.setText("");
        this.discountEdit.setText("");
        this.pendingInput = "";
        ScreenHelpers.setText(this.context, R.string.You_Saved_00_dot_00, this.saveTextView);
        ScreenHelpers.setText(this.context, R.string.Enter_Details, this.finalAmountTextView);
        ScreenHelpers.setText(this.context, R.string._00_dot_00, this.resultTextView);
        this.savedTax = null;
        this.savedOriginalPrice = null;
        this.savedDiscount = null;
        this.hasResult = false;
        this.pendingRecalc = false;
    }

    /**
     * Commits pendingInput to the field being edited when it fits the length limit: original price
     * up to 13 characters with a decimal point or 10 without, tax and discount up to 5 with a
     * point or 2 without. Example: "12.5" (4 characters with a point) goes into the tax field, but
     * "123" (3 characters, no point) is refused and pendingInput is read back from the tax field,
     * so the next keystroke starts from what is shown.
     */
    public final void restoreInput() {
        this.pendingRecalc = false;
        if (this.editingOriginal) {
            // The price field is regrouped only when it holds text after setText, and the
            // committed value is kept in savedOriginalPrice for onResume.
            if (this.pendingInput.contains(".") && this.pendingInput.length() <= 13) {
                this.originalPriceEdit.setText(this.pendingInput);
                this.savedOriginalPrice = this.pendingInput;
                EditText originalPriceNum = this.originalPriceEdit;
                if (!ScreenHelpers.isEmpty(originalPriceNum)) {
                    ScreenHelpers.regroup(originalPriceNum, this.calculatorHelper);
                }
            } else if (!this.pendingInput.contains(".") && this.pendingInput.length() <= 10) {
                this.originalPriceEdit.setText(this.pendingInput);
                this.savedOriginalPrice = this.pendingInput;
                EditText originalPriceNum = this.originalPriceEdit;
                if (!ScreenHelpers.isEmpty(originalPriceNum)) {
                    ScreenHelpers.regroup(originalPriceNum, this.calculatorHelper);
                }
            } else {
                this.pendingInput = ScreenHelpers.replaceText(this.originalPriceEdit, ",", "");
            }
        } else if (this.editingTax) {
            if (this.pendingInput.contains(".") && this.pendingInput.length() <= 5) {
                this.taxEdit.setText(this.pendingInput);
                this.savedTax = this.pendingInput;
            } else if (!this.pendingInput.contains(".") && this.pendingInput.length() <= 2) {
                this.taxEdit.setText(this.pendingInput);
                this.savedTax = this.pendingInput;
            } else {
                this.pendingInput = ScreenHelpers.replaceText(this.taxEdit, ",", "");
            }
        } else if (this.editingDiscount) {
            if (this.pendingInput.contains(".") && this.pendingInput.length() <= 5) {
                this.discountEdit.setText(this.pendingInput);
                this.savedDiscount = this.pendingInput;
            } else if (!this.pendingInput.contains(".") && this.pendingInput.length() <= 2) {
                this.discountEdit.setText(this.pendingInput);
                this.savedDiscount = this.pendingInput;
            } else {
                this.pendingInput = ScreenHelpers.replaceText(this.discountEdit, ",", "");
            }
        }
    }

    /**
     * Inflates the shared menu resource and hides its third item (position 2); the items handled
     * in onOptionsItemSelected are refresh, share and mainCalculator.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.age_menu, menu);
        menu.getItem(2).setVisible(false);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Builds the view without attaching it (attachToRoot false, as the fragment machinery adds
     * it), locks the screen to portrait (1 is the portrait orientation constant), turns the
     * helper's isInverse flag on and has the activity log the screen. Widget lookups wait for
     * onStart.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        CalcHelper.resetFontScale(this.context);
        CalcHelper.getInstance();
        CalcHelper.updateLocale(this.context);
        this.mainActivity.setRequestedOrientation(1);
        this.rootView = layoutInflater.inflate(R.layout.fragment_discount, viewGroup, false);
        this.setHasOptionsMenu(true);
        this.calculatorHelper.isInverse = true;
        this.mainActivity.updateBannerVisibility(620.0F);
        this.mainActivity.logScreenEvent();
        return this.rootView;
    }

    /**
     * Handles the three toolbar actions, each first logged by name: refresh clears everything,
     * share sends a text summary, and mainCalculator calls the activity's logClassicCalcClick,
     * printing and swallowing any exception it throws. All three return true; other ids go to the
     * superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        MainActivity mainActivity = this.mainActivity;
        if (id == R.id.refresh) {
            mainActivity.logFragmentEvent("DeleteOptionClk");
            this.resetFields();
            return true;
        } else if (id == R.id.share) {
            mainActivity.logFragmentEvent("ShareOptionClk");
            EditText originalPriceNum = this.originalPriceEdit;
            // Sharing needs at least one filled field; with all three empty a toast appears and
            // nothing is shared.
            if (ScreenHelpers.isEmpty(originalPriceNum) && ScreenHelpers.isEmpty(this.taxEdit) && ScreenHelpers.isEmpty(this.discountEdit)) {
                ScreenHelpers.showToast(this.context, R.string.plz_set_bmi, this.context, 0);
            } else {
                // The message has one labelled line each for tax, original price and discount,
                // then the final-price line and the savings line; a tax of 10 gives a line ending
                // in "10 %".
                StringBuilder sb = new StringBuilder(this.context.getResources().getString(R.string.added_tax));
                sb.append(": ");
                sb.append(this.taxEdit.getText());
                sb.append(" %\n");
                sb.append(this.context.getResources().getString(R.string.original_price));
                sb.append(": ");
                sb.append(this.originalPriceEdit.getText());
                sb.append("\n");
                sb.append(this.context.getResources().getString(R.string.discount_off));
                sb.append(": ");
                sb.append(this.discountEdit.getText());
                sb.append(" %\n");
                sb.append(this.finalAmountTextView.getText());
                sb.append(": ");
                sb.append(this.resultTextView.getText());
                sb.append("\n");
                sb.append(this.saveTextView.getText());
                String msg = sb.toString();
                this.calculatorHelper.shareText(msg);
            }
            return true;
        } else if (id == R.id.mainCalculator) {
            mainActivity.logFragmentEvent("ClassicCalculatorOptionClk");
            try {
                mainActivity.logClassicCalcClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Picks the icon set from the theme index: themes 8 and 10 keep the black icons set here, and
     * every other index, unknown ones included, switches to white.
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        int n = Analytics.themeIndex;
        int refreshIcon = R.drawable.delete_icon_black;
        int shareIcon = R.drawable.share_icon_black;
        int clacIcon = R.drawable.ic_general_calculator_toolbar_black;
        // Toolbar colours and icon set follow the current theme
        switch (n) {
            case 0:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                refreshIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                clacIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 1:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                refreshIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                clacIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 2:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                refreshIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                clacIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 3:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                refreshIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                clacIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 4:
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                refreshIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                clacIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 5:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                refreshIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                clacIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 6:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                refreshIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                clacIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 7:
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                refreshIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                clacIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 8:
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                break;
            case 9:
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                refreshIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                clacIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 10:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            default:
                refreshIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                clacIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
        }
        // The refresh item found here is the input of the nested helper chain below, whose
        // innermost call runs first.
        MenuItem refreshItem = menu.findItem(R.id.refresh);
        Object lock = AppConstants.lock;
        Context context = this.context;
        // Sets icon and title of the delete, share and calculator items in turn
        ScreenHelpers.setIconAndFind(context, clacIcon,
                ScreenHelpers.setTitleAndFind(context, R.string.share,
                ScreenHelpers.setIconAndFind(context, shareIcon,
                ScreenHelpers.setTitleAndFind(context, R.string.delete,
                ScreenHelpers.setIconAndFind(context, refreshIcon, refreshItem, menu, R.id.refresh), menu, R.id.share), menu, R.id.share),
                menu, R.id.mainCalculator), menu, R.id.mainCalculator)
                .setTitle(context.getResources().getString(R.string.general_calculator));
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs after onStart, so the widget fields are already looked up. Each resume installs fresh
     * listeners: the keypad buttons and fields get KeypadClickListener4 instances told apart by
     * index, and each field gets a text watcher and a focus listener numbered 0 for tax, 1 for
     * original price and 2 for discount.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.calculatorHelper.isInverse = true;
        Object lock = AppConstants.lock;
        this.deleteButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.delete_button_red2));
        this.equalButton.setOnClickListener(new KeypadClickListener4(this, 0));
        this.deleteButton.setOnClickListener(new KeypadClickListener4(this, 9));
        this.deleteTwoButtonLayout.setOnClickListener(new KeypadClickListener4(this, 11));
        this.acButton.setOnClickListener(new KeypadClickListener4(this, 12));
        this.buttonFive.setOnClickListener(new KeypadClickListener4(this, 13));
        this.buttonNine.setOnClickListener(new KeypadClickListener4(this, 14));
        this.buttonThirteen.setOnClickListener(new KeypadClickListener4(this, 15));
        this.buttonFour.setOnClickListener(new KeypadClickListener4(this, 16));
        this.buttonEight.setOnClickListener(new KeypadClickListener4(this, 17));
        this.buttonTwelve.setOnClickListener(new KeypadClickListener4(this, 18));
        this.buttonThree.setOnClickListener(new KeypadClickListener4(this, 1));
        this.buttonSeven.setOnClickListener(new KeypadClickListener4(this, 2));
        this.buttonEleven.setOnClickListener(new KeypadClickListener4(this, 3));
        this.buttonTwo.setOnClickListener(new KeypadClickListener4(this, 4));
        this.buttonSix.setOnClickListener(new KeypadClickListener4(this, 5));
        this.buttonTen.setOnClickListener(new KeypadClickListener4(this, 6));
        // The soft keyboard is suppressed on every field, so input comes only from the on-screen
        // keypad; tax gets focus first as the default.
        this.taxEdit.setShowSoftInputOnFocus(false);
        this.taxEdit.setOnClickListener(new KeypadClickListener4(this, 7));
        this.taxEdit.addTextChangedListener(new DiscountFieldWatcher(this, 0));
        this.taxEdit.setOnFocusChangeListener(new FocusChangeListener(this, 0));
        this.taxEdit.requestFocus();
        this.originalPriceEdit.setShowSoftInputOnFocus(false);
        this.originalPriceEdit.setOnClickListener(new KeypadClickListener4(this, 8));
        this.originalPriceEdit.addTextChangedListener(new DiscountFieldWatcher(this, 1));
        this.originalPriceEdit.setOnFocusChangeListener(new FocusChangeListener(this, 1));
        this.discountEdit.setShowSoftInputOnFocus(false);
        this.discountEdit.setOnClickListener(new KeypadClickListener4(this, 10));
        this.discountEdit.addTextChangedListener(new DiscountFieldWatcher(this, 2));
        this.discountEdit.setOnFocusChangeListener(new FocusChangeListener(this, 2));
        // Saved values are written back after the watchers are attached, so the watchers also see
        // this text.
        String savedTaxText = this.savedTax;
        if (savedTaxText != null) {
            this.taxEdit.setText(savedTaxText);
        }
        String savedOriginal = this.savedOriginalPrice;
        if (savedOriginal != null) {
            this.originalPriceEdit.setText(savedOriginal);
            EditText originalPriceEdit1 = this.originalPriceEdit;
            // Only the price is reformatted with formatDecimal, and only when the restored text is
            // not empty.
            if (!ScreenHelpers.isEmpty(originalPriceEdit1)) {
                EditText originalPriceEdit2 = this.originalPriceEdit;
                String formatted = CalcHelper.formatDecimal(originalPriceEdit2.getText().toString());
                originalPriceEdit2.setText(formatted);
            }
        }
        String savedDiscountText = this.savedDiscount;
        if (savedDiscountText != null) {
            this.discountEdit.setText(savedDiscountText);
        }
        // Moves focus from the default tax field to the remembered one; values other than 1, 2 and
        // 3 leave focus on tax.
        int focusItem = this.focusedField;
        if (focusItem == 2) {
            this.originalPriceEdit.requestFocus();
        } else if (focusItem == 1) {
            this.taxEdit.requestFocus();
        } else if (focusItem == 3) {
            this.discountEdit.requestFocus();
        }
        // Recalculating here redraws the result lines from the restored fields.
        if (this.hasResult) {
            this.calculate();
        }
        MainActivity.currentFragment = this;
    }

    /**
     * Sets the toolbar title, stores 4 through setStartupCal when isLastItem reports true, and
     * looks up every widget in rootView. It must run before onResume, which attaches listeners to
     * these widgets. requireNonNull makes a missing action bar fail here with a
     * NullPointerException.
     */
    @Override
    public final void onStart() {
        super.onStart();
        MainActivity mainActivity = this.mainActivity;
        androidx.appcompat.app.ActionBar actionBar = mainActivity.getSupportActionBar();
        Objects.requireNonNull(actionBar);
        String title = this.getResources().getString(R.string.discount_calculator);
        actionBar.setTitle(title);
        AppPreferences prefs = this.settings;
        Context context = this.context;
        if (prefs.isLastItem(context)) {
            prefs.setStartupCal(context, 4);
        }
        View root = this.rootView;
        this.resultTextView = root.findViewById(R.id.result_text_view);
        this.finalAmountTextView = root.findViewById(R.id.final_amount_text_view);
        this.saveTextView = root.findViewById(R.id.save_text_view);
        this.taxEdit = root.findViewById(R.id.edtTax);
        this.originalPriceEdit = root.findViewById(R.id.edtOriginalPrice);
        this.discountEdit = root.findViewById(R.id.edtDiscount);
        this.deleteButton = root.findViewById(R.id.delete);
        this.deleteTwoButtonLayout = root.findViewById(R.id.delete_two_button);
        this.equalButton = root.findViewById(R.id.equal_button);
        this.acButton = root.findViewById(R.id.ac_button);
        this.buttonFive = root.findViewById(R.id.button_five_button);
        this.buttonNine = root.findViewById(R.id.button_nine_button);
        this.buttonThirteen = root.findViewById(R.id.button_thirteen_button);
        this.buttonFour = root.findViewById(R.id.button_four_button);
        this.buttonEight = root.findViewById(R.id.button_eight_button);
        this.buttonTwelve = root.findViewById(R.id.button_twelve_button);
        this.buttonThree = root.findViewById(R.id.button_three_button);
        this.buttonSeven = root.findViewById(R.id.button_seven_button);
        this.buttonEleven = root.findViewById(R.id.button_eleven_button);
        this.buttonTwo = root.findViewById(R.id.button_two_button);
        this.buttonSix = root.findViewById(R.id.button_six_button);
        this.buttonTen = root.findViewById(R.id.button_ten_button);
    }

}
