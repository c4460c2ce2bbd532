/*
 * Passes every search-box edit and every submit straight to the time-zone adapter's filter, so the
 * list always matches the current query text.
 */
package app.listener;

import androidx.appcompat.widget.SearchView;

import app.dialog.AddClockDialog;
import app.ui.TimeZoneAdapter;

/** Filters the add-clock list by the search box's text as it changes. */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final AddClockDialog dialog;
    public final TimeZoneAdapter adapter;

    public SearchQueryListener(AddClockDialog dialog, TimeZoneAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        adapter.filter(query);
        // Returning true tells SearchView the submit was handled, so it does not run its default
        // search action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        adapter.filter(query);
        return true;
    }
}
