/*
 * Builds the currency list once and lets later helpers share its arrays. The no-argument
 * constructor loads every currency; the dialog constructor reuses the dialog's courseData arrays
 * and adds the adapter that the query callbacks filter.
 */
package app.data;

import androidx.appcompat.widget.SearchView;

import java.util.Currency;
import java.util.Locale;
import java.util.TreeMap;

import app.dialog.CurrencyListAdapter;
import app.dialog.CurrencyListDialog;

/**
 * The currency list's data, every currency the platform knows, by ISO code: {@link #names}
 * and {@link #codes} are parallel. Built with a dialog and its adapter, it is also the search
 * box's listener, which filters the list by code as the query changes.
 */
public final class CourseSearchHelper implements SearchView.OnQueryTextListener {
    public final String[] names;
    public final String[] codes;
    public final CurrencyListAdapter adapter;

    public CourseSearchHelper() {
        // TreeMap keeps the codes sorted and unique, so both arrays come out in code order with
        // names aligned to codes by index.
        TreeMap<String, String> byCode = new TreeMap<>();
        for (Currency currency : Currency.getAvailableCurrencies()) {
            byCode.put(currency.getCurrencyCode(), currency.getDisplayName(Locale.getDefault()));
        }
        codes = byCode.keySet().toArray(new String[0]);
        names = byCode.values().toArray(new String[0]);
        adapter = null;
    }

    public CourseSearchHelper(CurrencyListDialog dialog, CurrencyListAdapter adapter) {
        this.names = dialog.courseData.names;
        this.codes = dialog.courseData.codes;
        this.adapter = adapter;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        adapter.filter(query);
        // Returning true marks the query handled, so SearchView takes no further action; both
        // callbacks need the adapter, which only the dialog constructor supplies.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        adapter.filter(query);
        return true;
    }
}
