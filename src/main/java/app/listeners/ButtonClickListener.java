/*
 * Routes one click handler to many screens. The mode chosen at construction picks the branch to
 * run and the type the stored target is cast to, so a mode paired with the wrong target fails with
 * ClassCastException only when the view is clicked. Many branches log an analytics event and close
 * a dialog, some at once and some through a task posted to a Handler or a view's queue. Other
 * branches open the navigation drawer and hide the keyboard, forward the click to a radio button,
 * open a GPA entry dialog, or fill the ovulation fragment's dialog fields from a date and a stored
 * time before showing it.
 */
package app.listeners;

import androidx.core.view.GravityCompat;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import app.dialog.CurrencyListAdapter;
import app.dialog.CurrencyListDialog;
import app.dialog.DismissRunnable;
import app.dialog.FaqDialog;
import app.dialog.FullScreenNativeAdDialog;
import app.dialog.GpaDialog;
import app.dialog.HistoryDialog;
import app.dialog.InfoDialog;
import app.dialog.KeyboardDialog;
import app.dialog.LanguageSelectDialog;
import app.dialog.LoanScheduleDialog;
import app.dialog.PrivacyTermsDialog;
import app.dialog.PromoDialog;
import app.dialog.SettingsDialog;
import app.dialog.SettingsDialog2;
import app.dialog.StartupCalculatorDialog;
import widget.NavigationDrawer;
import app.ui.MenuAdapter;
import app.ui2.GpaFragment;
import app.ui2.OvulationCalculatorFragment;
import app.ui2.ThemeDialog;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.PermissionActivity;
import com.briletia.calculator.free.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import com.google.common.base.ScreenHelpers;
import androidx.activity.PostedTask;

/**
 * View.OnClickListener that acts on the given target.
 * mode: 0=MainActivity, 1=PermissionActivity, 2=MenuAdapter, 3=InfoDialog,
 *   4=CurrencyListDialog, 5=RadioButton, 6=SettingsDialog2, 7=FaqDialog,
 *   8=KeyboardDialog, 9=FullScreenNativeAdDialog, 10=KeyboardDialog,
 *   11=HistoryDialog, 12=LoanScheduleDialog, 13=PromoDialog,
 *   14=PrivacyTermsDialog, 15=KeyboardDialog, 16=LanguageSelectDialog,
 *   17=SettingsDialog, 18=StartupCalculatorDialog, 19=InfoDialog,
 *   20=GpaFragment, 21=OvulationCalculatorFragment, other=ThemeDialog
 */
public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Branch selector fixed at construction. The class comment maps each value to the target type
     * it expects, and any value outside 0 to 21, negative ones included, takes the ThemeDialog
     * branch.
     */
    final int mode;
    /**
     * Held as Object and cast inside each branch, so the listener keeps its target reachable for
     * as long as the view holds the listener.
     */
    final Object target;

    /**
     * Nothing here checks that mode and target agree; a mismatch only shows up as a
     * ClassCastException on the first click.
     */
    public ButtonClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                {
                    // Opens the navigation drawer, then drops focus from the input field and hides
                    // the soft keyboard, so the keyboard is not left up over the open drawer.
                    MainActivity activity = (MainActivity) target;
                    MainActivity activeInstance = MainActivity.activeInstance;
                    Analytics.logEvent("MainScreen_MenuOptionClk");
                    NavigationDrawer drawer = activity.drawerLayout;
                    // A drawer that is already open is left alone.
                    if (!drawer.isDrawerOpen(GravityCompat.START)) {
                        activity.drawerLayout.openDrawer();
                    }
                    CalcHelper helper = activity.appState;
                    View view = helper.inputField;
                    // The input field may be null; focus is cleared only when the field exists and
                    // currently holds it.
                    if (view != null && view.hasFocus()) {
                        helper.inputField.clearFocus();
                    }
                    // The window token comes from the clicked view v, not from the input field. A
                    // null input manager skips the hide, and flag 0 asks for no special hide
                    // behaviour.
                    InputMethodManager imm = helper.inputMethod;
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(
                                v.getWindowToken(), 0);
                    }
                    break;
                }
            case 1:
                {
                    // Closes the permission screen directly; nothing is logged and no result is
                    // set.
                    Activity activity = (PermissionActivity) target;
                    activity.finish();
                    break;
                }
            case 2:
                {
                    Context ctx = ((MenuAdapter) target).context;
                    // The menu adapter's stored context is used, since the listener has none of
                    // its own.
                    ScreenHelpers.showToast(
                            ctx, R.string.splitScrenNotSupported, ctx, 1);
                    break;
                }
            case 3:
                {
                    InfoDialog dialog = (InfoDialog) target;
                    int defaultMode = InfoDialog.defaultMode;
                    dialog.dismiss();
                    break;
                }
            case 4:
                {
                    CurrencyListDialog dialog = (CurrencyListDialog) target;
                    int defaultIndex = CurrencyListDialog.defaultIndex;
                    dialog.dismiss();
                    break;
                }
            case 5:
                {
                    // Forwards the click to the radio button, so its own click handling and check
                    // toggling run as if it had been tapped directly.
                    RadioButton rb = (RadioButton) target;
                    int defaultValue = CurrencyListAdapter.defaultValue;
                    rb.performClick();
                    break;
                }
            case 6:
                {
                    SettingsDialog2 dialog2 = (SettingsDialog2) target;
                    int defaultMode = SettingsDialog2.defaultMode;
                    Analytics.logEvent("EditCalculatorListScreen_BackButtonClk");
                    dialog2.dismiss();
                    break;
                }
            case 7:
                {
                    FaqDialog dialog3 = (FaqDialog) target;
                    int defaultMode = FaqDialog.DEFAULT_MODE;
                    Analytics.logEvent("FaqScreen_BackButtonClk");
                    // The FAQ back action is not run inside the click. PostedTask with code 11
                    // runs against the dialog 150 ms later on the main looper.
                    new Handler(Looper.getMainLooper())
                            .postDelayed(
                                    new PostedTask(dialog3, 11),
                                    150L);
                    break;
                }
            case 8:
                {
                    KeyboardDialog dialog4 = (KeyboardDialog) target;
                    // Posting with a 0 ms delay puts PostedTask code 12 on the edit text's queue,
                    // so it runs after the current click has finished rather than inside it.
                    dialog4.editText.postDelayed(
                            new PostedTask(dialog4, 12), 0L);
                    break;
                }
            case 9:
                {
                    FullScreenNativeAdDialog dialog5 = (FullScreenNativeAdDialog) target;
                    int defaultStyle = FullScreenNativeAdDialog.DEFAULT_STYLE;
                    dialog5.dismiss();
                    break;
                }
            case 10:
                {
                    KeyboardDialog dialog6 = (KeyboardDialog) target;
                    // Same deferral as mode 8, with PostedTask code 13 instead of 12.
                    dialog6.editText.postDelayed(
                            new PostedTask(dialog6, 13), 0L);
                    break;
                }
            case 11:
                {
                    HistoryDialog dialog7 = (HistoryDialog) target;
                    int initialPosition = HistoryDialog.INITIAL_POSITION;
                    Analytics.logEvent("HistoryScreen_BackButtonClk");
                    dialog7.dismiss();
                    break;
                }
            case 12:
                {
                    LoanScheduleDialog dialog8 = (LoanScheduleDialog) target;
                    int defaultMode = LoanScheduleDialog.DEFAULT_MODE;
                    Analytics.logEvent("LoanScheduleScreen_CloseButtonClk");
                    dialog8.dismiss();
                    break;
                }
            case 13:
                {
                    PromoDialog dialog9 = (PromoDialog) target;
                    int defaultMode = PromoDialog.DEFAULT_MODE;
                    Analytics.logEvent("MoreAppsScreen_BackButtonClk");
                    dialog9.dismiss();
                    break;
                }
            case 14:
                {
                    PrivacyTermsDialog dialog10 = (PrivacyTermsDialog) target;
                    int defaultMode = PrivacyTermsDialog.DEFAULT_MODE;
                    Analytics.logEvent("PersonalDataReqScreen_OkButtonClk");
                    dialog10.dismiss();
                    break;
                }
            case 15:
                {
                    KeyboardDialog dialog11 = (KeyboardDialog) target;
                    // Same deferral as modes 8 and 10, here with PostedTask code 15.
                    dialog11.editText.postDelayed(
                            new PostedTask(dialog11, 15), 0L);
                    break;
                }
            case 16:
                {
                    LanguageSelectDialog dialog12 = (LanguageSelectDialog) target;
                    int defaultIndex = LanguageSelectDialog.DEFAULT_INDEX;
                    Analytics.logEvent("SelectLanguageScreen_CancelButtonClk");
                    // new Handler() binds to the calling thread's looper. View clicks arrive on
                    // the main thread, so DismissRunnable code 1 runs there 200 ms later.
                    new Handler()
                            .postDelayed(
                                    new DismissRunnable(dialog12, 1),
                                    200L);
                    break;
                }
            case 17:
                {
                    SettingsDialog dialog13 = (SettingsDialog) target;
                    int zeroValue = SettingsDialog.ZERO_VALUE;
                    Analytics.logEvent("SettingScreen_BackButtonClk");
                    // The owning activity's rating dialog is requested before settings is
                    // dismissed, so leaving settings through back can lead straight to that
                    // prompt.
                    dialog13.mainActivity.showRatingDialog();
                    dialog13.dismiss();
                    break;
                }
            case 18:
                {
                    StartupCalculatorDialog dialog14 = (StartupCalculatorDialog) target;
                    int initialPosition = StartupCalculatorDialog.INITIAL_POSITION;
                    Analytics.logEvent("StartupCalculatorScreen_BackButtonClk");
                    dialog14.dismiss();
                    break;
                }
            case 19:
                {
                    InfoDialog dialog15 = (InfoDialog) target;
                    int defaultMode = InfoDialog.defaultMode;
                    Analytics.logEvent("WidgetHelpScreen_BackButtonClk");
                    dialog15.dismiss();
                    break;
                }
            case 20:
                {
                    GpaFragment fragment = (GpaFragment) target;
                    fragment.activity.logFragmentEvent("AddOptionClk");
                    // Each click builds a fresh GpaDialog and overwrites whatever dialog addDialog
                    // held before.
                    fragment.addDialog = new GpaDialog(fragment.context);
                    fragment.addDialog.show();
                    // The dismiss listener is attached after show(). DialogDismissListener from
                    // app.ui2 with code 2 is given the fragment for when this dialog closes.
                    fragment.addDialog.setOnDismissListener(
                            new app.ui2.DialogDismissListener(fragment, 2));
                    break;
                }
            case 21:
                {
                    OvulationCalculatorFragment fragment2 = (OvulationCalculatorFragment) target;
                    fragment2.activity.logFragmentEvent("EditOptionClk");
                    // Prefers the date saved for resuming and falls back to the current time when
                    // none is kept.
                    Date date =
                            fragment2.dateToResume != null
                                    ? fragment2.dateToResume
                                    : Calendar.getInstance().getTime();
                    // Locale.ENGLISH keeps the month a three-letter abbreviation, so the fixed
                    // offsets below hold. Characters 0 to 2 are the month, 4 to 5 the day and 8 to
                    // 11 the year. A locale with longer month text would shift these slices.
                    SimpleDateFormat sdf =
                            new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                    // Each field gets one slice of the formatted date: dialogTitle the month,
                    // dialogMessage the day and positiveButtonLabel the year. The same date is
                    // formatted three times, so all three slices come from identical text.
                    fragment2.dialogTitle = sdf.format(date).substring(0, 3);
                    fragment2.dialogMessage = sdf.format(date).substring(4, 6);
                    fragment2.positiveButtonLabel = sdf.format(date).substring(8, 12);
                    String storedTime =
                            fragment2
                                    .prefs
                                    .getOvulationRemindTime(fragment2.context);
                    fragment2.dateText = storedTime;
                    // A stored value such as "09:45" splits at fixed offsets into "09" for
                    // negativeButtonLabel and "45" for dialogNote. A blank or whitespace-only
                    // value falls back to "07" and "00". A non-blank value needs at least five
                    // characters, or substring throws.
                    if (!storedTime.isEmpty()
                            && fragment2.dateText.trim().length() != 0) {
                        fragment2.negativeButtonLabel = fragment2.dateText.substring(0, 2);
                        fragment2.dialogNote = fragment2.dateText.substring(3, 5);
                    } else {
                        fragment2.negativeButtonLabel = "07";
                        fragment2.dialogNote = "00";
                    }
                    // Called only after every field above has been set.
                    fragment2.showResultDialog();
                    break;
                }
            default:
                {
                    // Reached for every mode not listed above, so the target must then be a
                    // ThemeDialog.
                    DialogFragment dialog16 = (ThemeDialog) target;
                    int defaultIndex = ThemeDialog.defaultIndex;
                    Analytics.logEvent("ThemeScreen_BackButtonClk");
                    dialog16.dismiss();
                    break;
                }
        }
    }
}
