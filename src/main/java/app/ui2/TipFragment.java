/*
 * Runs a tip calculator screen. The user enters a bill, a head count, and either a tip amount or a
 * tip percent through an on-screen keypad, and the fragment shows the bill plus tip and each
 * person's share. Keystrokes collect in bufText, and appendDigit copies that buffer into the field
 * its editing flag selects while enforcing length limits. updateTipAmount and updateTipPercent
 * keep tip and percent in step against the bill, and calculate writes both results and sets
 * calculated, which lets refresh and onResume redo the sums. onCreateView builds rootView, onStart
 * then looks up every view and attaches listeners, and onResume reads the fields, so that order is
 * required.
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

import app.calc.util.CalcHelper;
import app.calc.util.CalculationListener;
import app.dialog.AppPreferences;
import androidx.core.content.ContextCompat;
import app.analytics.Analytics;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import java.util.Locale;
import java.util.Objects;
import com.google.common.base.ScreenHelpers;
import androidx.activity.StringHelpers;

public final class TipFragment extends Fragment implements CalculationListener {
   public static TipFragment instance;

   /**
    * Shows the per-person line built by calculate, or the zero placeholder set by reset.
    */
   public TextView saveView;

   public EditText peopleField;

   public EditText tipField;

   public EditText percentField;

   public EditText billField;

   public TextView resultView;

   public final AppPreferences settings = AppPreferences.getInstance();

   public final CalcHelper helper = CalcHelper.getInstance();

   public View rootView;

   /**
    * appendDigit tests these four flags in the order bill, people, percent, tip, and routes
    * bufText to the first one that is set; with none set the buffer is cleared.
    */
   public boolean editingBill = false;

   public boolean editingPeople = false;

   public boolean
      editingPercent = false,
      editingTip = false;

   public final Context context;

   public final MainActivity activity;

   /**
    * Both references are kept for the fragment's lifetime and are used for resources, toasts,
    * logging and the action bar instead of the fragment's own attachment.
    */
   public TipFragment(Context context, MainActivity activity) {
      this.context = context;
      this.activity = activity;
   }

   /**
    * Raw texts last written to the fields, restored by onResume; null means nothing has been
    * entered since creation or the last reset.
    */
   public String billText, peopleText, tipText;
   /** A calculation finished, so the next reset may count towards an ad. */
   public boolean adPending;

   /**
    * Set by calculate and cleared by reset; refresh and onResume only recompute a result that was
    * already shown once.
    */
   public boolean calculated = false;

   @Override
   public final void refresh() {
      if (helper.isInverse && billText != null && peopleText != null && tipText != null && calculated && !ScreenHelpers.hasText(billField, "") && !ScreenHelpers.hasText(peopleField, "") && (!ScreenHelpers.hasText(percentField, "") || !ScreenHelpers.hasText(tipField, ""))) {
         // whichever of percent and tip is not entered counts as 1 for the check below
         double percent;
         double tip = 1;
         if (!ScreenHelpers.hasText(percentField, ""))
            percent = Double.parseDouble(percentField.getText().toString());
         else if (!ScreenHelpers.hasText(tipField, "")) {
            percent = 1;
            tip = Double.parseDouble(tipField.getText().toString());
         } else {
            percent = Double.parseDouble(percentField.getText().toString());
            tip = Double.parseDouble(tipField.getText().toString());
         }
         // Integer.parseInt is used here, so a people field holding a decimal point would throw;
         // appendDigit rejects a dot for that field.
         int people = Integer.parseInt(peopleField.getText().toString());
         double bill = Double.parseDouble(billField.getText().toString().replace(",", ""));
         // A zero or negative value shows the entervalue toast instead of calculating, which keeps
         // calculate from dividing by a zero head count.
         if (tip > 0 && percent > 0 && people > 0 && bill > 0) calculate();
         else ScreenHelpers.showToast(context, R.string.entervalue, context, 0);
      }
   }

   /**
    * Uses the tip amount, not the percent, so updateTipPercent must already have filled tipField.
    * Commas are stripped before parsing because the fields can hold grouped text. For example,
    * bill 1,200, tip 180 and 4 people give a total of 1380 and a share of 345.00.
    */
   public final void calculate() {
      String tipfield = ScreenHelpers.replaceText(tipField, ",", "");
      String billfield = ScreenHelpers.replaceText(billField, ",", "");
      String peoplefiled = peopleField.getText().toString();
      Double Bill = Double.parseDouble(billfield);
      Double Tip = Double.parseDouble(tipfield);
      Double People = Double.parseDouble(peoplefiled);
      // Tip now holds the grand total (bill plus tip), which goes to resultView before it is
      // divided per person.
      Tip = Tip + Bill;
      // Locale.US forces a dot as the decimal separator in the string passed to formatNumber,
      // whatever the device locale.
      resultView.setText(String.format("%s %s", new Object[]{ settings.getCurrencySymbol(context), CalcHelper.formatNumber(String.format(Locale.US, "%.02f", new Object[]{ Tip })) }));
      Tip = Tip / People;
      String amountperprsrn = context.getResources().getString(R.string.amount_per_person);
      StringBuilder builder = new StringBuilder();
      CalcUtils.appendValueTo(settings, context, builder, " ");
      // The amount_per_person resource carries a ## marker, which is replaced by the prefix from
      // CalcUtils.appendValueTo followed by the formatted share.
      amountperprsrn = amountperprsrn.replace("##", builder.append(CalcHelper.formatNumber(String.format(Locale.US, "%.02f", new Object[]{ Tip }))).toString());
      saveView.setText(amountperprsrn);
      calculated = true;
      // ad is only cleared elsewhere, so this block runs only if some other code has set it since
      // the last keystroke or reset; it counts a press and asks the activity to schedule its
      // delayed task.
      if (ad) {
         helper.pressCount++;
         ad = false;
         activity.scheduleDelayedTask();
      }
   }

   /**
    * Clears all four inputs, puts the placeholder texts back in both result views, drops the
    * cached texts and the buffer, and returns focus to the bill field.
    */
   public final void reset() {
      billField.setText("");
      peopleField.setText("");
      percentField.setText("");
      tipField.setText("");
      ScreenHelpers.setText(context, R.string.amount_per_person_00_00, saveView);
      ScreenHelpers.setText(context, R.string._00_dot_00, resultView);
      billText = null;
      peopleText = null;
      tipText = null;
      calculated = false;
      bufText = "";
      billField.requestFocus();
      ad = false;
   }

   public boolean ad = false;

   /**
    * Digits typed so far for the focused field, without grouping commas.
    */
   public String bufText = "";

   /**
    * Any keystroke first clears ad. A buffer past its field's limit is not shown; instead bufText
    * is rebuilt from the field's current text, which drops the last keystroke. Limits: bill and
    * tip allow 13 characters with a dot or 10 without, people allows 5 and no dot, percent allows
    * 5 with a dot or 2 without. For example, an eleventh bill digit with no dot restores the
    * ten-digit value.
    */
   public final void appendDigit() {
      ad = false;
      // The else on the bill branch binds to the inner if/else chain, so the bill over-limit case
      // is the innermost else below.
      if (editingBill)
         if (bufText.contains(".") && bufText.length() <= 13) {
            billField.setText(bufText);
            billText = bufText;
            // The typed digits are regrouped only when something remains, so a cleared bill stays
            // empty.
            if (!ScreenHelpers.isEmpty(billField)) {
               ScreenHelpers.regroup(billField, helper);
            }
         } else if (!bufText.contains(".") && bufText.length() <= 10) {
            billField.setText(bufText);
            billText = bufText;
            if (!ScreenHelpers.isEmpty(billField)) {
               ScreenHelpers.regroup(billField, helper);
            }
         } else bufText = ScreenHelpers.replaceText(billField, ",", "");
      else if (editingPeople) {
         if (!bufText.contains(".") && bufText.length() <= 5) {
            peopleField.setText(bufText);
            peopleText = bufText;
         } else bufText = ScreenHelpers.replaceText(peopleField, ",", "");
      } else if (editingPercent) {
         if (bufText.contains(".") && bufText.length() <= 5) updateTipPercent();
         else if (!bufText.contains(".") && bufText.length() <= 2) updateTipPercent();
         else bufText = ScreenHelpers.replaceText(percentField, ",", "");
      } else if (editingTip) {
         if (bufText.contains(".") && bufText.length() <= 13) updateTipAmount();
         else if (!bufText.contains(".") && bufText.length() <= 10) updateTipAmount();
         else bufText = ScreenHelpers.replaceText(tipField, ",", "");
      } else {
         bufText = "";
      }
   }

   /**
    * Derives the percent from the typed tip: bill 200 and tip 30 give 30 * 100 / 200 = 15, shown
    * as 15.00. When either field is blank the percent is written as 0.00, which overwrites the
    * clearing done just above.
    */
   public final void updateTipAmount() {
      tipField.setText(bufText);
      // tipText keeps the unformatted buffer, so onResume restores what was typed rather than the
      // formatDecimal result.
      tipText = bufText;
      if (bufText.equals("")) {
         percentField.setText(bufText);
      }
      double percent = 0;
      if (!ScreenHelpers.hasText(billField, "") && !ScreenHelpers.hasText(tipField, "")) {
         String bill = ScreenHelpers.replaceText(billField, ",", "");
         double tip = Double.parseDouble(tipField.getText().toString().replace(",", ""));
         percent = tip * 100 / Double.parseDouble(bill);
      }
      percentField.setText(String.format(Locale.US, "%.02f", new Object[]{ percent }));
      if (!ScreenHelpers.isEmpty(tipField)) {
         tipField.setText(CalcHelper.formatDecimal(tipField.getText().toString()));
      }
   }

   /**
    * Derives the tip amount from the typed percent: percent 15 on bill 200 gives 15 * 200 / 100 =
    * 30.0. The percent text is parsed without removing commas because its length limit keeps it
    * ungrouped.
    */
   public final void updateTipPercent() {
      percentField.setText(bufText);
      if (bufText.equals("")) {
         tipField.setText(bufText);
      }
      double amount = 0;
      if (!ScreenHelpers.hasText(billField, "") && !ScreenHelpers.hasText(percentField, "")) {
         String bill = ScreenHelpers.replaceText(billField, ",", "");
         double tip = Double.parseDouble(percentField.getText().toString());
         amount = tip * Double.parseDouble(bill) / 100;
      }
      // String.valueOf writes the raw double (for example 30.0, or 0.0 when bill or percent is
      // blank), and tipText is taken from that before formatDecimal reformats the field.
      tipField.setText(String.valueOf(amount));
      tipText = tipField.getText().toString();
      if (!ScreenHelpers.isEmpty(tipField)) {
         tipField.setText(CalcHelper.formatDecimal(tipField.getText().toString()));
      }
   }

   @Override
   public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
      inflater.inflate(R.menu.tip_menu, menu);
      super.onCreateOptionsMenu(menu, inflater);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Font scale and locale are reset before inflation so the layout is built with those
      // settings.
      CalcHelper.resetFontScale(context);
      CalcHelper.getInstance().getClass();
      CalcHelper.updateLocale(context);
      // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, which locks this screen upright.
      activity.setRequestedOrientation(1);
      rootView = inflater.inflate(R.layout.fragment_tip, container, false);
      setHasOptionsMenu(true);
      // Turns on the isInverse gate that refresh checks before recalculating.
      helper.isInverse = true;
      activity.updateBannerVisibility(660F);
      activity.logScreenEvent();
      return rootView;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      // Refresh clears the form, share sends a text summary, and mainCalculator only logs; each
      // returns true so the tap is consumed.
      if (item.getItemId() == R.id.refresh) {
         activity.logFragmentEvent("DeleteOptionClk");
         reset();
         return true;
      } else if (item.getItemId() == R.id.share) {
         activity.logFragmentEvent("ShareOptionClk");
         // Sharing needs all four inputs filled; otherwise a toast is shown and nothing is sent.
         if (ScreenHelpers.isEmpty(tipField) || ScreenHelpers.isEmpty(percentField) || ScreenHelpers.isEmpty(peopleField) || ScreenHelpers.isEmpty(billField)) {
            ScreenHelpers.showToast(context, R.string.plz_set_bmi, context, 0);
            return true;
         }
         StringBuilder sb = new StringBuilder();
         sb.append(((TextView)(rootView.findViewById(R.id.bill_amount_text_view))).getText().toString()).append(" : ");
         CalcUtils.appendValueTo(settings, context, sb, " ");
         // Each line pairs an on-screen label with its value: the bill gets the CalcUtils prefix,
         // the tip gets the currency symbol, the percent gets a % sign, and the per-person and
         // total texts are read from their views.
         sb.append(billField.getText().toString()).append("\n").append(((TextView)(rootView.findViewById(R.id.number_of_people_text_view))).getText().toString()).append(" : ").append(peopleField.getText().toString()).append("\n").append(((TextView)(rootView.findViewById(R.id.tip_amount_text_view))).getText().toString()).append(" : ").append(settings.getCurrencySymbol(context)).append(" ").append(tipField.getText().toString()).append("\n").append(((TextView)(rootView.findViewById(R.id.tip_percent_text_view))).getText().toString()).append(" : ").append(percentField.getText().toString()).append(" %\n").append(((TextView)(rootView.findViewById(R.id.save_text_view))).getText().toString()).append("\n").append(((TextView)(rootView.findViewById(R.id.final_amount_text_view))).getText().toString()).append(" : ").append(((TextView)(rootView.findViewById(R.id.result_text_view))).getText().toString()).append("\n");
         helper.shareText(sb.toString());
         return true;
      } else if (item.getItemId() == R.id.mainCalculator) {
         activity.logFragmentEvent("ClassicCalculatorOptionClk");
           // A failure in logClassicCalcClick is printed and swallowed, so the item still counts
           // as handled.
           try {
               activity.logClassicCalcClick();
           } catch (Exception e) {
               e.printStackTrace();
           }

           return true;
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public final void onPrepareOptionsMenu(Menu menu) {
      // toolbar icon set per theme
      int calculatorIcon = R.drawable.ic_general_calculator_toolbar_black;
      int shareIcon = R.drawable.share_icon_black;
      int deleteIcon = R.drawable.delete_icon_black;
      // Themes 8 and 10 keep the black icons set above; every other index, including unknown ones
      // through default, switches all three icons to white.
      switch (Analytics.themeIndex) {
         case 0:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            deleteIcon = R.drawable.delete_icon_white;
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 1:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            deleteIcon = R.drawable.delete_icon_white;
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 2:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            deleteIcon = R.drawable.delete_icon_white;
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 3:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            deleteIcon = R.drawable.delete_icon_white;
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 4:
            StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            deleteIcon = R.drawable.delete_icon_white;
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 5:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            deleteIcon = R.drawable.delete_icon_white;
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 6:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            deleteIcon = R.drawable.delete_icon_white;
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 7:
            StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            deleteIcon = R.drawable.delete_icon_white;
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 8:
            StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
            break;
         case 9:
            StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            deleteIcon = R.drawable.delete_icon_white;
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 10:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            break;
         default:
            deleteIcon = R.drawable.delete_icon_white;
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
      }

      MenuItem item = menu.findItem(R.id.refresh);
      // Evaluated from the innermost call outwards: refresh gets the delete icon, the share item
      // gets the delete title, then the share icon, then the share title, and mainCalculator gets
      // its icon and finally the general_calculator title.
      ScreenHelpers.setIconAndFind(this.context, calculatorIcon, ScreenHelpers.setTitleAndFind(this.context, R.string.share, ScreenHelpers.setIconAndFind(this.context, shareIcon, ScreenHelpers.setTitleAndFind(this.context, R.string.delete, ScreenHelpers.setIconAndFind(this.context, deleteIcon, item, menu, R.id.refresh), menu, R.id.share), menu, R.id.share), menu, R.id.mainCalculator), menu, R.id.mainCalculator).setTitle(this.context.getResources().getString(R.string.general_calculator));
      super.onPrepareOptionsMenu(menu);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Restores the isInverse gate on return to the screen, since other screens may share the
      // helper.
      helper.isInverse = true;
      double percent = 0;
      // Refills the fields from the cached texts; the percent is recomputed from the tip the same
      // way updateTipAmount does it rather than being cached.
      if (billText != null) {
         billField.setText(billText);
         if (!ScreenHelpers.isEmpty(billField)) {
            billField.setText(CalcHelper.formatDecimal(billField.getText().toString()));
         }
      }
      if (peopleText != null) {
         peopleField.setText(peopleText);
      }
      if (tipText != null) {
         double tip = 0;
         tipField.setText(tipText);
         if (tipText.equals("")) {
            percentField.setText(tipText);
         }
         if (!ScreenHelpers.hasText(billField, "") && !ScreenHelpers.hasText(tipField, "")) {
            String bill = ScreenHelpers.replaceText(billField, ",", "");
            tip = Double.parseDouble(tipField.getText().toString().replace(",", ""));
            percent = tip * 100 / Double.parseDouble(bill);
         }
         percentField.setText(String.format(Locale.US, "%.02f", new Object[]{ percent }));
         if (!ScreenHelpers.isEmpty(tipField)) {
            tipField.setText(CalcHelper.formatDecimal(tipField.getText().toString()));
         }
      }
      // Repeats refresh's validation without the isInverse test, so a result shown before leaving
      // the screen is recalculated from the restored fields.
      if (billText != null && peopleText != null && tipText != null && calculated && !ScreenHelpers.hasText(billField, "") && !ScreenHelpers.hasText(peopleField, "") && (!ScreenHelpers.hasText(percentField, "") || !ScreenHelpers.hasText(tipField, ""))) {
         double tip = 1;
         if (!ScreenHelpers.hasText(percentField, ""))
            percent = Double.parseDouble(percentField.getText().toString());
         else if (!ScreenHelpers.hasText(tipField, "")) {
            percent = 1;
            tip = Double.parseDouble(tipField.getText().toString());
         } else {
            percent = Double.parseDouble(percentField.getText().toString());
            tip = Double.parseDouble(tipField.getText().toString());
         }
         int people = Integer.parseInt(peopleField.getText().toString());
         double bill = Double.parseDouble(billField.getText().toString().replace(",", ""));
         if (tip > 0 && percent > 0 && people > 0 && bill > 0) calculate();
         else ScreenHelpers.showToast(context, R.string.entervalue, context, 0);
      }
      // For these language codes the labels are shrunk to 14sp, and on phones the percent label
      // goes down to 10sp.
      if (settings.getLanguageName(context).equalsIgnoreCase("fr") || settings.getLanguageName(context).equalsIgnoreCase("el") || settings.getLanguageName(context).equalsIgnoreCase("it") || settings.getLanguageName(context).equalsIgnoreCase("es") || settings.getLanguageName(context).equalsIgnoreCase("hi")) {
         ((TextView) rootView.findViewById(R.id.bill_amount_text_view)).setTextSize(14F);
         ((TextView) rootView.findViewById(R.id.number_of_people_text_view)).setTextSize(14F);
         ((TextView) rootView.findViewById(R.id.tip_amount_text_view)).setTextSize(14F);
         if (!CalcHelper.isTablet(context)) {
            ((TextView) rootView.findViewById(R.id.tip_percent_text_view)).setTextSize(10F);
         }
      }
   }

   @Override
   public final void onStart() {
      super.onStart();
      // Throws if the activity has no support action bar, rather than skipping the title.
      Objects.requireNonNull(activity.getSupportActionBar()).setTitle(getResources().getString(R.string.tip_calculator));
      // The startup screen is set to 5 only when isLastItem reports true for this context.
      if (settings.isLastItem(context)) {
         settings.setStartupCal(context, 5);
      }
      // Views are looked up here rather than in onCreateView, so reset, refresh and the field
      // updaters need onStart to have run first. Each start builds fresh listeners.
      resultView = rootView.findViewById(R.id.result_text_view);
      saveView = rootView.findViewById(R.id.save_text_view);
      ((Button)(rootView.findViewById(R.id.button_two_button))).setOnClickListener(new KeypadClickListener2(this, 0));
      ((Button)(rootView.findViewById(R.id.button_six_button))).setOnClickListener(new KeypadClickListener2(this, 9));
      ((Button)(rootView.findViewById(R.id.button_ten_button))).setOnClickListener(new KeypadClickListener2(this, 12));
      ((Button)(rootView.findViewById(R.id.button_three_button))).setOnClickListener(new KeypadClickListener2(this, 13));
      ((Button)(rootView.findViewById(R.id.button_seven_button))).setOnClickListener(new KeypadClickListener2(this, 14));
      ((Button)(rootView.findViewById(R.id.button_eleven_button))).setOnClickListener(new KeypadClickListener2(this, 15));
      ((Button)(rootView.findViewById(R.id.button_four_button))).setOnClickListener(new KeypadClickListener2(this, 16));
      ((Button)(rootView.findViewById(R.id.button_eight_button))).setOnClickListener(new KeypadClickListener2(this, 17));
      ((Button)(rootView.findViewById(R.id.button_twelve_button))).setOnClickListener(new KeypadClickListener2(this, 18));
      ((Button)(rootView.findViewById(R.id.button_five_button))).setOnClickListener(new KeypadClickListener2(this, 19));
      ((Button)(rootView.findViewById(R.id.button_nine_button))).setOnClickListener(new KeypadClickListener2(this, 1));
      ((Button)(rootView.findViewById(R.id.button_thirteen_button))).setOnClickListener(new KeypadClickListener2(this, 2));
      // The delete button gets its background in code, overriding whatever the layout set.
      View deleteButton = (Button) rootView.findViewById(R.id.delete);
      deleteButton.setBackground(ContextCompat.getDrawable(context, R.drawable.delete_button_red2));
      deleteButton.setOnClickListener(new KeypadClickListener2(this, 3));
      ((RelativeLayout)(rootView.findViewById(R.id.delete_two_button))).setOnClickListener(new KeypadClickListener2(this, 4));
      ((Button)(rootView.findViewById(R.id.ac_button))).setOnClickListener(new KeypadClickListener2(this, 5));
      ((Button)(rootView.findViewById(R.id.equal_button))).setOnClickListener(new KeypadClickListener2(this, 6));
      // Each input gets a click code, a text watcher and a focus listener indexed 0 to 3 in the
      // order bill, people, tip, percent. Its soft keyboard is suppressed so input only arrives
      // through the keypad buttons above.
      billField = rootView.findViewById(R.id.text_field_edit_text);
      billField.setOnClickListener(new KeypadClickListener2(this, 7));
      billField.addTextChangedListener(new GradeInputWatcher(this, 0));
      billField.setShowSoftInputOnFocus(false);
      billField.setOnFocusChangeListener(new FieldFocusListener3(this, 0));
      billField.requestFocus();
      peopleField = rootView.findViewById(R.id.text_field_two_edit_text);
      peopleField.setOnClickListener(new KeypadClickListener2(this, 8));
      peopleField.addTextChangedListener(new GradeInputWatcher(this, 1));
      peopleField.setShowSoftInputOnFocus(false);
      peopleField.setOnFocusChangeListener(new FieldFocusListener3(this, 1));
      tipField = rootView.findViewById(R.id.text_field_three_edit_text);
      tipField.setOnClickListener(new KeypadClickListener2(this, 10));
      tipField.addTextChangedListener(new GradeInputWatcher(this, 2));
      tipField.setShowSoftInputOnFocus(false);
      tipField.setOnFocusChangeListener(new FieldFocusListener3(this, 2));
      percentField = rootView.findViewById(R.id.text_field_image_view);
      percentField.setOnClickListener(new KeypadClickListener2(this, 11));
      percentField.setShowSoftInputOnFocus(false);
      percentField.addTextChangedListener(new GradeInputWatcher(this, 3));
      percentField.setOnFocusChangeListener(new FieldFocusListener3(this, 3));
      // The static currentFragment lets MainActivity reach this instance after every start.
      MainActivity.currentFragment = this;
   }

}
