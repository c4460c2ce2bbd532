/*
 * Shows a number-base converter: digits typed on an on-screen 0–F keypad go into an EditText, and
 * convertNumber turns them from the base chosen by the from* flags into the base at the target
 * spinner's position, writing the text to resultText. onCreateView inflates the layout, onStart
 * binds the views and restores the last spinner positions, input and result, and onResume styles
 * them by Analytics.themeIndex and attaches the listeners, so it relies on onStart having run
 * first. convertNumber keeps its result and input in resultStr and lastInput, which onStart later
 * puts back.
 */
package app.ui2;

import android.content.Context;
import android.graphics.PorterDuff;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import app.calc.util.CalcHelper;
import app.dialog.AppPreferences;
import app.dialog.InputTextWatcher;
import androidx.core.content.ContextCompat;
import app.core.AppConstants;
import app.analytics.Analytics;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import java.util.Objects;
import com.google.common.base.ScreenHelpers;
import androidx.activity.StringHelpers;

public final class NumeralSystemFragment extends Fragment {
   public static NumeralSystemFragment instance;
   public Button deleteButton;
   public RelativeLayout deleteButtonLayout;
   public Spinner toSpinner;
   public Spinner fromSpinner;
   public RelativeLayout toSpinnerLayout;
   /**
    * Copy of input kept by update(); it stays null until update() first runs.
    */
   public String savedInput;
   public View rootView;
   public EditText numberEdit;
   public TextView resultText;
   public Button button1;
   public Button button2;
   public Button button3;
   public Button button4;
   public Button button5;
   public Button button6;
   public Button button7;
   public Button button8;
   public Button button9;
   public Button button0;
   public Button button00;
   public Button buttonA;
   public Button buttonB;
   public Button buttonC;
   public Button buttonD;
   public Button buttonE;
   public Button buttonF;
   public Button clearButton;
   public final AppPreferences preferences;
   public final CalcHelper calcHelper;
   /**
    * Text that update() loads into numberEdit; onResume resets it from savedInput.
    */
   public String input;
   /**
    * Source-base flags for convertNumber, tested in the order binary, octal, decimal, hex, so if
    * several are true the earliest wins; with none set, the previous resultStr is shown again.
    */
   public boolean fromBinary;
   public boolean fromOctal;
   public boolean fromDecimal;
   public boolean fromHex;
   /**
    * Spinner positions that onStart reselects on fromSpinner and toSpinner; both start at 0.
    */
   public int fromPosition;
   public int toPosition;
   /**
    * Snapshot of the input text taken by each convertNumber call, put back into numberEdit by
    * onStart.
    */
   public String lastInput;
   /**
    * Last text written to resultText, including the Invalid_Value message; onStart restores it,
    * and convertNumber reuses it when no source flag is set.
    */
   public String resultStr;
   public final Context context;
   public final MainActivity activity;

   /**
    * Keeps the given context and activity for resources, toasts and logging, and takes the
    * AppPreferences and CalcHelper instances from getInstance; no view exists until onCreateView
    * and onStart run.
    */
   public NumeralSystemFragment(Context context, MainActivity activity) {
      this.preferences = AppPreferences.getInstance();
      this.calcHelper = CalcHelper.getInstance();
      this.input = "";
      this.fromBinary = false;
      this.fromOctal = false;
      this.fromDecimal = false;
      this.fromHex = false;
      this.fromPosition = 0;
      this.toPosition = 0;
      this.lastInput = "";
      this.resultStr = "";
      this.context = context;
      this.activity = activity;
   }

   // Converts the entered number from the source base to the base picked in the target spinner
   // (0 = binary, 1 = octal, 2 = decimal, 3 = hexadecimal).
   public final void convertNumber() {
      // The raw EditText text is parsed as is, so an empty field or a stray character makes
      // Long.parseLong throw, and the catch below supplies the Invalid_Value text.
      String number = this.numberEdit.getText().toString();
      String result;
      try {
         boolean binary = this.fromBinary;
         result = "";
         if (binary) {
            int position = this.toSpinner.getSelectedItemPosition();
            // Target position 0 is binary itself, so the input is passed through unparsed; for
            // example "1010" becomes "12" at position 1, "10" at position 2 and "A" at position 3.
            if (position != 0) {
               if (position == 1) {
                  number = Long.toOctalString(Long.parseLong(number, 2));
               } else if (position == 2) {
                  number = String.valueOf(Long.parseLong(number, 2));
               } else if (position == 3) {
                  number = Long.toHexString(Long.parseLong(number, 2)).toUpperCase();
               } else {
                  number = "";
               }
            }
            result = number;
         } else if (this.fromOctal) {
            int position = this.toSpinner.getSelectedItemPosition();
            // Octal "17" is 15, so position 0 gives "1111" and position 2 gives "15"; position 1
            // passes the text through unparsed.
            if (position == 0) {
               number = Long.toBinaryString(Long.parseLong(number, 8));
            } else if (position != 1) {
               if (position == 2) {
                  number = String.valueOf(Long.parseLong(number, 8));
               } else if (position == 3) {
                  // Hex is reached by way of the binary string, which parses back to the same
                  // long: "17" gives 15, then "1111", then 15 again, then "F".
                  number = Long.toHexString(Long.parseLong(Long.toBinaryString(Long.parseLong(number, 8)), 2))
                        .toUpperCase();
               } else {
                  number = "";
               }
            }
            result = number;
         } else if (!this.fromDecimal) {
            if (this.fromHex) {
               // Hex "FF" is 255: position 0 gives "11111111", position 1 gives "377" through a
               // binary round trip, and position 2 gives "255".
               int position = this.toSpinner.getSelectedItemPosition();
               if (position != 0) {
                  if (position != 1) {
                     if (position != 2) {
                        if (position == 3) {
                           // Hex to hex only uppercases the text without parsing it, so characters
                           // outside 0-9 and A-F are shown rather than rejected.
                           result = number.toUpperCase();
                        }
                     } else {
                        result = String.valueOf(Long.parseLong(number, 16));
                     }
                  } else {
                     result = Long.toOctalString(Long.parseLong(Long.toBinaryString(Long.parseLong(number, 16)), 2));
                  }
               } else {
                  result = Long.toBinaryString(Long.parseLong(number, 16));
               }
            } else if (!this.resultStr.equals("")) {
               result = this.resultStr;
            }
         } else {
            int position = this.toSpinner.getSelectedItemPosition();
            if (position == 0) {
               // Decimal input is parsed in radix 10: "255" yields "11111111", "377" and "FF" at
               // positions 0, 1 and 3, while position 2 passes the text through.
               number = Long.toBinaryString(Long.parseLong(number));
            } else if (position == 1) {
               number = Long.toOctalString(Long.parseLong(number));
            } else if (position != 2) {
               if (position == 3) {
                  number = Long.toHexString(Long.parseLong(number)).toUpperCase();
               } else {
                  // In every source branch, a target position above 3 leaves an empty result.
                  number = "";
               }
            }
            result = number;
         }
      } catch (Exception ex) {
         result = this.context.getResources().getString(R.string.Invalid_Value);
      }

      // Both the result and the input text are stored even on failure, so onStart can restore the
      // pair after the views are rebound.
      this.resultStr = result;
      this.lastInput = this.numberEdit.getText().toString();
      this.resultText.setText(result);
   }

   /**
    * Pushes the input field into numberEdit and savedInput, then either converts it or, when
    * ScreenHelpers.hasText matches the empty string, shows 0 in resultText.
    */
   public final void update() {
      this.numberEdit.setText(this.input);
      this.savedInput = this.input;
      if (!ScreenHelpers.hasText(this.numberEdit, "")) {
         this.convertNumber();
      } else {
         this.resultText.setText("0");
      }
   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      // After inflating tip_menu and calling super, the first item is hidden; share and
      // mainCalculator are the ids handled in onOptionsItemSelected.
      inflater.inflate(R.menu.tip_menu, menu);
      super.onCreateOptionsMenu(menu, inflater);
      menu.getItem(0).setVisible(false);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      super.onCreateView(inflater, group, bundle);
      CalcHelper calcHelper = this.calcHelper;
      calcHelper.getClass();
      Context context = this.context;
      // Font scale and locale are reset from the stored context before inflating, so the layout is
      // built with those settings.
      CalcHelper.resetFontScale(context);
      CalcHelper.getInstance().getClass();
      CalcHelper.updateLocale(context);
      MainActivity activity = this.activity;
      // Orientation value 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, which locks this screen
      // upright.
      activity.setRequestedOrientation(1);
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      this.rootView = inflater.inflate(R.layout.numeral_system, group, false);
      // Without this call, the options-menu callbacks below would not be invoked for this
      // fragment.
      this.setHasOptionsMenu(true);
      // isInverse lives on the shared CalcHelper, so it is cleared here and again in onResume
      // whenever this screen shows.
      calcHelper.isInverse = false;
      activity.updateBannerVisibility(620.0F);
      activity.logScreenEvent();
      return this.rootView;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      MainActivity activity = this.activity;
      if (itemId == R.id.share) {
         activity.logFragmentEvent("ShareOptionClk");
         // An empty input only shows the entervalue toast; otherwise the shared text is the from
         // and to spinner labels joined by " -> ", then a newline, then the input and result
         // joined the same way.
         if (ScreenHelpers.isEmpty(this.numberEdit)) {
            Context context = this.context;
            ScreenHelpers.showToast(context, R.string.entervalue, context, 0);
         } else {
            String shareText = this.fromSpinner.getSelectedItem().toString() + " -> "
                  + this.toSpinner.getSelectedItem().toString() + "\n"
                  + this.numberEdit.getText() + " -> " + this.resultText.getText();
            this.calcHelper.shareText(shareText);
         }
         return true;
      }

      if (item.getItemId() == R.id.mainCalculator) {
         activity.logFragmentEvent("ClassicCalculatorOptionClk");
         // A failure in logClassicCalcClick is printed and swallowed, so the item still counts as
         // handled.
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
   public final void onPrepareOptionsMenu(Menu menu) {
      // Themes 8 and 10 keep the black toolbar icons set as defaults; every other index, including
      // unlisted ones, switches to the white icons.
      int theme = Analytics.themeIndex;
      int calculatorIcon = R.drawable.ic_general_calculator_toolbar_black;
      int shareIcon = R.drawable.share_icon_black;
      switch (theme) {
         case 0:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 1:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 2:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 3:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 4:
            StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 5:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 6:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 7:
            StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 8:
            StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
            break;
         case 9:
            StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
         case 10:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            break;
         default:
            shareIcon = R.drawable.share_icon_white;
            calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
            break;
      }

      MenuItem shareItem = menu.findItem(R.id.share);
      Object lock = AppConstants.lock;
      Context context = this.context;
      // The innermost call runs first and sets the share icon; each helper returns a menu item
      // that the next call acts on, and the item returned last gets the general_calculator title.
      ScreenHelpers.setIconAndFind(context, calculatorIcon,
            ScreenHelpers.setTitleAndFind(context, R.string.share,
                  ScreenHelpers.setIconAndFind(context, shareIcon, shareItem, menu, R.id.share), menu, R.id.mainCalculator),
            menu, R.id.mainCalculator).setTitle(context.getResources().getString(R.string.general_calculator));
      super.onPrepareOptionsMenu(menu);
   }

   @Override
   public final void onResume() {
      super.onResume();
      this.calcHelper.isInverse = false;
      View deleteView = this.deleteButton;
      Object lock = AppConstants.lock;
      Context context = this.context;
      // The delete button background is the same drawable for every theme; only the spinner tints
      // and the target spinner frame vary.
      deleteView.setBackground(ContextCompat.getDrawable(context, R.drawable.delete_button_red2));
      int theme = Analytics.themeIndex;
      // Target spinner tint: black3 for theme 8, white_blue for theme 10, white otherwise.
      int toColor = theme == 8 ? ContextCompat.getColor(context, R.color.black3)
            : theme == 10 ? ContextCompat.getColor(context, R.color.white_blue) : ContextCompat.getColor(context, R.color.white);
      this.toSpinner.getBackground().setColorFilter(toColor, PorterDuff.Mode.SRC_ATOP);
      int fromTheme = Analytics.themeIndex;
      // Source spinner tint is white for themes 4, 7, 8 and 9 and black4 for all others; the tint
      // is drawn SRC_ATOP over the spinner background.
      int fromColor = fromTheme != 8 && fromTheme != 4 && fromTheme != 7 && fromTheme != 9
            ? ContextCompat.getColor(context, R.color.black4) : ContextCompat.getColor(context, R.color.white);
      this.fromSpinner.getBackground().setColorFilter(fromColor, PorterDuff.Mode.SRC_ATOP);
      int backgroundTheme = Analytics.themeIndex;
      // Frame drawable for toSpinnerLayout: background_2 for theme 8, background_3 for theme 10,
      // background_1 for any other index.
      int spinnerBackground = R.drawable.numeral_system_spinner_1_background_1;
      switch (backgroundTheme) {
         case 0:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            break;
         case 1:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            break;
         case 2:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            break;
         case 3:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            break;
         case 4:
            StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            break;
         case 5:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            break;
         case 6:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            break;
         case 7:
            StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            break;
         case 8:
            StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
            spinnerBackground = R.drawable.numeral_system_spinner_1_background_2;
            break;
         case 9:
            StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            break;
         case 10:
            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
            spinnerBackground = R.drawable.numeral_system_spinner_1_background_3;
            break;
         default:
            break;
      }

      this.toSpinnerLayout.setBackground(ContextCompat.getDrawable(context, spinnerBackground));
      // Listener code 0 belongs to the source spinner and code 1 to the target spinner.
      this.fromSpinner.setOnItemSelectedListener(new BaseSpinnerListener(this, 0));
      this.toSpinner.setOnItemSelectedListener(new BaseSpinnerListener(this, 1));
      // The system keyboard stays hidden on focus, so the keypad buttons below are the way to
      // type; the text watcher is created with code 4.
      this.numberEdit.setShowSoftInputOnFocus(false);
      this.numberEdit.addTextChangedListener(new InputTextWatcher(this, 4));
      this.numberEdit.setOnFocusChangeListener(new EmptyFocusListener());
      this.numberEdit.requestFocus();
      // HexKeypadClickListener codes select actions and do not follow key order: digits 5-9 use
      // 0-4, A-E use 5-9, F uses 11, 0 and 00 use 14 and 15, digits 1-4 use 16-19, and the delete
      // area, delete and clear use 10, 12 and 13. Changing a code rewires the key.
      this.deleteButtonLayout.setOnClickListener(new HexKeypadClickListener(this, 10));
      this.deleteButton.setOnClickListener(new HexKeypadClickListener(this, 12));
      this.clearButton.setOnClickListener(new HexKeypadClickListener(this, 13));
      this.button0.setOnClickListener(new HexKeypadClickListener(this, 14));
      this.button00.setOnClickListener(new HexKeypadClickListener(this, 15));
      this.button1.setOnClickListener(new HexKeypadClickListener(this, 16));
      this.button2.setOnClickListener(new HexKeypadClickListener(this, 17));
      this.button3.setOnClickListener(new HexKeypadClickListener(this, 18));
      this.button4.setOnClickListener(new HexKeypadClickListener(this, 19));
      this.button5.setOnClickListener(new HexKeypadClickListener(this, 0));
      this.button6.setOnClickListener(new HexKeypadClickListener(this, 1));
      this.button7.setOnClickListener(new HexKeypadClickListener(this, 2));
      this.button8.setOnClickListener(new HexKeypadClickListener(this, 3));
      this.button9.setOnClickListener(new HexKeypadClickListener(this, 4));
      this.buttonA.setOnClickListener(new HexKeypadClickListener(this, 5));
      this.buttonB.setOnClickListener(new HexKeypadClickListener(this, 6));
      this.buttonC.setOnClickListener(new HexKeypadClickListener(this, 7));
      this.buttonD.setOnClickListener(new HexKeypadClickListener(this, 8));
      this.buttonE.setOnClickListener(new HexKeypadClickListener(this, 9));
      this.buttonF.setOnClickListener(new HexKeypadClickListener(this, 11));
      // savedInput is null until update() has run; once it is set, the text and the conversion are
      // redone here so the result matches the restored input.
      String saved = this.savedInput;
      if (saved != null) {
         this.numberEdit.setText(saved);
         this.input = this.savedInput;
         if (!ScreenHelpers.hasText(this.numberEdit, "")) {
            this.convertNumber();
         } else {
            this.resultText.setText("0");
         }
      }
   }

   @Override
   public final void onStart() {
      super.onStart();
      // requireNonNull throws at once if the activity has no support action bar, rather than
      // failing later on setTitle.
      ActionBar actionBar = this.activity.getSupportActionBar();
      Objects.requireNonNull(actionBar);
      actionBar.setTitle(this.getResources().getString(R.string.numeral_system));
      AppPreferences preferences = this.preferences;
      Context context = this.context;
      // The startup preference is touched only when isLastItem returns true, and 16 is the value
      // passed to setStartupCal.
      if (preferences.isLastItem(context)) {
         preferences.setStartupCal(context, 16);
      }

      // Views are looked up again on every start from the rootView made in onCreateView, so
      // onCreateView must run first; onResume relies on these fields being set.
      this.numberEdit = (EditText)this.rootView.findViewById(R.id.enter_number_edit_text);
      this.resultText = (TextView)this.rootView.findViewById(R.id.text_view_1);
      // toSpinner is bound to numeral_system_spinner1 and fromSpinner to numeral_system_spinner2,
      // and toSpinnerLayout is reletive_spinner1.
      this.toSpinner = (Spinner)this.rootView.findViewById(R.id.numeral_system_spinner1);
      this.fromSpinner = (Spinner)this.rootView.findViewById(R.id.numeral_system_spinner2);
      this.toSpinnerLayout = (RelativeLayout)this.rootView.findViewById(R.id.reletive_spinner1);
      this.button1 = (Button)this.rootView.findViewById(R.id.button_1);
      this.button2 = (Button)this.rootView.findViewById(R.id.button_2);
      this.button3 = (Button)this.rootView.findViewById(R.id.button_3);
      this.button4 = (Button)this.rootView.findViewById(R.id.button_4);
      this.button5 = (Button)this.rootView.findViewById(R.id.button_5);
      this.button6 = (Button)this.rootView.findViewById(R.id.button_6);
      this.button7 = (Button)this.rootView.findViewById(R.id.button_7);
      this.button8 = (Button)this.rootView.findViewById(R.id.button_8);
      this.button9 = (Button)this.rootView.findViewById(R.id.button_9);
      this.buttonA = (Button)this.rootView.findViewById(R.id.button_a);
      this.buttonB = (Button)this.rootView.findViewById(R.id.button_b);
      this.buttonC = (Button)this.rootView.findViewById(R.id.button_c);
      this.buttonD = (Button)this.rootView.findViewById(R.id.button_d);
      this.buttonE = (Button)this.rootView.findViewById(R.id.button_e);
      this.buttonF = (Button)this.rootView.findViewById(R.id.button_f);
      this.button0 = (Button)this.rootView.findViewById(R.id.button_0);
      this.button00 = (Button)this.rootView.findViewById(R.id.button_00);
      this.clearButton = (Button)this.rootView.findViewById(R.id.button_ac);
      this.deleteButton = (Button)this.rootView.findViewById(R.id.button_delete);
      this.deleteButtonLayout = (RelativeLayout)this.rootView.findViewById(R.id.relativeLayout_button_delete);
      Spinner spinner = this.fromSpinner;
      // Spinner positions, input text and result are restored from fields, with null checks for
      // any id missing from the layout.
      if (spinner != null) {
         spinner.setSelection(this.fromPosition);
      }

      spinner = this.toSpinner;
      if (spinner != null) {
         spinner.setSelection(this.toPosition);
      }

      EditText edit = this.numberEdit;
      if (edit != null) {
         edit.setText(this.lastInput);
      }

      TextView result = this.resultText;
      if (result != null) {
         result.setText(this.resultStr);
      }
   }
}
