/*
 * Runs a savings calculator screen in which four numeric fields (amount, period, interest rate and
 * tax rate) are edited through a KeyboardDialog instead of the system keyboard, and
 * calculateResult turns them into an interest figure and a final balance. A field tap in onClick
 * marks that field as the one being edited and opens the dialog. applyPendingEdit copies
 * pendingText into the marked field within per-field length limits and remembers it in a saved
 * value. The lifecycle order matters: onCreateView inflates the layout and sets firstLaunch,
 * onStart binds the widgets, and onResume installs listeners and labels on that first pass, then
 * replays saved values and recomputes a result that was showing. Saving type and interest type
 * come from AppPreferences, and the options menu shares the figures, clears the form or logs a
 * classic calculator click.
 */
package app.ui2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.calc.util.CalcHelper;
import app.calc.util.CalculationListener;
import app.dialog.AppPreferences;
import app.dialog.KeyboardDialog;
import app.dialog.SettingsDialog2;

import com.google.common.base.ScreenHelpers;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import app.analytics.Analytics;
import androidx.core.content.ContextCompat;
import app.core.AppConstants;

import java.util.Locale;
import java.util.Objects;
import androidx.activity.StringHelpers;

/**
 * Besides the lifecycle, it is reached through onClick for every view that registers it as click
 * listener and through refresh as a CalculationListener. All widget fields stay null until onStart
 * binds them on the first pass, except resultText, which onCreateView binds.
 */
public final class SavingCalculatorFragment extends Fragment implements View.OnClickListener, CalculationListener {

    public static SavingCalculatorFragment instance = null;
    public static boolean loaded = false;

    /**
     * Supplied by the constructor; resource lookups, preferences and dialogs in this class use it
     * instead of getContext(), apart from the requireContext() calls in resetFields and
     * calculateResult.
     */
    public final Context context;
    /**
     * Receives the banner, orientation, analytics and delayed-task calls, and gives onStart the
     * support action bar whose title it sets.
     */
    public final MainActivity activity;
    /**
     * AppPreferences singleton read for saving type, interest type, currency symbol and language;
     * getSavingType and getInterestType choose the calculation branch in calculateResult.
     */
    public final AppPreferences settings = AppPreferences.getInstance();
    /**
     * CalcHelper singleton; besides formatting and sharing it carries isInverse, which refresh
     * checks, and pressCount, which calculateResult raises when resultPending is set.
     */
    public final CalcHelper helper = CalcHelper.getInstance();

    /**
     * Inflated in onCreateView; every later findViewById call goes through it, so nothing may look
     * up views before onCreateView has run.
     */
    public View rootView;
    /**
     * The four input fields, bound in onStart; within this class their text is written by
     * applyPendingEdit and resetFields.
     */
    public EditText rateInput;
    public EditText depositInput;
    public EditText periodInput;
    public EditText taxInput;
    /**
     * Its selected item text decides which period reading calculateResult uses and is copied into
     * the share text after the period value.
     */
    public Spinner periodSpinner;
    /**
     * Interest figure view; buildShareText reads it as this.resultText because a local there with
     * the same name holds the balance view.
     */
    public TextView resultText;
    /**
     * Shows the spnintrest entry for the stored interest type, written by updateFrequencyLabel.
     */
    public TextView frequencyLabel;
    /**
     * Shows the saving type name, written by updateTypeLabel.
     */
    public TextView typeLabel;
    /**
     * Working text of the field being edited, seeded from that field in onClick and read by
     * applyPendingEdit; when a value is too long it is rolled back to the field's current text
     * without grouping commas.
     */
    public String pendingText = "";
    /**
     * Kept so onPause can dismiss whichever of these dialogs is still open; each stays null until
     * its first tap in onClick.
     */
    public KeyboardDialog inputDialog;
    public SettingsDialog2 savingsTypeDialog;
    public SettingsDialog2 frequencyDialog;
    /**
     * Last accepted, ungrouped text of each field; null means nothing to restore, so onResume
     * replays only the non-null ones and resetFields nulls all four.
     */
    public String savedDeposit;
    public String savedPeriod;
    public String savedRate;
    public String savedTaxRate;
    /**
     * Each field tap in onClick sets exactly one of these four; applyPendingEdit tests them in the
     * order deposit, period, rate, tax and edits only the first one that is true.
     */
    public boolean editingDeposit = false;
    public boolean editingPeriod = false;
    public boolean editingRate = false;
    public boolean editingTax = false;
    /**
     * When true as calculateResult finishes, that run raises helper.pressCount and schedules the
     * activity's delayed task once, then clears it; applyPendingEdit and resetFields also clear
     * it.
     */
    public boolean resultPending = false;
    /**
     * 0 captions the amount as Deposit_Amount and 1 as Monthly_Installment; loaded from settings
     * in onResume and used as an index into spntype by buildShareText, so it must stay a valid
     * index there.
     */
    public int savingsType = 0;
    /**
     * Spinner position that onStart applies on the first pass; it starts at 1 and resetFields sets
     * it to 0.
     */
    public int frequency = 1;
    /**
     * Set by calculateResult and cleared by resetFields; onResume and refresh recompute only while
     * it is true, so a cleared form is not re-evaluated on resume or refresh.
     */
    public boolean resultShown = false;
    /**
     * Set in onCreateView and cleared at the end of onResume, so the binding in onStart and the
     * listener setup in onResume run once per inflated view; another pass would stack a second set
     * of text watchers on the fields.
     */
    public boolean firstLaunch = true;
    /**
     * Initial text handed to the next KeyboardDialog; onClick copies the field text into it and
     * resetFields empties it.
     */
    public String dialogInitial = "";

    /**
     * Context and activity are held as given; the widgets arrive later, in onCreateView and
     * onStart.
     */
    public SavingCalculatorFragment(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Builds a fresh KeyboardDialog for each tap, seeded with dialogInitial, the title and the
     * digit limit, and shows it. Its dismiss listener carries tag 2, while the saving-type picker
     * uses 0 and the frequency picker 1. Callers set dialogInitial and the editing flag before
     * calling.
     */
    public final void showInputDialog(int maxDigits, String title, boolean allowBlank) {
        inputDialog = new KeyboardDialog(context, title, allowBlank, maxDigits, dialogInitial, 2);
        inputDialog.show();
        inputDialog.setOnDismissListener(new ResultDismissListener(this, 2));
    }

    /**
     * Inflates the shared age_menu resource and hides its third item by position, so changing the
     * item order in that resource changes which entry disappears; onPrepareOptionsMenu later finds
     * share, refresh and mainCalculator by id.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.age_menu, menu);
        menu.getItem(2).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Inflates the layout without attaching it to the container and resets the per-view state that
     * the following onStart and onResume passes depend on.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Font scale and locale are reset before inflation, ahead of any resource text being
        // loaded for this view.
        helper.resetFontScale(context);
        CalcHelper.getInstance().updateLocale(context);
        // SCREEN_ORIENTATION_USER lets the screen follow the device and the user's rotation
        // preference.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        rootView = inflater.inflate(R.layout.fragment_saving_calculator, container, false);
        setHasOptionsMenu(true);
        // A new view means new widgets, so onStart and onResume must bind and wire them again.
        firstLaunch = true;
        // refresh recomputes only while this flag is true.
        helper.isInverse = true;

        // Orientation codes 0 and 8 hide the banner ad; every other code shows it.
        if (helper.getOrientationCode() != 0 && helper.getOrientationCode() != 8) {
            activity.showBannerAd();
        } else {
            activity.hideBannerAd();
        }

        activity.logScreenEvent();
        // Bound here rather than in onStart because onStart writes the zero amount into it right
        // at the start of its binding.
        resultText = rootView.findViewById(R.id.result_text_view);
        return rootView;
    }

    /**
     * Shows the spnintrest entry whose index equals the stored interest type, so type 2 shows the
     * third entry; a type outside 0 to 4 leaves the label as it was. frequencyLabel must already
     * be bound by onStart.
     */
    public final void updateFrequencyLabel() {
        switch (settings.getInterestType(context)) {
            case 0:
                frequencyLabel.setText(context.getResources().getStringArray(R.array.spnintrest)[0]);
                break;
            case 1:
                frequencyLabel.setText(context.getResources().getStringArray(R.array.spnintrest)[1]);
                break;
            case 2:
                frequencyLabel.setText(context.getResources().getStringArray(R.array.spnintrest)[2]);
                break;
            case 3:
                frequencyLabel.setText(context.getResources().getStringArray(R.array.spnintrest)[3]);
                break;
            case 4:
                frequencyLabel.setText(context.getResources().getStringArray(R.array.spnintrest)[4]);
                break;
        }
    }

    /**
     * Handles the three menu items by id and reports each as handled. The classic calculator entry
     * logs the tap and catches any exception from logClassicCalcClick, so a failure there only
     * prints a stack trace. Other ids go to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // An empty share text sends the tap to the ScreenHelpers.showToast branch instead of sharing. The text is
        // built twice, once to test it and once to send it.
        if (item.getItemId() == R.id.share) {
            activity.logFragmentEvent("ShareOptionClk");
            if (buildShareText().isEmpty()) {
                ScreenHelpers.showToast(context, R.string.entervalue, context, 0);
            } else {
                helper.shareText(buildShareText());
            }
        } else if (item.getItemId() == R.id.refresh) {
            activity.logFragmentEvent("DeleteOptionClk");
            // Clears the form the same way as the reset button.
            resetFields();
        } else if (item.getItemId() == R.id.mainCalculator) {
            activity.logFragmentEvent("ClassicCalculatorOptionClk");
            try {
                activity.logClassicCalcClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Returns the form to its empty state: blank fields, a zero interest figure, a zero balance,
     * the plain interest caption and a hidden result area. Clearing the saved values and
     * resultShown keeps onResume from restoring the old inputs or recomputing.
     */
    public final void resetFields() {
        depositInput.setText("");
        rateInput.setText("");
        periodInput.setText("");
        taxInput.setText("");
        // The format joins the currency symbol and 0 with no space between them.
        resultText.setText(String.format("%s0", settings.getCurrencySymbol(context)));
        ((TextView) rootView.findViewById(R.id.required_deposit_amount_text_view)).setText(" 0");
        ((TextView) rootView.findViewById(R.id.interest_after_tax_text_view)).setText(requireContext().getText(R.string.interest));
        resultShown = false;
        // Resets the remembered spinner position to 0; onStart applies it only when the view is
        // built again.
        frequency = 0;
        savedDeposit = null;
        savedPeriod = null;
        savedRate = null;
        savedTaxRate = null;
        dialogInitial = "";
        resultPending = false;
        // The result area stays hidden until calculateResult shows it again.
        rootView.findViewById(R.id.result_constraint_layout).setVisibility(View.GONE);
    }

    /**
     * Routes taps by view id. A field tap marks that field as the only one being edited, seeds
     * pendingText and dialogInitial from it and opens the keyboard dialog with a digit limit of 12
     * for the amount, 3 for the period and 5 for each rate. The two layout taps open
     * SettingsDialog2 pickers and the reset button clears the form.
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.view_edit_text) {
            editingDeposit = true;
            editingPeriod = false;
            editingRate = false;
            editingTax = false;
            // The amount field may show grouping commas after regroup, so they are removed before
            // editing; the other fields are copied as they are.
            pendingText = ScreenHelpers.replaceText(depositInput, ",", "");
            dialogInitial = ScreenHelpers.replaceText(depositInput, ",", "");
            // With a delay of 0 the runnable still waits for the next pass of the main thread's
            // message queue, so it runs after this click has been handled; index 0 is the deposit
            // field, the same numbering the watchers and focus listeners use.
            depositInput.postDelayed(new CursorEndRunnable2(this, 0), 0);
            String title = "";
            // A saving type other than 0 or 1 leaves the dialog title empty.
            if (savingsType == 0) {
                title = context.getResources().getString(R.string.Deposit_Amount);
            } else if (savingsType == 1) {
                title = context.getResources().getString(R.string.Monthly_Installment);
            }
            // Only the period field passes false as the third argument.
            showInputDialog(12, title, true);
        } else if (view.getId() == R.id.view_two_edit_text) {
            editingDeposit = false;
            editingPeriod = true;
            editingRate = false;
            editingTax = false;
            pendingText = periodInput.getText().toString();
            dialogInitial = periodInput.getText().toString();
            periodInput.postDelayed(new CursorEndRunnable2(this, 1), 0);
            // Three digits at most; applyPendingEdit also turns away any period text with a
            // decimal point.
            showInputDialog(3, context.getResources().getString(R.string.Period), false);
        } else if (view.getId() == R.id.view_three_edit_text) {
            editingDeposit = false;
            editingPeriod = false;
            editingRate = true;
            editingTax = false;
            pendingText = rateInput.getText().toString();
            dialogInitial = rateInput.getText().toString();
            rateInput.postDelayed(new CursorEndRunnable2(this, 2), 0);
            showInputDialog(5, context.getResources().getString(R.string.Interest_Rate), true);
        } else if (view.getId() == R.id.view_four_edit_text) {
            editingDeposit = false;
            editingPeriod = false;
            editingRate = false;
            editingTax = true;
            pendingText = taxInput.getText().toString();
            dialogInitial = taxInput.getText().toString();
            taxInput.postDelayed(new CursorEndRunnable2(this, 3), 0);
            showInputDialog(5, context.getResources().getString(R.string.Interest_Income_Tax_Rate), true);
        } else if (view.getId() == R.id.type_of_savings_constraint_layout) {
            // This picker is built with argument 1 and its dismiss listener with tag 0; the
            // frequency picker below pairs 0 with 1.
            savingsTypeDialog = new SettingsDialog2(context, 1);
            savingsTypeDialog.show();
            savingsTypeDialog.setOnDismissListener(new ResultDismissListener(this, 0));
        } else if (view.getId() == R.id.interest_frequency_constraint_layout) {
            frequencyDialog = new SettingsDialog2(context, 0);
            frequencyDialog.show();
            frequencyDialog.setOnDismissListener(new ResultDismissListener(this, 1));
        } else if (view.getId() == R.id.reset_button) {
            resetFields();
        }
    }

    /**
     * Copies pendingText into the field marked by the editing flags if it fits that field's length
     * rule and records it in the matching saved value. Text that does not fit is dropped and
     * pendingText is reset from the field, so the next edit starts from what is shown. With no
     * flag set it just empties pendingText.
     */
    public final void applyPendingEdit() {
        // Any edit withdraws a pending result request until something sets it again.
        resultPending = false;
        if (editingDeposit) {
            // An amount with a decimal point may be up to 13 characters, such as 1234567890.12;
            // without a point the limit is 10 digits, so 1234567890 is accepted and 12345678901
            // falls through to the rollback.
            if (pendingText.contains(".") && pendingText.length() <= 13) {
                depositInput.setText(pendingText);
                savedDeposit = pendingText;
                // Grouping runs only on non-empty text; savedDeposit keeps the ungrouped form, so
                // a later replay feeds digits without commas back in.
                if (!ScreenHelpers.isEmpty(depositInput)) {
                    ScreenHelpers.regroup(depositInput, helper);
                }
            } else if (!pendingText.contains(".") && pendingText.length() <= 10) {
                depositInput.setText(pendingText);
                savedDeposit = pendingText;
                if (!ScreenHelpers.isEmpty(depositInput)) {
                    ScreenHelpers.regroup(depositInput, helper);
                }
            } else {
                // Rejected input: pendingText takes the field's current text without commas, and
                // neither the field nor savedDeposit changes.
                pendingText = ScreenHelpers.replaceText(depositInput, ",", "");
            }
        } else if (editingPeriod) {
            // Period must be a whole number of at most 3 digits; any text with a decimal point,
            // even 1.5, is rejected.
            if (!pendingText.contains(".") && pendingText.length() <= 3) {
                periodInput.setText(pendingText);
                savedPeriod = pendingText;
            } else {
                pendingText = ScreenHelpers.replaceText(periodInput, ",", "");
            }
        } else if (editingRate) {
            // Rates allow up to 6 characters with a point, such as 12.345, or up to 3 digits
            // without one, such as 100; 1000 is rejected.
            if (pendingText.contains(".") && pendingText.length() <= 6) {
                rateInput.setText(pendingText);
                savedRate = pendingText;
            } else if (!pendingText.contains(".") && pendingText.length() <= 3) {
                rateInput.setText(pendingText);
                savedRate = pendingText;
            } else {
                pendingText = ScreenHelpers.replaceText(rateInput, ",", "");
            }
        } else if (editingTax) {
            // Same rule as the interest rate: 7.25 is accepted, 1234 is not.
            if (pendingText.contains(".") && pendingText.length() <= 6) {
                taxInput.setText(pendingText);
                savedTaxRate = pendingText;
            } else if (!pendingText.contains(".") && pendingText.length() <= 3) {
                taxInput.setText(pendingText);
                savedTaxRate = pendingText;
            } else {
                pendingText = ScreenHelpers.replaceText(taxInput, ",", "");
            }
        } else {
            // No field is marked, so the working text is discarded.
            pendingText = "";
        }
    }

    /**
     * Dismisses any of the three dialogs still on screen when the fragment pauses; each test needs
     * the null check because a dialog exists only after its first tap.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
        if (savingsTypeDialog != null && savingsTypeDialog.isShowing()) {
            savingsTypeDialog.dismiss();
        }
        if (frequencyDialog != null && frequencyDialog.isShowing()) {
            frequencyDialog.dismiss();
        }
    }

    /**
     * On the first pass after inflation it styles the tablet result area, loads the saving type,
     * fills both labels, keeps the system keyboard off the four fields and installs their watchers
     * and focus listeners, relying on onStart having bound those views. Every pass then replays
     * the saved inputs and recomputes a result that was showing.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Set again on every resume so refresh keeps working after returning to this screen.
        helper.isInverse = true;
        if (firstLaunch) {
            // Only tablet layouts restyle the result area; phones keep the layout's own
            // background.
            if (context.getResources().getBoolean(R.bool.isTablet)) {
                View resultLayout = rootView.findViewById(R.id.result_constraint_layout);
                int theme = Analytics.themeIndex;
                // Theme 0 takes the round_gradient drawable as it is; every other theme uses the
                // tablet background tinted with a color chosen below.
                if (theme == 0) {
                    Object shared = AppConstants.lock;
                    resultLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_gradient));
                } else {
                    int colorId;
                    // Themes 1 to 10 each pick a background color resource into colorId, which the
                    // tint after the switch reads.
                    switch (theme) {
                        case 0:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        default:
                            colorId = 0;
                            break;
                        case 1:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            colorId = R.color.light_magenta2;
                            break;
                        case 2:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            colorId = R.color.sky_blue_background;
                            break;
                        case 3:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            colorId = R.color.red_background;
                            break;
                        case 4:
                            StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            colorId = R.color.dark_red_background;
                            break;
                        case 5:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            colorId = R.color.dark_blue_background;
                            break;
                        case 6:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            colorId = R.color.light_green_background;
                            break;
                        case 7:
                            StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            colorId = R.color.dark_blue;
                            break;
                        case 8:
                            StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                            colorId = R.color.yellow_background;
                            break;
                        case 9:
                            StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            colorId = R.color.green_background;
                            break;
                        case 10:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            colorId = R.color.white_blue;
                            break;
                    }
                    Object shared = AppConstants.lock;
                    // The cast on the next statement needs tablet_loan_result_view_background to
                    // inflate as a GradientDrawable, otherwise it throws ClassCastException;
                    // setColor then replaces its fill with the theme color.
                    resultLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.tablet_loan_result_view_background));
                    ((GradientDrawable) resultLayout.getBackground()).setColor(ContextCompat.getColor(context, colorId));
                }
            }
            // The stored saving type drives updateTypeLabel, the dialog titles in onClick and the
            // share text; calculateResult reads the setting directly instead of this field.
            savingsType = settings.getSavingType(context);
            updateTypeLabel();
            updateFrequencyLabel();
            // The fields still take focus and clicks, but the system soft keyboard stays closed;
            // values are entered through the KeyboardDialog opened in onClick.
            depositInput.setShowSoftInputOnFocus(false);
            periodInput.setShowSoftInputOnFocus(false);
            rateInput.setShowSoftInputOnFocus(false);
            taxInput.setShowSoftInputOnFocus(false);
            // Watchers and focus listeners use indices 0 to 3 for deposit, period, rate and tax,
            // the same numbering as CursorEndRunnable2 in onClick. They are added only on the
            // first pass because addTextChangedListener adds another watcher on every call.
            depositInput.addTextChangedListener(new InputTextWatcher2(this, 0));
            depositInput.setOnFocusChangeListener(new OnFieldFocusListener(this, 0));
            periodInput.addTextChangedListener(new InputTextWatcher2(this, 1));
            periodInput.setOnFocusChangeListener(new OnFieldFocusListener(this, 1));
            rateInput.addTextChangedListener(new InputTextWatcher2(this, 2));
            rateInput.setOnFocusChangeListener(new OnFieldFocusListener(this, 2));
            taxInput.addTextChangedListener(new InputTextWatcher2(this, 3));
            taxInput.setOnFocusChangeListener(new OnFieldFocusListener(this, 3));
            // Publishes this fragment as the activity's current one once its views are wired.
            MainActivity.currentFragment = this;
        }
        // Each non-null saved value is replayed through applyPendingEdit with only its own flag
        // set, which puts the text back in the field and regroups the amount. After the last
        // replay the flags still mark that field, for example the tax field when a tax rate was
        // saved.
        if (savedDeposit != null) {
            pendingText = savedDeposit;
            editingDeposit = true;
            editingPeriod = false;
            editingRate = false;
            editingTax = false;
            applyPendingEdit();
        }
        if (savedPeriod != null) {
            pendingText = savedPeriod;
            editingDeposit = false;
            editingPeriod = true;
            editingRate = false;
            editingTax = false;
            applyPendingEdit();
        }
        if (savedRate != null) {
            pendingText = savedRate;
            editingDeposit = false;
            editingPeriod = false;
            editingRate = true;
            editingTax = false;
            applyPendingEdit();
        }
        if (savedTaxRate != null) {
            pendingText = savedTaxRate;
            editingDeposit = false;
            editingPeriod = false;
            editingRate = false;
            editingTax = true;
            applyPendingEdit();
        }
        // Recomputes only a result that was on screen; calculateResult itself returns early if
        // amount, rate or period is empty.
        if (resultShown) {
            calculateResult();
        }
        // Cleared last, so the setup above runs once per inflated view while the replay runs on
        // every resume.
        firstLaunch = false;
    }

    /**
     * Sets the action bar title on every start and, on the first pass after inflation, binds the
     * widgets, routes taps to onClick, restores the spinner position and resizes some captions by
     * language. It runs before onResume, which uses the widgets bound here.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // getSupportActionBar can return null, and Objects.requireNonNull turns that into a
        // NullPointerException here.
        Objects.requireNonNull(activity.getSupportActionBar()).setTitle(getResources().getString(R.string.saving_calculator));
        // When isLastItem is true the startup calculator setting is stored as 12.
        if (settings.isLastItem(context)) {
            settings.setStartupCal(context, 12);
        }
        if (firstLaunch) {
            depositInput = rootView.findViewById(R.id.view_edit_text);
            periodInput = rootView.findViewById(R.id.view_two_edit_text);
            rateInput = rootView.findViewById(R.id.view_three_edit_text);
            taxInput = rootView.findViewById(R.id.view_four_edit_text);
            // The three layouts and the four fields all share this object as click listener, so
            // onClick tells them apart by view id.
            rootView.findViewById(R.id.reset_button).setOnClickListener(this);
            rootView.findViewById(R.id.type_of_savings_constraint_layout).setOnClickListener(this);
            rootView.findViewById(R.id.interest_frequency_constraint_layout).setOnClickListener(this);
            resultText.setText(String.format("%s0", settings.getCurrencySymbol(context)));
            depositInput.setOnClickListener(this);
            rateInput.setOnClickListener(this);
            periodInput.setOnClickListener(this);
            taxInput.setOnClickListener(this);
            frequencyLabel = rootView.findViewById(R.id.compounded_yearly_text_view);
            typeLabel = rootView.findViewById(R.id.installments_savings_text_view);
            periodSpinner = rootView.findViewById(R.id.spinner);
            // Selects the remembered position: 1 for a new fragment, 0 if resetFields ran before
            // the view was rebuilt.
            periodSpinner.setSelection(frequency);
            periodSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this, 1));

            // Czech and Danish get a 13sp period caption; any other language except English
            // shrinks the period caption to 10sp and the amount caption to 12sp on phones, while
            // tablets and English keep the layout sizes. setTextSize with a float takes sp units.
            if (settings.getLanguageName(context).equalsIgnoreCase("cs")
                    || settings.getLanguageName(context).equalsIgnoreCase("da")) {
                ((TextView) rootView.findViewById(R.id.period_text_view)).setTextSize(13.0f);
            } else if (!settings.getLanguageName(context).equalsIgnoreCase("en")
                    && !context.getResources().getBoolean(R.bool.isTablet)) {
                ((TextView) rootView.findViewById(R.id.period_text_view)).setTextSize(10.0f);
                ((TextView) rootView.findViewById(R.id.monthly_installment_text_view)).setTextSize(12.0f);
            }
        }
    }

    /**
     * Builds the share text from the displayed values as lines of label, colon and value. With all
     * four fields filled it includes the tax rate; with amount, period and rate but no tax it
     * leaves that line out; otherwise it returns an empty string, which onOptionsItemSelected
     * treats as nothing to share. Values are copied as displayed, so the amount keeps any grouping
     * commas.
     */
    public final String buildShareText() {
        // Both array lookups run before any field check, so they throw
        // ArrayIndexOutOfBoundsException if savingsType or the stored interest type is outside its
        // array, even when the fields are empty.
        String savingsTypeName = getResources().getStringArray(R.array.spntype)[savingsType];
        String interestFrequency = getResources().getStringArray(R.array.spnintrest)[settings.getInterestType(context)];
        // This local hides the resultText field: here it is the balance view, while
        // this.resultText below is the interest figure, so the interest line reads the field and
        // the balance line reads this local.
        TextView resultText = rootView.findViewById(R.id.required_deposit_amount_text_view);
        String result = "";
        String monthlyInstallment = "";

        // The amount caption follows savingsType 0 or 1 and stays empty for any other value.
        if (savingsType == 0) {
            monthlyInstallment = context.getResources().getString(R.string.Deposit_Amount);
        } else if (savingsType == 1) {
            monthlyInstallment = context.getResources().getString(R.string.Monthly_Installment);
        }

        // Each null test covers a field that onStart has not yet bound; all four must be non-empty
        // for the full text.
        if (depositInput != null && !ScreenHelpers.isEmpty(depositInput)
                && periodInput != null && !ScreenHelpers.isEmpty(periodInput)
                && rateInput != null && !ScreenHelpers.isEmpty(rateInput)
                && taxInput != null && !ScreenHelpers.isEmpty(taxInput)) {
            // Shape of the result: saving type line, frequency line, amount caption with currency
            // symbol and amount, period with the spinner's selected item text, both rates, the
            // interest figure and the balance.
            StringBuilder builder = new StringBuilder();
            builder.append(getResources().getString(R.string.Type_of_Savings));
            builder.append(" : ");
            builder.append(savingsTypeName);
            builder.append("\n");
            builder.append(getResources().getString(R.string.Frequency_of_Interest));
            builder.append(" : ");
            // appendAll receives the frequency text, a line break, the amount caption and the
            // separator, so the currency symbol appended next follows that caption.
            ScreenHelpers.appendAll(builder, interestFrequency, "\n", monthlyInstallment, " : ");
            return builder.append(settings.getCurrencySymbol(context)).append(depositInput.getText().toString()).append("\n")
                    .append(getResources().getString(R.string.Period)).append(" : ")
                    .append(periodInput.getText().toString()).append(" ")
                    .append(periodSpinner.getSelectedItem().toString()).append("\n")
                    .append(getResources().getString(R.string.Interest_Rate)).append(" : ")
                    .append(rateInput.getText().toString()).append("\n")
                    .append(getResources().getString(R.string.Interest_Income_Tax_Rate)).append(" : ")
                    .append(taxInput.getText().toString()).append("\n")
                    .append(getResources().getString(R.string.interest_after_tax)).append(": ")
                    .append(this.resultText.getText().toString()).append("\n")
                    .append(getResources().getString(R.string.Saving_Balance)).append(" : ")
                    .append(resultText.getText().toString()).toString();
        } else if (depositInput != null && !ScreenHelpers.isEmpty(depositInput)
                && periodInput != null && !ScreenHelpers.isEmpty(periodInput)
                && rateInput != null && !ScreenHelpers.isEmpty(rateInput)) {
            StringBuilder builder = new StringBuilder();
            builder.append(getResources().getString(R.string.Type_of_Savings));
            builder.append(" : ");
            builder.append(savingsTypeName);
            builder.append("\n");
            builder.append(getResources().getString(R.string.Frequency_of_Interest));
            builder.append(" : ");
            ScreenHelpers.appendAll(builder, interestFrequency, "\n", monthlyInstallment, " : ");
            // Same layout without the tax line; the text is stored rather than returned so the
            // single return below serves both this branch and the empty case.
            result = builder.append(settings.getCurrencySymbol(context)).append(depositInput.getText().toString()).append("\n")
                    .append(getResources().getString(R.string.Period)).append(" : ")
                    .append(periodInput.getText().toString()).append(" ")
                    .append(periodSpinner.getSelectedItem().toString()).append("\n")
                    .append(getResources().getString(R.string.Interest_Rate)).append(" : ")
                    .append(rateInput.getText().toString()).append("\n")
                    .append(getResources().getString(R.string.interest_after_tax)).append(": ")
                    .append(this.resultText.getText().toString()).append("\n")
                    .append(getResources().getString(R.string.Saving_Balance)).append(" : ")
                    .append(resultText.getText().toString()).toString();
        }
        return result;
    }

    /**
     * Writes the saving type into two places: the type caption from spntype and the amount caption
     * as Deposit_Amount or Monthly_Installment. A type other than 0 or 1 leaves both as they were,
     * and typeLabel must already be bound by onStart.
     */
    public final void updateTypeLabel() {
        if (savingsType == 0) {
            typeLabel.setText(context.getResources().getStringArray(R.array.spntype)[0]);
        } else if (savingsType == 1) {
            typeLabel.setText(context.getResources().getStringArray(R.array.spntype)[1]);
        }
        TextView label = rootView.findViewById(R.id.monthly_installment_text_view);
        if (savingsType == 0) {
            ScreenHelpers.setText(context, R.string.Deposit_Amount, label);
        } else if (savingsType == 1) {
            ScreenHelpers.setText(context, R.string.Monthly_Installment, label);
        }
    }

    /**
     * Picks toolbar icon variants by theme and applies them with titles to the share, refresh and
     * classic calculator items each time the menu is prepared. Black icons are the starting value;
     * themes 0 to 7, 9 and any unlisted value switch all three to white, while themes 8 and 10
     * keep black.
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        int mainCalcIcon = R.drawable.ic_general_calculator_toolbar_black;
        int shareIcon = R.drawable.share_icon_black;
        int deleteIcon = R.drawable.delete_icon_black;
        switch (Analytics.themeIndex) {
            case 0:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                mainCalcIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 1:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                mainCalcIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 2:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                mainCalcIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 3:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                mainCalcIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 4:
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                mainCalcIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 5:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                mainCalcIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 6:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                mainCalcIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 7:
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                mainCalcIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 8:
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                break;
            case 9:
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                mainCalcIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 10:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            default:
                deleteIcon = R.drawable.delete_icon_white;
                shareIcon = R.drawable.share_icon_white;
                mainCalcIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
        }
        MenuItem shareItem = menu.findItem(R.id.share);
        Object shared = AppConstants.lock;
        // The calls nest: each helper receives the item returned by the call inside it together
        // with the menu and the id of the next item, in the order share, refresh, mainCalculator,
        // and the outermost result gets the general calculator title. Changing the nesting changes
        // which id each call is given.
        ScreenHelpers.setIconAndFind(context, mainCalcIcon,
                ScreenHelpers.setTitleAndFind(context, R.string.delete,
                        ScreenHelpers.setIconAndFind(context, deleteIcon,
                                ScreenHelpers.setTitleAndFind(context, R.string.share,
                                        ScreenHelpers.setIconAndFind(context, shareIcon, shareItem, menu, R.id.share), menu, R.id.refresh),
                                menu, R.id.refresh),
                        menu, R.id.mainCalculator),
                menu, R.id.mainCalculator)
                .setTitle(context.getResources().getString(R.string.general_calculator));
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Recomputes interest and balance from the inputs. It splits first on tax present or absent,
     * then deposit or installment, then interest type 0 to 4, then on the ScreenHelpers.itemIs check of the
     * period spinner, which decides whether period is scaled (by 12 for months, by 4 or 2 for
     * compounding steps) or used as given.
     */
    public final void calculateResult() {
        // The selected spinner text is read once and handed to every ScreenHelpers.itemIs check
        // below.
        String selectedPeriod = periodSpinner.getSelectedItem().toString();
        // Saving type comes from settings, not from the savingsType field, and its spntype name is
        // compared with the first entry to choose the deposit or installment formulas.
        String installmentType = getResources().getStringArray(R.array.spntype)[settings.getSavingType(context)];
        int interestType = settings.getInterestType(context);
        // stripTrailingDot runs on each raw text; commas are removed later, right before parsing.
        String depositText = CalcHelper.stripTrailingDot(depositInput.getText().toString());
        String rateText = CalcHelper.stripTrailingDot(rateInput.getText().toString());
        String periodText = CalcHelper.stripTrailingDot(periodInput.getText().toString());
        String taxText = CalcHelper.stripTrailingDot(taxInput.getText().toString());

        // Without amount, rate or period nothing is computed: the previous figures stay on screen
        // and resultShown, the result area and resultPending are left as they were. An empty tax
        // field is allowed and selects the untaxed branch.
        if ("".equals(depositText) || "".equals(rateText) || "".equals(periodText)) {
            return;
        }

        // Grouping commas are stripped before parsing; any other character that cannot be part of
        // a float makes parseFloat throw NumberFormatException.
        float principal = Float.parseFloat(depositText.replace(",", ""));
        float interestRate = Float.parseFloat(rateText.replace(",", ""));
        float period = Float.parseFloat(periodText.replace(",", ""));
        // Stays a single space if the interest type matches no case below, and that space is then
        // what the balance view shows.
        String balanceLabel = " ";

        // With tax, each branch computes interest as the untaxed branch further down does and then
        // keeps interest minus taxRate percent of it, so 200 interest at 15 tax gives 200 - 30 =
        // 170; the caption above the figure switches to interest_after_tax.
        if (!"".equals(taxText)) {
            float taxRate = Float.parseFloat(taxText.replace(",", ""));
            // A case-insensitive match with the first spntype entry means a single deposit; any
            // other name takes the installment formulas.
            boolean isDeposit = installmentType.equalsIgnoreCase(context.getResources().getStringArray(R.array.spntype)[0]);

            if (isDeposit) {
                switch (interestType) {
                    case 0:
                        // Simple interest on a single deposit. When the itemIs check passes,
                        // period counts years: 1000 at 5 over 2 gives 5 * 1000 * 2 / 100 = 100,
                        // and with 10 tax 100 - 10 = 90, so the balance is 1090.
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            float interest = interestRate * principal * period / 100.0f;
                            float afterTax = interest - taxRate * interest / 100.0f;
                            // The interest figure is formatted with Locale.US and two decimals, so
                            // 90 becomes 90.00 with a dot before formatNumber sees it; the
                            // returned builder goes on to appendValueTo and appendAmount, whose
                            // result becomes the balance text.
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{principal + afterTax}, builder);
                        } else {
                            // Otherwise period counts months at a twelfth of the yearly rate: 1000
                            // at 6 over 24 gives 6 / 12 * 1000 * 24 / 100 = 120 before tax.
                            float interest = interestRate / 12.0f * principal * period / 100.0f;
                            float afterTax = interest - taxRate * interest / 100.0f;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{principal + afterTax}, builder);
                        }
                        break;
                    case 1:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            // Monthly compounding: the base is 1 plus rate / 100 / 12 and the
                            // exponent is period * 12 months. 1000 at 12 over 1 gives 1.01^12 *
                            // 1000 - 1000, about 126.83; with 20 tax about 101.46.
                            double interest = Math.pow(interestRate / 100.0f / 12.0f + 1.0f, period * 12.0f) * principal - principal;
                            double afterTax = interest - taxRate * interest / 100.0;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{principal + afterTax}, builder);
                        } else {
                            // Here period is already in months and is the exponent as given: 6
                            // months at 12 gives 1.01^6, about 61.52 on 1000.
                            double interest = Math.pow(interestRate / 100.0f / 12.0f + 1.0f, period) * principal - principal;
                            double afterTax = interest - taxRate * interest / 100.0;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{principal + afterTax}, builder);
                        }
                        break;
                    case 2:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            // Quarterly compounding over years: 1000 at 8 over 1 year uses 1.02^4,
                            // about 82.43 of interest.
                            double interest = Math.pow(interestRate / 100.0f / 4.0f + 1.0f, period * 4.0f) * principal - principal;
                            double afterTax = interest - taxRate * interest / 100.0;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{principal + afterTax}, builder);
                        } else {
                            // Months become quarters by float division, so partial quarters count:
                            // 6 months give exponent 2 and 4 months about 1.33.
                            double interest = Math.pow(interestRate / 100.0f / 4.0f + 1.0f, period / 3.0f) * principal - principal;
                            double afterTax = interest - taxRate * interest / 100.0;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{principal + afterTax}, builder);
                        }
                        break;
                    case 3:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            // Half-yearly compounding over years: 1000 at 10 over 1 year gives
                            // 1.05^2, about 102.50 of interest.
                            double interest = Math.pow(interestRate / 100.0f / 2.0f + 1.0f, period * 2.0f) * principal - principal;
                            double afterTax = interest - taxRate * interest / 100.0;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{principal + afterTax}, builder);
                        } else {
                            // Months divided by 6 as a float exponent, so 3 months at 10 on 1000
                            // give 1.05^0.5, about 24.70.
                            double interest = Math.pow(interestRate / 100.0f / 2.0f + 1.0f, period / 6.0f) * principal - principal;
                            double afterTax = interest - taxRate * interest / 100.0;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{principal + afterTax}, builder);
                        }
                        break;
                    case 4:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            // Yearly compounding over whole or fractional years: 1000 at 5 over 2
                            // gives 1.05^2, about 102.50 of interest.
                            double interest = Math.pow(interestRate / 100.0f + 1.0f, period) * principal - principal;
                            double afterTax = interest - taxRate * interest / 100.0;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{principal + afterTax}, builder);
                        } else {
                            // Months over 12 as a float, so 6 months at 5 give 1.05^0.5, about
                            // 24.70 on 1000.
                            double interest = Math.pow(interestRate / 100.0f + 1.0f, period / 12.0f) * principal - principal;
                            double afterTax = interest - taxRate * interest / 100.0;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{principal + afterTax}, builder);
                        }
                        break;
                }
            } else {
                // Installments: principal is the amount paid each month, and the loops sum the
                // interest each payment earns for the months it stays in, counting from the full
                // term down to one month.
                switch (interestType) {
                    case 0:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            // The loop bound casts months to int; period text accepted by
                            // applyPendingEdit has no decimal point, so period * 12 is a whole
                            // number here.
                            float months = period * 12.0f;
                            float monthlyRate = interestRate / 12.0f;
                            float totalDeposit = principal * months;
                            float totalInterest = 0.0f;
                            for (int month = (int) months; month >= 1; month--) {
                                // Simple interest per installment: 100 a month at 12 over 1 year
                                // sums 100 * 1 * m / 100 for m from 12 down to 1, which is 78; the
                                // deposits total 1200, so the untaxed balance is 1278.
                                totalInterest += principal * monthlyRate * month / 100.0f;
                            }
                            // Tax is taken off the summed interest once, not per installment; with
                            // 10 tax the 78 above becomes 70.20.
                            float afterTax = totalInterest - taxRate * totalInterest / 100.0f;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + afterTax}, builder);
                        } else {
                            // Period in months: the same sum runs up to period, so 6 installments
                            // of 100 at 12 give 100 * 1 * (6 + 5 + ... + 1) / 100 = 21.
                            float monthlyRate = interestRate / 12.0f;
                            float totalDeposit = principal * period;
                            float totalInterest = 0.0f;
                            for (int month = (int) period; month >= 1; month--) {
                                totalInterest += principal * monthlyRate * month / 100.0f;
                            }
                            float afterTax = totalInterest - taxRate * totalInterest / 100.0f;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + afterTax}, builder);
                        }
                        break;
                    case 1:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            float months = period * 12.0f;
                            float annualRate = interestRate / 100.0f;
                            float totalDeposit = principal * months;
                            double totalInterest = 0.0d;
                            for (int month = (int) months; month >= 1; month--) {
                                // Each installment compounds monthly for m months and adds its
                                // growth: 100 a month at 12 over 2 months gives (1.01^2 - 1) * 100
                                // + (1.01 - 1) * 100 = 2.01 + 1.00 = 3.01.
                                totalInterest += Math.pow(annualRate / 12.0f + 1.0f, month) * principal - principal;
                            }
                            double afterTax = totalInterest - taxRate * totalInterest / 100.0;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + afterTax}, builder);
                        } else {
                            float annualRate = interestRate / 100.0f;
                            float totalDeposit = principal * period;
                            double totalInterest = 0.0d;
                            for (int month = (int) period; month >= 1; month--) {
                                totalInterest += Math.pow(annualRate / 12.0f + 1.0f, month) * principal - principal;
                            }
                            double afterTax = totalInterest - taxRate * totalInterest / 100.0;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + afterTax}, builder);
                        }
                        break;
                    case 2:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            float annualRate = interestRate / 100.0f;
                            float months = period * 12.0f;
                            float totalDeposit = principal * months;
                            double totalInterest = 0.0d;
                            for (int month = (int) months; month >= 1; month--) {
                                // month / 3 is integer division, so an installment earns only for
                                // full quarters: months 1 and 2 add nothing, months 3 to 5 grow by
                                // one quarter and 6 to 8 by two. Unlike the single-deposit
                                // quarterly branch, partial quarters do not count.
                                totalInterest += Math.pow(annualRate / 4.0f + 1.0f, month / 3) * principal - principal;
                            }
                            double afterTax = totalInterest - taxRate * totalInterest / 100.0;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + afterTax}, builder);
                        } else {
                            float annualRate = interestRate / 100.0f;
                            float totalDeposit = principal * period;
                            double totalInterest = 0.0d;
                            for (int month = (int) period; month >= 1; month--) {
                                totalInterest += Math.pow(annualRate / 4.0f + 1.0f, month / 3) * principal - principal;
                            }
                            double afterTax = totalInterest - taxRate * totalInterest / 100.0;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + afterTax}, builder);
                        }
                        break;
                    case 3:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            float annualRate = interestRate / 100.0f;
                            // The half-yearly case counts up from month 1 and builds the deposit
                            // total inside the loop, one principal per month; the sum matches
                            // counting down apart from rounding.
                            int months = (int) (period * 12.0f);
                            double totalDeposit = 0.0d;
                            double totalInterest = 0.0d;
                            for (int month = 1; month <= months; month++) {
                                // month / 6 is integer division: months 1 to 5 add nothing and 6
                                // to 11 grow by one half-year. With 100 a month at 10 over 12
                                // months, months 6 to 11 add 5 each and month 12 adds 10.25,
                                // giving 40.25.
                                totalInterest += Math.pow(annualRate / 2.0f + 1.0f, month / 6) * principal - principal;
                                totalDeposit += principal;
                            }
                            double afterTax = totalInterest - taxRate * totalInterest / 100.0;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + afterTax}, builder);
                        } else {
                            float annualRate = interestRate / 100.0f;
                            // Period in months is cast to int; a period of 0 runs no iterations
                            // and leaves interest and deposit at 0.
                            int months = (int) period;
                            double totalDeposit = 0.0d;
                            double totalInterest = 0.0d;
                            for (int month = 1; month <= months; month++) {
                                totalInterest += Math.pow(annualRate / 2.0f + 1.0f, month / 6) * principal - principal;
                                totalDeposit += principal;
                            }
                            double afterTax = totalInterest - taxRate * totalInterest / 100.0;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + afterTax}, builder);
                        }
                        break;
                    case 4:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            float annualRate = interestRate / 100.0f;
                            int months = (int) (period * 12.0f);
                            double totalDeposit = 0.0d;
                            double totalInterest = 0.0d;
                            for (int month = 1; month <= months; month++) {
                                // month / 12 counts full years only: with 100 a month at 5 over 24
                                // months, months 12 to 23 add 5 each and month 24 adds 10.25,
                                // giving 70.25.
                                totalInterest += Math.pow(annualRate + 1.0f, month / 12) * principal - principal;
                                totalDeposit += principal;
                            }
                            double afterTax = totalInterest - taxRate * totalInterest / 100.0;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + afterTax}, builder);
                        } else {
                            float annualRate = interestRate / 100.0f;
                            int months = (int) period;
                            double totalDeposit = 0.0d;
                            double totalInterest = 0.0d;
                            for (int month = 1; month <= months; month++) {
                                totalInterest += Math.pow(annualRate + 1.0f, month / 12) * principal - principal;
                                totalDeposit += principal;
                            }
                            double afterTax = totalInterest - taxRate * totalInterest / 100.0;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", afterTax))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + afterTax}, builder);
                        }
                        break;
                }
            }
            ((TextView) rootView.findViewById(R.id.interest_after_tax_text_view)).setText(requireContext().getText(R.string.interest_after_tax));
        } else {
            // Untaxed branch: the same formulas as above, with the interest figure and balance
            // shown as computed and the caption set back to the plain interest text afterwards.
            boolean isDeposit = installmentType.equalsIgnoreCase(context.getResources().getStringArray(R.array.spntype)[0]);
            if (isDeposit) {
                switch (interestType) {
                    case 0:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            // Simple interest on one deposit over years: 2000 at 3 over 4 gives
                            // 2000 * 3 * 4 / 100 = 240 and a balance of 2240.
                            float interest = principal * interestRate * period / 100.0f;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", interest))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{principal + interest}, builder);
                        } else {
                            float interest = interestRate / 12.0f * principal * period / 100.0f;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", interest))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{principal + interest}, builder);
                        }
                        break;
                    case 1:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            // Here compound is the final balance, shown as it is, and the interest
                            // figure is compound minus principal; 500 at 12 over 1 year gives
                            // about 563.41 and 63.41.
                            double compound = Math.pow(interestRate / 100.0f / 12.0f + 1.0f, period * 12.0f) * principal;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", compound - principal))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{compound}, builder);
                        } else {
                            double compound = Math.pow(interestRate / 100.0f / 12.0f + 1.0f, period) * principal;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", compound - principal))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{compound}, builder);
                        }
                        break;
                    case 2:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            double compound = Math.pow(interestRate / 100.0f / 4.0f + 1.0f, period * 4.0f) * principal;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", compound - principal))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{compound}, builder);
                        } else {
                            // Float division of months by 3 keeps partial quarters, as in the
                            // taxed branch.
                            double compound = Math.pow(interestRate / 100.0f / 4.0f + 1.0f, period / 3.0f) * principal;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", compound - principal))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{compound}, builder);
                        }
                        break;
                    case 3:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            double compound = Math.pow(interestRate / 100.0f / 2.0f + 1.0f, period * 2.0f) * principal;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", compound - principal))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{compound}, builder);
                        } else {
                            double compound = Math.pow(interestRate / 100.0f / 2.0f + 1.0f, period / 6.0f) * principal;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", compound - principal))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{compound}, builder);
                        }
                        break;
                    case 4:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            // Whole or fractional years as the exponent: 1000 at 4 over 3 gives
                            // 1.04^3 * 1000, about 1124.86.
                            double compound = Math.pow(interestRate / 100.0f + 1.0f, period) * principal;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", compound - principal))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{compound}, builder);
                        } else {
                            double compound = Math.pow(interestRate / 100.0f + 1.0f, period / 12.0f) * principal;
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", compound - principal))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{compound}, builder);
                        }
                        break;
                }
            } else {
                // Installment formulas without tax; the loop sums hold only the interest earned,
                // and the balance adds the deposits to them.
                switch (interestType) {
                    case 0:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            float months = period * 12.0f;
                            float monthlyRate = interestRate / 12.0f;
                            float totalDeposit = principal * months;
                            float totalInterest = 0.0f;
                            for (int month = (int) months; month >= 1; month--) {
                                totalInterest += principal * monthlyRate * month / 100.0f;
                            }
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", totalInterest))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + totalInterest}, builder);
                        } else {
                            float monthlyRate = interestRate / 12.0f;
                            float totalDeposit = principal * period;
                            float totalInterest = 0.0f;
                            for (int month = (int) period; month >= 1; month--) {
                                totalInterest += principal * monthlyRate * month / 100.0f;
                            }
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", totalInterest))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + totalInterest}, builder);
                        }
                        break;
                    case 1:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            float months = period * 12.0f;
                            float annualRate = interestRate / 100.0f;
                            float totalDeposit = principal * months;
                            double totalAmount = 0.0d;
                            for (int month = (int) months; month >= 1; month--) {
                                // totalAmount collects only each installment's growth over its
                                // principal, so it is the interest figure; the deposits are added
                                // separately for the balance.
                                totalAmount += Math.pow(annualRate / 12.0f + 1.0f, month) * principal - principal;
                            }
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", totalAmount))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + totalAmount}, builder);
                        } else {
                            float annualRate = interestRate / 100.0f;
                            float totalDeposit = principal * period;
                            double totalAmount = 0.0d;
                            for (int month = (int) period; month >= 1; month--) {
                                totalAmount += Math.pow(annualRate / 12.0f + 1.0f, month) * principal - principal;
                            }
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", totalAmount))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + totalAmount}, builder);
                        }
                        break;
                    case 2:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            float annualRate = interestRate / 100.0f;
                            float months = period * 12.0f;
                            float totalDeposit = principal * months;
                            double totalAmount = 0.0d;
                            for (int month = (int) months; month >= 1; month--) {
                                totalAmount += Math.pow(annualRate / 4.0f + 1.0f, month / 3) * principal - principal;
                            }
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", totalAmount))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + totalAmount}, builder);
                        } else {
                            float annualRate = interestRate / 100.0f;
                            float totalDeposit = principal * period;
                            double totalAmount = 0.0d;
                            for (int month = (int) period; month >= 1; month--) {
                                totalAmount += Math.pow(annualRate / 4.0f + 1.0f, month / 3) * principal - principal;
                            }
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", totalAmount))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + totalAmount}, builder);
                        }
                        break;
                    case 3:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            float annualRate = interestRate / 100.0f;
                            int months = (int) (period * 12.0f);
                            double totalAmount = 0.0d;
                            for (int month = 1; month <= months; month++) {
                                totalAmount += Math.pow(annualRate / 2.0f + 1.0f, month / 6) * principal - principal;
                            }
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", totalAmount))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            // No deposit total is kept in this case: the balance multiplies the
                            // int month count by principal instead, so 12 months of 100 at 10 give
                            // 1200 + 40.25 = 1240.25.
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{months * principal + totalAmount}, builder);
                        } else {
                            float annualRate = interestRate / 100.0f;
                            int months = (int) period;
                            double totalAmount = 0.0d;
                            for (int month = 1; month <= months; month++) {
                                totalAmount += Math.pow(annualRate / 2.0f + 1.0f, month / 6) * principal - principal;
                            }
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", totalAmount))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{months * principal + totalAmount}, builder);
                        }
                        break;
                    case 4:
                        if (ScreenHelpers.itemIs(periodSpinner, 1, selectedPeriod)) {
                            float annualRate = interestRate / 100.0f;
                            int months = (int) (period * 12.0f);
                            float totalDeposit = months * principal;
                            double totalAmount = 0.0d;
                            // Counts down from the full term, while the taxed yearly branch counts
                            // up; month / 12 still counts only full years, so the sum is the same
                            // apart from rounding.
                            for (int month = months; month >= 1; month--) {
                                totalAmount += Math.pow(annualRate + 1.0f, month / 12) * principal - principal;
                            }
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", totalAmount))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + totalAmount}, builder);
                        } else {
                            float annualRate = interestRate / 100.0f;
                            float totalDeposit = principal * period;
                            double totalAmount = 0.0d;
                            for (int month = (int) period; month >= 1; month--) {
                                totalAmount += Math.pow(annualRate + 1.0f, month / 12) * principal - principal;
                            }
                            StringBuilder builder = CalcUtils.setFormattedText("%s %s", new Object[]{settings.getCurrencySymbol(context),
                                    CalcHelper.formatNumber(String.format(Locale.US, "%.02f", totalAmount))}, resultText, " ");
                            CalcUtils.appendValueTo(settings, context, builder, " ");
                            balanceLabel = ScreenHelpers.appendAmount(Locale.US, "%.02f", new Object[]{totalDeposit + totalAmount}, builder);
                        }
                        break;
                }
            }
            ((TextView) rootView.findViewById(R.id.interest_after_tax_text_view)).setText(requireContext().getText(R.string.interest));
        }

        ((TextView) rootView.findViewById(R.id.required_deposit_amount_text_view)).setText(balanceLabel);
        // Marks a result as shown, which lets onResume and refresh recompute it later, and reveals
        // the result area that resetFields hides; this runs even when the interest type matched no
        // case.
        resultShown = true;
        rootView.findViewById(R.id.result_constraint_layout).setVisibility(View.VISIBLE);

        // A pending request is served once: the press counter goes up and the flag is cleared
        // before the activity schedules its delayed task, so a later recompute from refresh or
        // onResume does not repeat it.
        if (resultPending) {
            helper.pressCount++;
            resultPending = false;
            activity.scheduleDelayedTask();
        }
    }

    /**
     * CalculationListener callback that recomputes only while helper.isInverse is true and a
     * result is already shown, so an empty or cleared form stays blank.
     */
    @Override
    public final void refresh() {
        if (helper.isInverse && resultShown) {
            calculateResult();
        }
    }

}
