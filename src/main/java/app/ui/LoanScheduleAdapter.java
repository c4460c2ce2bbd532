/*
 * Binds loan schedule rows to a RecyclerView, one row per month with the month number, opening
 * balance, interest and ending balance. Each money column goes through the same three steps:
 * format to two decimals in Locale.US, pass the text through CalcHelper.formatDecimal, then on
 * non-tablet screens pick a font size from the final text length. The ending balance is worked out
 * here as opening balance minus principal rather than read from the row.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.calculator.free.app.R;

import app.ads.LoanRow;
import app.calc.util.CalcHelper;

import java.util.List;
import java.util.Locale;

public final class LoanScheduleAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List rows;
    public final CalcHelper utilsInstance = CalcHelper.getInstance();

    public LoanScheduleAdapter(Context context, List list) {
        this.rows = list;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // The row list must be non-null, because there is no empty fallback.
        return rows.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final LoanScheduleHolder holder = (LoanScheduleHolder) viewHolder;
        holder.txtMoNumber.setText(String.valueOf(((LoanRow) rows.get(i)).month));
        // Locale.US fixes the decimal separator as a point on any device, so 1234.5 becomes
        // "1234.50" before formatDecimal reshapes it.
        holder.txtOpening.setText(String.format(Locale.US, "%.02f", Double.valueOf(((LoanRow) rows.get(i)).openingBalance)));
        if (!holder.txtOpening.getText().toString().isEmpty()) {
            TextView openingView = holder.txtOpening;
            String openingText = holder.txtOpening.getText().toString();
            openingView.setText(CalcHelper.formatDecimal(openingText));
        }
        // Long values get a smaller font on phones
        if (!CalcHelper.isTablet(context)) {
            // Sets sizes in sp from the final length: 13 or more gives 14, 11–12 gives 15, 9–10
            // gives 16 and shorter gives 17, so a 10-character value gets 16. On phones every
            // length hits a branch, so a recycled row never keeps an earlier value's size.
            if (holder.txtOpening.getText().length() >= 13) {
                holder.txtOpening.setTextSize(14.0f);
            } else if (holder.txtOpening.getText().length() >= 11) {
                holder.txtOpening.setTextSize(15.0f);
            } else if (holder.txtOpening.getText().length() >= 9) {
                holder.txtOpening.setTextSize(16.0f);
            } else if (holder.txtOpening.getText().length() < 9) {
                holder.txtOpening.setTextSize(17.0f);
            }
        }
        // Interest uses the same formatting and length thresholds as the opening balance.
        holder.txtInterest.setText(String.format(Locale.US, "%.02f", Double.valueOf(((LoanRow) rows.get(i)).interest)));
        if (!holder.txtInterest.getText().toString().isEmpty()) {
            TextView interestView = holder.txtInterest;
            String interestText = holder.txtInterest.getText().toString();
            interestView.setText(CalcHelper.formatDecimal(interestText));
        }
        if (!CalcHelper.isTablet(context)) {
            if (holder.txtInterest.getText().length() >= 13) {
                holder.txtInterest.setTextSize(14.0f);
            } else if (holder.txtInterest.getText().length() >= 11) {
                holder.txtInterest.setTextSize(15.0f);
            } else if (holder.txtInterest.getText().length() >= 9) {
                holder.txtInterest.setTextSize(16.0f);
            } else if (holder.txtInterest.getText().length() < 9) {
                holder.txtInterest.setTextSize(17.0f);
            }
        }
        // The ending balance never goes below zero
        double ending = ((LoanRow) rows.get(i)).openingBalance - ((LoanRow) rows.get(i)).principal;
        // Example: an opening of 100.00 and a principal of 100.004 give -0.004, which would print
        // as "-0.00". The clamp shows 0.00 instead.
        holder.txtEnding.setText(String.format(Locale.US, "%.02f", Double.valueOf(ending < 0.0 ? 0.0 : ending)));
        if (!holder.txtEnding.getText().toString().isEmpty()) {
            TextView endingView = holder.txtEnding;
            String endingText = holder.txtEnding.getText().toString();
            endingView.setText(CalcHelper.formatDecimal(endingText));
        }
        if (!CalcHelper.isTablet(context)) {
            if (holder.txtEnding.getText().length() >= 13) {
                holder.txtEnding.setTextSize(14.0f);
            } else if (holder.txtEnding.getText().length() >= 11) {
                holder.txtEnding.setTextSize(15.0f);
            } else if (holder.txtEnding.getText().length() >= 9) {
                holder.txtEnding.setTextSize(16.0f);
            } else if (holder.txtEnding.getText().length() < 9) {
                holder.txtEnding.setTextSize(17.0f);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Each row inflates loan_schedule_holder without attaching it, and RecyclerView adds it to
        // the parent.
        return new LoanScheduleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loan_schedule_holder, parent, false));
    }
}
