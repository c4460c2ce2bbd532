/*
 * Presents a LoanAmortization's schedule as a table in a RecyclerView, with a currency-tagged
 * title, a close button, a share button and, when allowed, a banner ad. onCreate sets the layout
 * and builds the title. onStart rebuilds the list adapter, the listeners and the ad area each time
 * the dialog starts.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import java.util.Arrays;

import app.ads.LoanAmortization;
import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import app.database.NativeAdManager;
import app.listeners.ButtonClickListener;
import app.ui.ActionClickListener;
import app.ui.LoanScheduleAdapter;

public final class LoanScheduleDialog extends Dialog {
    public static final int DEFAULT_MODE = 0;
    public boolean loaded = false;
    public final Context context;
    public final Activity activity;
    public final LoanAmortization loanData;
    public final String title;

    public LoanScheduleDialog(final Context context, final MainActivity activity, final LoanAmortization loanData, final String title) {
        super(context, R.style.dialogCustom);
        this.context = context;
        this.activity = activity;
        this.loanData = loanData;
        this.title = title;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_schedule);
        loaded = false;

        Analytics.logScreen("LoanScheduleDialog");
        Analytics.logEvent("LoanScheduleScreen_Show");

        final Context context = this.context;
        final TextView title = findViewById(R.id.loan_schedule_text_view);
        final String main = context.getResources().getString(R.string.Loan_Schedules);
        final String subtitle = String.format("%s (%s)", main, AppPreferences.getInstance().getCurrencySymbol(context));
        final SpannableString spannable = new SpannableString(subtitle);
        // Only the text after main shrinks. With main "Schedules" and symbol "€", the text
        // "Schedules (€)" gets the 0.7 size span from index 9 to 13, which covers " (€)".
        spannable.setSpan(new RelativeSizeSpan(0.7f), main.length(), subtitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(spannable);
    }

    @Override
    public void onStart() {
        super.onStart();

        final RecyclerView tableView = findViewById(R.id.table_view_recycler_view);
        tableView.setLayoutManager(new LinearLayoutManager(context));
        // Arrays.asList wraps loanData.schedule without copying, so the adapter reads the same
        // array the LoanAmortization holds.
        tableView.setAdapter(new LoanScheduleAdapter(context, Arrays.asList(loanData.schedule)));

        findViewById(R.id.close_image_view).setOnClickListener(new ButtonClickListener(this, 12));

        final CalcHelper config = CalcHelper.getInstance();

        // Ads are hidden when paused, in debug, for orientation codes 0 or 8, or in multi-window
        // mode on API 24 and up. This is the rule FaqDialog uses, with isPaused and isDebug folded
        // into one test.
        if (config.isPaused || config.isDebug || config.getOrientationCode() == 0 || config.getOrientationCode() == 8 || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()))
            findViewById(R.id.SettingsScreenAds).setVisibility(View.GONE);
        else {
            findViewById(R.id.SettingsScreenAds).setVisibility(View.VISIBLE);
            // The ad manager gets the activity held by CalcHelper, not the activity passed to this
            // dialog.
            final MainActivity mainActivity = config.activity;
            final ImageView staticAdImageView = findViewById(R.id.staticAdds);
            final RelativeLayout adLayout = findViewById(R.id.linearSettingsScreenAds);
            final NativeAdManager adManager = new NativeAdManager(context, mainActivity, staticAdImageView, adLayout);
            adManager.loadBanner();
        }

        findViewById(R.id.imgShare).setOnClickListener(new ActionClickListener(1, this, config));
    }
}
