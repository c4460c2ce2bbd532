/*
 * Adapter that draws the language dialog's rows as radio buttons. It reads the names, the stored
 * indices and the current selection directly from the owning dialog.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import app.ui.OptionClickListener;

import com.briletia.calculator.free.app.R;

public class LanguageListAdapter extends BaseAdapter
{
    public final LanguageSelectDialog owner;
    public static final int INITIAL =0;
    public LanguageListAdapter(LanguageSelectDialog owner)
    {
        this.owner=owner;
    }

    @Override
    public int getCount()
    {
        return owner.languageNames.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, boxed, rather than the language name.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup)
    {
        // A recycled row is reused as it is; a new row is inflated only when none is passed in.
        if (view == null)
            view = owner.getLayoutInflater().inflate(R.layout.language_list_item, viewGroup, false);

        RadioButton itemRadio = (RadioButton) view.findViewById(R.id.languageRadioButton);
        itemRadio.setText((String) owner.languageNames.get(position));
        // A row is checked when its stored language index equals the selection, not its position.
        // For example, with languageIndices [3, 0] and selectedIndex 3, row 0 is checked.
        itemRadio.setChecked(owner.selectedIndex == (Integer) owner.languageIndices.get(position));
        itemRadio.setOnClickListener(new OptionClickListener(this,position,2));

        return view;
    }
}
