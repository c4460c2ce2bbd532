/*
 * Keeps a list of LoanItem rows for a price, quantity and unit price table and shows them in a
 * RecyclerView through MultiCellAdapter. onCreateView builds the adapter and seeds five blank
 * rows, onStart looks up the keypad buttons in rootView, and onResume then attaches their
 * listeners. Which row and column the keypad edits lives on the CalcHelper instance: displayMode
 * is the row index, and isMemoryStored or isPercentMode decides whether updateRow writes the price
 * or the quantity. The options menu clears the table, shares the filled rows as text, or logs a
 * switch to the general calculator.
 */
package app.ui2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calc.util.CalcHelper;
import app.dialog.AppPreferences;
import app.ui.MultiCellAdapter;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.LoanItem;
import app.analytics.Analytics;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Objects;
import androidx.activity.StringHelpers;

/**
 * Unit price table screen: each row is a LoanItem with index, price, qty and unit price, and
 * keypad buttons drive it through KeypadClickListener3 action codes.
 */
public final class UnitPriceFragment extends Fragment {

    public static UnitPriceFragment instance;
    public final Context context;
    public final MainActivity activity;
    /**
     * Both come from getInstance, so fields such as displayMode and displayText are read and reset
     * on that object, not on the fragment.
     */
    public final AppPreferences preferences = AppPreferences.getInstance();
    public final CalcHelper helper = CalcHelper.getInstance();

    /**
     * Raw list whose elements are LoanItem and are cast back on every read. The adapter is built
     * with this list, so replacing the list must come with a new adapter, as resetTable does.
     */
    public ArrayList rows = new ArrayList<>();

    public Button deleteButton;
    public Button allClearButton;
    public Button buttonEqual;
    public Button buttonTwo;
    public Button buttonSix;
    public Button buttonTen;
    public Button buttonPlus;
    public Button buttonThree;
    public Button buttonSeven;
    public Button buttonPlusThree;
    public Button buttonMultiply;
    public Button buttonMultiplyThree;
    public Button buttonMinus;
    public Button buttonMinusThree;
    public Button buttonPercentage;
    public Button buttonDivide;
    public Button buttonDivideThree;
    public MultiCellAdapter tableAdapter;
    public RecyclerView recyclerView;
    public RelativeLayout deleteTwoButtonLayout;
    public View rootView;

    public UnitPriceFragment(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Appends i blank rows whose unit price is "0" and whose other fields are empty; zero or
     * negative i adds none. tableAdapter must already exist, since each insert notifies it, which
     * is why onCreateView and resetTable set the adapter first.
     */
    public final void addRows(int i) {
        for (int row = 0; row < i; row++) {
            LoanItem LoanItem = new LoanItem();
            LoanItem.setIndex("");
            LoanItem.setPrice("");
            LoanItem.setQty("");
            LoanItem.setUnitPrice("0");
            rows.add(LoanItem);
            tableAdapter.notifyItemInserted((((ArrayList) rows).size()) + 1);
        }
    }

    public final void resetTable() {
        // Clears the selection and entry state on the shared helper; with isMemoryStored and
        // isPercentMode false, updateRow changes no field until one of them is set again.
        helper.displayText = "";
        helper.lastInput = "";
        helper.displayMode = 0;
        helper.isMemoryStored = false;
        helper.isPercentMode = false;
        rows.clear();
        rows = new ArrayList<>();
        // A new adapter on the new list replaces the old one on the recycler view, and
        // notifyDataSetChanged then reports the still-empty list.
        tableAdapter = new MultiCellAdapter(
                context, rows, rootView.findViewById(R.id.bottom_design_constraint_layout));
        recyclerView.setAdapter(tableAdapter);
        tableAdapter.notifyDataSetChanged();
        try {
            // The list is new and empty here, so five blank rows are always added; an exception
            // from addRows is printed and swallowed, which can leave fewer rows.
            if (rows.isEmpty()) {
                addRows(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Writes the pending keypad input into the price or quantity of the selected row
    public final void updateRow() {
        // isMemoryStored wins over isPercentMode; with neither set no field changes, but the row
        // is still notified. rows.set puts the same item back and returns it, so the setter acts
        // on the stored LoanItem. displayMode must be a valid row index or get throws
        // IndexOutOfBoundsException. Example: displayMode 2 with isMemoryStored true and
        // displayText "12.5" sets the third row's price to "12.5".
        if (helper.isMemoryStored) {
            ((LoanItem) rows.set(helper.displayMode, (LoanItem) rows.get(helper.displayMode)))
                    .setPrice(helper.displayText);
        } else if (helper.isPercentMode) {
            ((LoanItem) rows.set(helper.displayMode, (LoanItem) rows.get(helper.displayMode)))
                    .setQty(helper.lastInput);
        }
        tableAdapter.notifyItemChanged(helper.displayMode);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.gpa_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);

        // Themes 8 and 10 use the black add icon, matching the black icon set chosen in
        // onPrepareOptionsMenu.
        if (Analytics.themeIndex == 10 || Analytics.themeIndex == 8) {
            menu.findItem(com.google.firebase.perf.R.id.add).setIcon(ContextCompat.getDrawable(context, R.drawable.add_icon_black));
        } else {
            menu.findItem(com.google.firebase.perf.R.id.add).setIcon(ContextCompat.getDrawable(context, R.drawable.add_icon_white));
        }
        // Clicks on the add item arrive through this action view listener with code 16, which is
        // why onOptionsItemSelected returns early for it; the menu resource must give the item an
        // action view, or getActionView returns null.
        menu.findItem(com.google.firebase.perf.R.id.add).getActionView()
                .setOnClickListener(
                        new KeypadClickListener3(this, 16));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        CalcHelper.resetFontScale(context);
        CalcHelper.getInstance().updateLocale(context);
        // Locks this screen to portrait before the layout is inflated.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootView = inflater.inflate(R.layout.unit_price_calculator, container, false);

        setHasOptionsMenu(true);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        recyclerView = rootView.findViewById(R.id.table_view_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        tableAdapter = new MultiCellAdapter(
                context, rows, rootView.findViewById(R.id.bottom_design_constraint_layout));
        recyclerView.setAdapter(tableAdapter);
        recyclerView.setHasFixedSize(true);

        // rows is a field, so rows entered before the view was destroyed survive a later
        // onCreateView; blank rows are seeded only when the list is empty.
        if (rows.isEmpty()) {
            addRows(5);
        }
        // isInverse is cleared both here and in onResume.
        helper.isInverse = false;
        activity.updateBannerVisibility(620f);
        activity.logScreenEvent();
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The add item is handled by its action view listener, so a menu selection of it is
        // consumed without doing anything.
        if (itemId == com.google.firebase.perf.R.id.add) {
            return true;
        }

        if (itemId == R.id.id_temp) {
            activity.logFragmentEvent("DeleteOptionClk");
            resetTable();
        } else if (itemId == R.id.sort_data) {
            activity.logFragmentEvent("ShareOptionClk");
            boolean isFilledData = false;
            for (int i = 0; i < rows.size(); i++) {
                // A row counts as filled only if price and qty are non-empty, neither is "0" or
                // "00", and qty parses to a non-zero number; qty "0.0" passes the text tests but
                // fails the last one. The parse runs after the text tests, but text such as "."
                // still makes parseDouble throw NumberFormatException, which is not caught here.
                if (((LoanItem) rows.get(i)).getPrice().length() != 0 &&
                        ((LoanItem) rows.get(i)).getQty().length() != 0 &&
                        !((LoanItem) rows.get(i)).getPrice().equals("0") &&
                        !((LoanItem) rows.get(i)).getQty().equals("0") &&
                        !((LoanItem) rows.get(i)).getPrice().equals("00") &&
                        !((LoanItem) rows.get(i)).getQty().equals("00") &&
                        Double.parseDouble(((LoanItem) rows.get(i)).getQty()) != 0) {
                    isFilledData = true;
                }
            }

            // With no filled row a short toast is shown and nothing is shared.
            if (!isFilledData) {
                Toast.makeText(context, R.string.plz_set_bmi, Toast.LENGTH_SHORT).show();
            } else {
                String sb = context.getResources().getString(R.string.item) + " : ";
                String sb1 = context.getResources().getString(R.string.price) + " : ";
                String sb2 = context.getResources().getString(R.string.qty) + " : ";
                String sb3 = context.getResources().getString(R.string.unit_price) + " : ";
                StringBuilder result = new StringBuilder();

                for (int k = 0; k < rows.size(); k++) {
                    // Repeats the same filled-row test, so only rows counted above are written
                    // out.
                    if (((LoanItem) rows.get(k)).getPrice().length() != 0 &&
                            ((LoanItem) rows.get(k)).getQty().length() != 0 &&
                            !((LoanItem) rows.get(k)).getPrice().equals("0") &&
                            !((LoanItem) rows.get(k)).getQty().equals("0") &&
                            !((LoanItem) rows.get(k)).getPrice().equals("00") &&
                            !((LoanItem) rows.get(k)).getQty().equals("00")
                            && Double.parseDouble(((LoanItem) rows.get(k)).getQty()) != 0) {
                        // Each filled row becomes four lines, each starting with the item, price,
                        // qty or unit price label built above, followed by a dashed separator; an
                        // empty index prints as "-", so a row with no index, price 10, qty 4 and
                        // unit price 2.5 gives "-", "10", "4" and "2.5" after the labels.
                        result.append(sb).append(((LoanItem) rows.get(k)).getIndex().equals("") ? "-" :
                                        ((LoanItem) rows.get(k)).getIndex()).append("\n")
                                .append(sb1)
                                .append(((LoanItem) rows.get(k)).getPrice()).append("\n")
                                .append(sb2)
                                .append(((LoanItem) rows.get(k)).getQty()).append("\n")
                                .append(sb3)
                                .append(((LoanItem) rows.get(k)).getUnitPrice()).append("\n")
                                .append("-------------------------").append("\n");
                    }
                }
                helper.shareText(result.toString());
            }
        } else if (itemId == R.id.mainCalculator) {
            activity.logFragmentEvent("ClassicCalculatorOptionClk");
            // A failure while logging is printed and swallowed, and the selection is still
            // reported as handled.
            try {
                activity.logClassicCalcClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
        // Returning true marks the delete, share and calculator selections as consumed.
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // White icons are the default; only themes 8 and 10 switch to the black set. A theme index
        // outside 0..10 keeps the white icons and makes no StringHelpers.argbColors call.
        int toolbarIcon = R.drawable.ic_general_calculator_toolbar_white;
        int shareIcon = R.drawable.share_icon_white;
        int deleteIcon = R.drawable.delete_icon_white;
        switch (Analytics.themeIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 4:
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 5:
            case 6:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 7:
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 8:
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                toolbarIcon = R.drawable.ic_general_calculator_toolbar_black;
                shareIcon = R.drawable.share_icon_black;
                deleteIcon = R.drawable.delete_icon_black;
                break;
            case 9:
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 10:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                toolbarIcon = R.drawable.ic_general_calculator_toolbar_black;
                shareIcon = R.drawable.share_icon_black;
                deleteIcon = R.drawable.delete_icon_black;
                break;
        }

        // Each item's icon and title are set again on every prepare, from the theme index read at
        // that moment.
        menu.findItem(R.id.id_temp)
                .setIcon(ContextCompat.getDrawable(context, deleteIcon));
        menu.findItem(R.id.id_temp)
                .setTitle(context.getResources().getString(R.string.delete));
        menu.findItem(R.id.sort_data)
                .setIcon(ContextCompat.getDrawable(context, shareIcon));
        menu.findItem(R.id.sort_data)
                .setTitle(context.getResources().getString(R.string.share));
        menu.findItem(R.id.mainCalculator)
                .setIcon(ContextCompat.getDrawable(context, toolbarIcon));
        menu.findItem(R.id.mainCalculator)
                .setTitle(context.getResources().getString(R.string.general_calculator));

        // The add item keeps the icon and listener set in onCreateOptionsMenu but is hidden each
        // time the menu is prepared.
        menu.findItem(com.google.firebase.perf.R.id.add).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * onStart runs before onResume, so the button fields found there are set by this point.
     * Listeners are rebound on every resume. Codes 0..15 here, plus 16 on the add item, choose the
     * action in KeypadClickListener3.
     */
    @Override
    public void onResume() {
        super.onResume();
        helper.isInverse = false;
        // The delete background is set again on every resume, along with the listeners.
        deleteButton.setBackground(ContextCompat.getDrawable(context, R.drawable.delete_button_red2));
        // Codes follow the layout ids found in onStart rather than the field names: buttonTwo is
        // R.id.button_five_button with code 10, and buttonPlusThree is R.id.button_three_button
        // with code 1.
        buttonEqual.setOnClickListener(new KeypadClickListener3(this, 0));
        deleteButton.setOnClickListener(new KeypadClickListener3(this, 7));
        deleteTwoButtonLayout.setOnClickListener(new KeypadClickListener3(this, 8));
        allClearButton.setOnClickListener(new KeypadClickListener3(this, 9));
        buttonTwo.setOnClickListener(new KeypadClickListener3(this, 10));
        buttonSix.setOnClickListener(new KeypadClickListener3(this, 11));
        buttonTen.setOnClickListener(new KeypadClickListener3(this, 12));
        buttonPlus.setOnClickListener(new KeypadClickListener3(this, 13));
        buttonThree.setOnClickListener(new KeypadClickListener3(this, 14));
        buttonSeven.setOnClickListener(new KeypadClickListener3(this, 15));
        buttonPlusThree.setOnClickListener(new KeypadClickListener3(this, 1));
        buttonMultiply.setOnClickListener(new KeypadClickListener3(this, 2));
        buttonMultiplyThree.setOnClickListener(new KeypadClickListener3(this, 3));
        buttonMinus.setOnClickListener(new KeypadClickListener3(this, 4));
        buttonMinusThree.setOnClickListener(new KeypadClickListener3(this, 5));

        buttonPercentage.setOnClickListener(new KeypadClickListener3(this, 6));


    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws NullPointerException if the activity has no support action bar.
        Objects.requireNonNull(activity.getSupportActionBar()).setTitle(getResources()
                .getString(R.string.unit_price_calculator));
        // When isLastItem is true, 13 is stored through setStartupCal.
        if (preferences.isLastItem(context)) {
            preferences.setStartupCal(context,13);
        }


        // Lookups read the view inflated in onCreateView, which runs before onStart.
        deleteButton = rootView.findViewById(R.id.delete);
        deleteTwoButtonLayout = rootView.findViewById(R.id.delete_two_button);
        buttonEqual = rootView.findViewById(R.id.equal_button);
        allClearButton = rootView.findViewById(R.id.ac_button);
        buttonTwo = rootView.findViewById(R.id.button_five_button);
        buttonSix = rootView.findViewById(R.id.button_nine_button);
        buttonTen = rootView.findViewById(R.id.button_thirteen_button);
        buttonPlus = rootView.findViewById(R.id.button_four_button);
        buttonThree = rootView.findViewById(R.id.button_eight_button);
        buttonSeven = rootView.findViewById(R.id.button_twelve_button);
        buttonPlusThree = rootView.findViewById(R.id.button_three_button);
        buttonMultiply = rootView.findViewById(R.id.button_seven_button);
        buttonMultiplyThree = rootView.findViewById(R.id.button_eleven_button);
        buttonMinus = rootView.findViewById(R.id.button_two_button);
        buttonMinusThree = rootView.findViewById(R.id.button_six_button);
        buttonPercentage = rootView.findViewById(R.id.button_ten_button);
    }
}
