/*
 * Builds the language picker. onCreate logs the screen and reads the language_name string array.
 * For each supported code found among DateFormat's available locales, it fills three parallel
 * lists: locale code, display name and position in that array. onStart then attaches a list
 * adapter built from this dialog, plus OK and cancel listeners. The lists stay null until onCreate
 * has run, so onStart relies on the Dialog lifecycle calling it first. selectedIndex is loaded
 * from stored preferences once the lists exist.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.briletia.calculator.free.app.R;

import app.listeners.ButtonClickListener;
import app.ui.ActionClickListener;
import app.analytics.Analytics;
import app.calc.util.CalcHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class LanguageSelectDialog extends Dialog {
    public final CalcHelper appPrefs = CalcHelper.getInstance();
    public final Context context;
    /**
     * Codes in display order; entry i lines up with languageNames entry i and languageIndices
     * entry i, because every branch adds to all three together.
     */
    public ArrayList languageCodes;
    /**
     * Display names taken from the language_name array at the matching languageIndices position.
     */
    public ArrayList languageNames;
    public boolean changed = false;
    public final AppPreferences settings = AppPreferences.getInstance();
    /**
     * Stored language position, read at the end of onCreate and narrowed with an int cast.
     */
    public int selectedIndex = 0;
    public int pendingIndex = 0;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Array positions for each listed code, so list order differs from array order. For example,
     * zh is the ninth code added, but its name is array entry 1.
     */
    public ArrayList languageIndices;

    public LanguageSelectDialog(Context context) {
        super(context, R.style.dialogCustom);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_select_language);
        Analytics.logScreen("SelectLanguageDialog");
        Analytics.logEvent("SelectLanguageScreen_Show");
        Context context = this.context;
        // Names are read at fixed positions below, up to index 49 for gu, so this array needs at
        // least 50 entries or onCreate throws.
        String[] stringArray = context.getResources().getStringArray(R.array.language_name);
        Locale[] availableLocales = DateFormat.getAvailableLocales();
        // Wrapped in an ArrayList only so that toString gives one searchable string; each check
        // below rebuilds that string.
        ArrayList arrayList = new ArrayList(Arrays.asList(availableLocales));
        this.languageCodes = new ArrayList();
        this.languageNames = new ArrayList();
        this.languageIndices = new ArrayList();
        // Presence is tested as a substring of the whole joined locale text, not per locale, so
        // any locale string that contains these two letters counts. Codes are added in the order
        // these checks run, which sets the list order.
        if (arrayList.toString().contains("en")) {
            this.languageCodes.add("en");
            this.languageNames.add(stringArray[0]);
            // Stored as a boxed Integer in the raw list, paired with the code and name added just
            // above.
            this.languageIndices.add(0);
        }
        if (arrayList.toString().contains("hi")) {
            this.languageCodes.add("hi");
            this.languageNames.add(stringArray[25]);
            this.languageIndices.add(25);
        }
        if (arrayList.toString().contains("af")) {
            this.languageCodes.add("af");
            this.languageNames.add(stringArray[26]);
            this.languageIndices.add(26);
        }
        if (arrayList.toString().contains("am")) {
            this.languageCodes.add("am");
            this.languageNames.add(stringArray[27]);
            this.languageIndices.add(27);
        }
        if (arrayList.toString().contains("bn")) {
            this.languageCodes.add("bn");
            this.languageNames.add(stringArray[29]);
            this.languageIndices.add(29);
        }
        if (arrayList.toString().contains("bg")) {
            this.languageCodes.add("bg");
            this.languageNames.add(stringArray[30]);
            this.languageIndices.add(30);
        }
        if (arrayList.toString().contains("my")) {
            this.languageCodes.add("my");
            this.languageNames.add(stringArray[31]);
            this.languageIndices.add(31);
        }
        if (arrayList.toString().contains("ca")) {
            this.languageCodes.add("ca");
            this.languageNames.add(stringArray[32]);
            this.languageIndices.add(32);
        }
        if (arrayList.toString().contains("zh")) {
            this.languageCodes.add("zh");
            this.languageNames.add(stringArray[1]);
            this.languageIndices.add(1);
        }
        if (arrayList.toString().contains("hr")) {
            this.languageCodes.add("hr");
            this.languageNames.add(stringArray[33]);
            this.languageIndices.add(33);
        }
        if (arrayList.toString().contains("cs")) {
            this.languageCodes.add("cs");
            this.languageNames.add(stringArray[2]);
            this.languageIndices.add(2);
        }
        if (arrayList.toString().contains("da")) {
            this.languageCodes.add("da");
            this.languageNames.add(stringArray[3]);
            this.languageIndices.add(3);
        }
        if (arrayList.toString().contains("nl")) {
            this.languageCodes.add("nl");
            this.languageNames.add(stringArray[4]);
            this.languageIndices.add(4);
        }
        if (arrayList.toString().contains("fi")) {
            this.languageCodes.add("fi");
            this.languageNames.add(stringArray[6]);
            this.languageIndices.add(6);
        }
        if (arrayList.toString().contains("fr")) {
            this.languageCodes.add("fr");
            this.languageNames.add(stringArray[5]);
            this.languageIndices.add(5);
        }
        if (arrayList.toString().contains("de")) {
            this.languageCodes.add("de");
            this.languageNames.add(stringArray[13]);
            this.languageIndices.add(13);
        }
        if (arrayList.toString().contains("el")) {
            this.languageCodes.add("el");
            this.languageNames.add(stringArray[12]);
            this.languageIndices.add(12);
        }
        if (arrayList.toString().contains("gu")) {
            this.languageCodes.add("gu");
            this.languageNames.add(stringArray[49]);
            this.languageIndices.add(49);
        }
        if (arrayList.toString().contains("hu")) {
            this.languageCodes.add("hu");
            this.languageNames.add(stringArray[34]);
            this.languageIndices.add(34);
        }
        // Java's Locale reports Indonesian under the legacy code "in", which is the text searched
        // for here.
        if (arrayList.toString().contains("in")) {
            this.languageCodes.add("in");
            this.languageNames.add(stringArray[8]);
            this.languageIndices.add(8);
        }
        if (arrayList.toString().contains("it")) {
            this.languageCodes.add("it");
            this.languageNames.add(stringArray[7]);
            this.languageIndices.add(7);
        }
        if (arrayList.toString().contains("ja")) {
            this.languageCodes.add("ja");
            this.languageNames.add(stringArray[9]);
            this.languageIndices.add(9);
        }
        if (arrayList.toString().contains("kn")) {
            this.languageCodes.add("kn");
            this.languageNames.add(stringArray[35]);
            this.languageIndices.add(35);
        }
        if (arrayList.toString().contains("kk")) {
            this.languageCodes.add("kk");
            this.languageNames.add(stringArray[36]);
            this.languageIndices.add(36);
        }
        if (arrayList.toString().contains("ko")) {
            this.languageCodes.add("ko");
            this.languageNames.add(stringArray[10]);
            this.languageIndices.add(10);
        }
        if (arrayList.toString().contains("ms")) {
            this.languageCodes.add("ms");
            this.languageNames.add(stringArray[11]);
            this.languageIndices.add(11);
        }
        if (arrayList.toString().contains("ml")) {
            this.languageCodes.add("ml");
            this.languageNames.add(stringArray[37]);
            this.languageIndices.add(37);
        }
        if (arrayList.toString().contains("ne")) {
            this.languageCodes.add("ne");
            this.languageNames.add(stringArray[38]);
            this.languageIndices.add(38);
        }
        // Norwegian is added at most once. "no" wins, and "nn" is tried only when "no" is absent.
        // Both map to array entry 23, so the name is the same either way.
        if (arrayList.toString().contains("no")) {
            this.languageCodes.add("no");
            this.languageNames.add(stringArray[23]);
            this.languageIndices.add(23);
        } else if (arrayList.toString().contains("nn")) {
            this.languageCodes.add("nn");
            this.languageNames.add(stringArray[23]);
            this.languageIndices.add(23);
        }
        if (arrayList.toString().contains("pl")) {
            this.languageCodes.add("pl");
            this.languageNames.add(stringArray[14]);
            this.languageIndices.add(14);
        }
        if (arrayList.toString().contains("pt")) {
            this.languageCodes.add("pt");
            this.languageNames.add(stringArray[22]);
            this.languageIndices.add(22);
        }
        if (arrayList.toString().contains("pa")) {
            this.languageCodes.add("pa");
            this.languageNames.add(stringArray[39]);
            this.languageIndices.add(39);
        }
        if (arrayList.toString().contains("ro")) {
            this.languageCodes.add("ro");
            this.languageNames.add(stringArray[16]);
            this.languageIndices.add(16);
        }
        if (arrayList.toString().contains("ru")) {
            this.languageCodes.add("ru");
            this.languageNames.add(stringArray[15]);
            this.languageIndices.add(15);
        }
        if (arrayList.toString().contains("sr")) {
            this.languageCodes.add("sr");
            this.languageNames.add(stringArray[41]);
            this.languageIndices.add(41);
        }
        if (arrayList.toString().contains("si")) {
            this.languageCodes.add("si");
            this.languageNames.add(stringArray[42]);
            this.languageIndices.add(42);
        }
        if (arrayList.toString().contains("sk")) {
            this.languageCodes.add("sk");
            this.languageNames.add(stringArray[19]);
            this.languageIndices.add(19);
        }
        if (arrayList.toString().contains("es")) {
            this.languageCodes.add("es");
            this.languageNames.add(stringArray[18]);
            this.languageIndices.add(18);
        }
        if (arrayList.toString().contains("sw")) {
            this.languageCodes.add("sw");
            this.languageNames.add(stringArray[43]);
            this.languageIndices.add(43);
        }
        if (arrayList.toString().contains("sv")) {
            this.languageCodes.add("sv");
            this.languageNames.add(stringArray[17]);
            this.languageIndices.add(17);
        }
        if (arrayList.toString().contains("ta")) {
            this.languageCodes.add("ta");
            this.languageNames.add(stringArray[44]);
            this.languageIndices.add(44);
        }
        if (arrayList.toString().contains("te")) {
            this.languageCodes.add("te");
            this.languageNames.add(stringArray[45]);
            this.languageIndices.add(45);
        }
        if (arrayList.toString().contains("th")) {
            this.languageCodes.add("th");
            this.languageNames.add(stringArray[21]);
            this.languageIndices.add(21);
        }
        if (arrayList.toString().contains("tr")) {
            this.languageCodes.add("tr");
            this.languageNames.add(stringArray[20]);
            this.languageIndices.add(20);
        }
        if (arrayList.toString().contains("uk")) {
            this.languageCodes.add("uk");
            this.languageNames.add(stringArray[46]);
            this.languageIndices.add(46);
        }
        if (arrayList.toString().contains("vi")) {
            this.languageCodes.add("vi");
            this.languageNames.add(stringArray[24]);
            this.languageIndices.add(24);
        }
        if (arrayList.toString().contains("zu")) {
            this.languageCodes.add("zu");
            this.languageNames.add(stringArray[48]);
            this.languageIndices.add(48);
        }
        // Read only after all three lists are filled; the value is not checked against the list
        // sizes here.
        this.selectedIndex = (int) this.settings.getLanguagePositionId(context);
    }

    @Override
    public final void onStart() {
        // onStart runs on every show, so a new adapter and new listeners are made each time, while
        // the lists from onCreate are reused.
        super.onStart();
        // The adapter is built from the dialog itself, which owns the lists and selectedIndex
        // filled in onCreate.
        LanguageListAdapter languageListAdapter = new LanguageListAdapter(this);
        ((ListView) findViewById(R.id.listView)).setAdapter(languageListAdapter);
        // The OK listener is given this same adapter instance together with the dialog, so both
        // work from one adapter.
        findViewById(R.id.okTextView).setOnClickListener(new ActionClickListener(2, this, languageListAdapter));
        findViewById(R.id.cancelTextView).setOnClickListener(new ButtonClickListener(this, 16));
    }
}
