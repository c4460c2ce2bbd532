/*
 * Produces search-suggestion cursors for an Android Filter: performFiltering turns the constraint
 * into a query string, gets a cursor from the client adapter only while its view is visible, and
 * wraps that cursor with its row count. publishResults then swaps the cursor into the adapter, and
 * convertResultToString hands the conversion to the adapter. The one client field is cast to both
 * SuggestionsAdapter and BaseCursorAdapter, so it must be both.
 */
package app.search;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

/**
 * Runs the search suggestion query and hands the resulting cursor to its client.
 */
public final class CursorFilter extends Filter {

    public CursorFilter(AppState client) {
        this.client = client;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        SuggestionsAdapter adapter = (SuggestionsAdapter) client;
        String query;
        // A null constraint becomes an empty query, so the lookup still runs for empty input.
        if (constraint == null) {
            query = "";
        } else {
            query = constraint.toString();
        }
        View searchView = adapter.l;
        Cursor cursor;
        // Only query while the search view is shown.
        if (searchView.getVisibility() == View.VISIBLE && searchView.getWindowVisibility() == View.VISIBLE) {
            // Any RuntimeException from the lookup is logged and treated as no cursor instead of
            // escaping the filtering step.
            try {
                cursor = adapter.g(adapter.m, query);
                if (cursor != null) {
                    // Load the rows now so the cursor is ready when it is published.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        } else {
            cursor = null;
        }

        FilterResults results = new FilterResults();

        // With no cursor, values is null and count is 0, which publishResults takes as nothing to
        // publish.
        if (cursor != null) {
            int count = cursor.getCount();
            results.values = cursor;
            results.count = count;
        } else {
            results.values = null;
            results.count = 0;
        }

        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = ((BaseCursorAdapter) client).cursor;

        // A null result keeps the current cursor instead of clearing the list, and the identical
        // cursor is not handed back to changeCursor.
        if (results.values != null && results.values != oldCursor) {
            ((SuggestionsAdapter) client).changeCursor((Cursor)results.values);
        }
    }

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        return ((SuggestionsAdapter) client).convertToString((Cursor)resultValue);
    }

    public final AppState client;
}
