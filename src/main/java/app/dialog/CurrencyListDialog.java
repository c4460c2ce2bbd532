/*
 * Shows a searchable list of currencies in a dialog. onCreate inflates the layout, finds the
 * toolbar and search view, and builds the entry lists from the parallel names and codes arrays of
 * a CourseSearchHelper. onStart then attaches a new adapter to the list, gives that same adapter
 * to the search query listener, and applies the ThemeStyle colors and icons. onCreate must run
 * before onStart and onBackPressed, because both read the toolbar and searchView fields it
 * assigns.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.ads.ThemeStyle;
import app.calc.util.CalcHelper;
import app.listeners.ButtonClickListener;
import app.listeners.ClickListener;
import androidx.core.content.ContextCompat;
import app.data.CourseSearchHelper;
import com.briletia.calculator.models.CourseEntry;
import com.briletia.calculator.free.app.R;
import app.analytics.Analytics;
import app.callback.DialogCallback;
import app.core.AppConstants;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Objects;

public final class CurrencyListDialog extends Dialog {


    public Toolbar toolbar;
    public SearchView searchView;
    /**
     * Number of entries, taken from the length of the names array in onCreate; the codes array is
     * read at the same indexes, so it must be at least this long.
     */
    public int itemCount;
    public final AppPreferences settings = AppPreferences.getInstance();
    public final CalcHelper courseStore = CalcHelper.getInstance();
    public static final int defaultIndex;
    /**
     * Receives each code upper-cased, in the same order as the entries.
     */
    public final ArrayList upperNames = new ArrayList();
    public final ThemeStyle themeColors = new ThemeStyle();
    /**
     * Holds the same CourseEntry objects as modelList, added in the same loop.
     */
    public final ArrayList models = new ArrayList();
    public final Context context;
    public final CourseSearchHelper courseData = new CourseSearchHelper();
    public final ArrayList modelList = new ArrayList();

    public CurrencyListDialog(Context context) {
        super(context, R.style.dialogCustom3);
        this.context = context;
    }

    @Override
    public final void onBackPressed() {

        SearchView searchView = this.searchView;
        // When searchView is iconified, back closes the dialog; otherwise back only iconifies the
        // search view and the dialog stays open.
        if (searchView.isIconified()) {
            super.onBackPressed();
        } else {
            searchView.setIconified(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_currency_list);
        Analytics.logScreen("CurrencyListDialog");
        Analytics.logEvent("CurrencyListScreen_Show");
        itemCount = ((String[]) courseData.names).length;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchView = (SearchView) findViewById(R.id.searchView);
        toolbar.setNavigationOnClickListener(new ButtonClickListener(this, 4));
        MenuItem findItem = toolbar.getMenu().findItem(R.id.search);
        findItem.setIcon(themeColors.searchIcon);
        findItem.setOnMenuItemClickListener(new MenuClickListener(this, 0));
        ArrayList modelList = this.modelList;
        // modelList is emptied here before the loop refills it.
        modelList.clear();
        // Builds one CourseEntry per index i, pairing names[i] with codes[i]; for example, with
        // three names, entries 0, 1 and 2 are created and each is added to both modelList and
        // models.
        for (int i = 0; i < itemCount; i++) {
            this.upperNames.add(((String[]) courseData.codes)[i].toUpperCase());
            CourseEntry entry = new CourseEntry(i, ((String[]) courseData.names)[i], ((String[]) courseData.codes)[i]);
            modelList.add(entry);
            this.models.add(entry);
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        Context context = this.context;
        // A new adapter is made on every onStart, and it is the one passed to the query listener
        // below, so that listener works on the adapter bound to this list.
        CurrencyListAdapter adapter = new CurrencyListAdapter(this, context);
        ListView listView = (ListView) findViewById(R.id.listLan);
        listView.setAdapter(adapter);

        Object lock = AppConstants.lock;
        findViewById(R.id.mainConstraintLayout).setBackgroundColor(ContextCompat.getColor(context, this.themeColors.tintColor));
        listView.setBackgroundColor(ContextCompat.getColor(context, this.themeColors.tintColor));
        findViewById(R.id.toolbarLineView).setBackgroundColor(ContextCompat.getColor(context, this.themeColors.borderColor));
        Toolbar toolbar = this.toolbar;
        toolbar.setBackground(ContextCompat.getDrawable(context, this.themeColors.backgroundRes));
        // textColor is reused for the title, the navigation icon tint and the search text, so they
        // match.
        int textColor = this.themeColors.textColor;
        toolbar.setTitleTextColor(ContextCompat.getColor(context, textColor));
        // The navigation icon is tinted with the title text color. If the toolbar has no
        // navigation icon, requireNonNull throws, the exception is printed and the rest of onStart
        // still runs.
        try {
            Objects.requireNonNull(toolbar.getNavigationIcon()).clearColorFilter();
            Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(ContextCompat.getColor(context, textColor), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SearchView searchView = this.searchView;
        searchView.setOnSearchClickListener(new ClickListener(1));
        searchView.setOnQueryTextListener(new CourseSearchHelper(this, adapter));
        searchView.setOnCloseListener(new DialogCallback(this, 12));
        searchView.setBackground(ContextCompat.getDrawable(context, this.themeColors.backgroundRes));
        // The search text field, plate, close button and search button are looked up by the
        // AppCompat view ids so their colors and icons follow the theme; the plate background is
        // made transparent.
        EditText editText = (EditText) searchView.findViewById(com.google.firebase.perf.R.id.search_src_text);
        editText.setHintTextColor(ContextCompat.getColor(context, this.themeColors.searchHintColor));
        editText.setHint(context.getResources().getString(R.string.search_here));
        editText.setTextColor(ContextCompat.getColor(context, textColor));
        searchView.findViewById(com.google.firebase.perf.R.id.search_plate).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        ((ImageView) searchView.findViewById(com.google.firebase.perf.R.id.search_close_btn)).setImageResource(this.themeColors.closeIcon);
        ((ImageView) searchView.findViewById(com.google.firebase.perf.R.id.search_button)).setImageResource(this.themeColors.searchIcon);
        try {
            // Reads the SearchView's private field named "p" by reflection and sets that
            // drawable's alpha to 0. A missing field, an access failure or a null value is caught
            // and printed, and the view is left as it is.
            Field declaredField = SearchView.class.getDeclaredField("p");
            declaredField.setAccessible(true);
            Objects.requireNonNull((Drawable) declaredField.get(searchView)).setAlpha(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        defaultIndex = 0;
    }
}
