/*
 * Binds GradeEntry rows into GPA cells and computes the GPA shown beside the list. recalculateGpa
 * reads course data from the shared CalcHelper instance, not from items. There, history holds
 * credit texts and undoStack holds grade texts, paired by index. Total credits go to gpaText and
 * the credit-weighted average goes to gpaResultText. Each bound row gets edit listeners carrying
 * its position, and the dialog they open is kept in the dialog field until its dismiss listener
 * clears it.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.ListOrder;
import androidx.recyclerview.widget.RecyclerView;

import app.calc.util.CalcHelper;
import app.dialog.GpaEditDialog;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.GradeEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class GpaAdapter extends RecyclerView.Adapter {
    public  final List items;
    /**
     * Obtained once through CalcHelper.getInstance() and read both by recalculateGpa and by the
     * dismiss listener.
     */
    public final CalcHelper state =CalcHelper.getInstance();
    public final Context context;
    public final TextView gpaText;
    public final TextView gpaResultText;
    /**
     * Set when a row's edit dialog opens and reset to null when that dialog is dismissed.
     */
    public GpaEditDialog dialog=null;

    public GpaAdapter(Context context, List items, TextView gpaText, TextView gpaResultText) {
        this.items = items;
        this.context = context;
        this.gpaText = gpaText;
        this.gpaResultText = gpaResultText;
    }

    /**
     * Precondition: every non-empty history entry must parse as an int after stripping, and every
     * grade entry as a double. history also needs at least as many entries as undoStack, or
     * parsing or get throws.
     */
    public void recalculateGpa() {
        final CalcHelper calcHelper = state;
        int totalCredit = 0;
        double resultDouble;
        double grossPoints = 0;
        // Each history entry has commas and a trailing dot stripped before parsing. An empty
        // entry is skipped here.
        for (final String creditItem : (ArrayList<String>) calcHelper.history) {
            final String creditText = CalcHelper.stripTrailingDot(creditItem.replace(",", ""));
            if (creditText.equals("")) continue;
            final int creditValue = Integer.parseInt(creditText);
            totalCredit += creditValue;
        }
        // Gross points sum grade times credit over the undoStack indices. For example, grades 4.0
        // and 3.0 with credits 3 and 2 give 12 + 6 = 18 points, a total credit of 5 and a GPA of
        // 3.60.
        int index = 0;
        while (true) {
            if (index >= calcHelper.undoStack.size()) {
                resultDouble = grossPoints;
                break;
            } else {
                String gradeItem = (String) calcHelper.undoStack.get(index);
                String creditItem = (String) calcHelper.history.get(index);
                gradeItem = CalcHelper.stripTrailingDot(gradeItem.replace(",", ""));
                creditItem = CalcHelper.stripTrailingDot(creditItem.replace(",", ""));
                if (gradeItem.equals("") || creditItem.equals("")) {
                    // An incomplete entry discards the accumulated points
                    resultDouble = 0;
                    break;
                }else{
                    double grade = Double.parseDouble(gradeItem);
                    int credit = Integer.parseInt(creditItem);
                    grossPoints =  grossPoints + (grade * credit);
                    index++;
                }
            }
        }
        // With no credits and no points this is 0.0 / 0, which is NaN and is shown as 0.0 below.
        double gpaValue = resultDouble / totalCredit;
        gpaText.setText(String.valueOf(totalCredit));
        // Locale.US keeps the decimal separator a dot whatever the device locale.
        String formattedGpa = String.format(Locale.US,"%.2f", gpaValue);
        if (formattedGpa.equalsIgnoreCase("NaN"))
            gpaResultText.setText("0.0");
        else
            gpaResultText.setText(formattedGpa);

        // Only when isOverflow is set is redoStack re-sorted. fontSizeLevel 1, 2 or 3 selects
        // ListOrder(4), ListOrder(2) or ListOrder(3), used ascending if isAutoCopy and reversed otherwise. Other
        // levels keep the current order.
        if (calcHelper.isOverflow) {
            if (calcHelper.fontSizeLevel == 1) {
                if (calcHelper.isAutoCopy)
                    Collections.sort(calcHelper.redoStack,new ListOrder(4));
                else
                    Collections.sort(calcHelper.redoStack, Collections.reverseOrder(new ListOrder(4)));
            } else if (calcHelper.fontSizeLevel == 2) {
                if (calcHelper.isAutoCopy)
                    Collections.sort(calcHelper.redoStack, new ListOrder(2));
                else
                    Collections.sort(calcHelper.redoStack, Collections.reverseOrder(new ListOrder(2)));
            } else if (calcHelper.fontSizeLevel == 3) {
                if (calcHelper.isAutoCopy)
                    Collections.sort(calcHelper.redoStack,new ListOrder(3));
                else
                    Collections.sort(calcHelper.redoStack, Collections.reverseOrder(new ListOrder(3)));
            }
            // All rows are refreshed after any of the three sorts, and for other fontSizeLevel
            // values the list is refreshed unsorted.
            if (calcHelper.redoStack != null)
                this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GpaCellHolder gpaCellHolder=(GpaCellHolder) holder;
        gpaCellHolder.subjectText.setText(((GradeEntry)items.get(position)).getSub());
        gpaCellHolder.creditText.setText(((GradeEntry)items.get(position)).getCredit());
        gpaCellHolder.gradeText.setText(((GradeEntry)items.get(position)).getGrade());

        // The whole cell opens the edit dialog with kind 0 and the edit/delete icon opens it with
        // kind 1. Both listeners capture the position at bind time.
        gpaCellHolder.cell.setOnClickListener(new GpaEditClickListener(this,position,0));
        gpaCellHolder.editDeleteButton.setOnClickListener(new GpaEditClickListener(this,position,1));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_view_holder,parent,false);
        return new GpaCellHolder(view);
    }

}
