/*
 * Shows the entries read from HistoryRepository in a RecyclerView inside a custom-styled dialog.
 * onCreate runs once per dialog. It applies the font scale and locale, inflates the layout, resets
 * the filter and the shared inverse flag, and logs the screen. onStart runs every time the dialog
 * is shown. It decides whether to load a banner, refills the shared items list from the DAO, and
 * sets up the toolbar and a theme-dependent delete icon. It then builds a fresh HistoryAdapter
 * over that same list, and the adapter also receives the delete menu item.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.callback.DialogCallback;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;
import app.database.HistoryRepository;
import app.database.NativeAdManager;
import app.listeners.ButtonClickListener;
import app.ui.HistoryAdapter;
import app.calc.util.CalcHelper;

import java.util.ArrayList;
import androidx.activity.StringHelpers;

public final class HistoryDialog extends Dialog {
    public static final int INITIAL_POSITION = 0;
    public final Context context;
    public final Activity activity;
    /**
     * Shared CalcHelper singleton, so the writes to isInverse and errorCount below are visible to
     * every other holder of the instance.
     */
    public final CalcHelper settings = CalcHelper.getInstance();

    public String filter;
    /**
     * Owned by the dialog and handed to each new HistoryAdapter; onStart refills it in place
     * instead of replacing it, so the list object stays the same across starts.
     */
    public final ArrayList items = new ArrayList();
    public HistoryAdapter adapter;
    public final HistoryRepository historyStore;
    public boolean pendingRefresh = false;

    public HistoryDialog(MainActivity activity, Context context) {
        super(context, R.style.dialogCustom);
        this.context = context;
        this.activity = activity;
        this.historyStore = new HistoryRepository(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Font scale and locale are applied before setContentView so the layout inflated next is
        // built with them.
        settings.resetFontScale(context);

        CalcHelper.getInstance().updateLocale(getContext());
        setContentView(R.layout.fragment_history);

        pendingRefresh = false;
        // The filter starts empty on every creation of the dialog, not on every start.
        this.filter = "";
        settings.isInverse = false;
        Analytics.logScreen("HistoryDialog");
        Analytics.logEvent("HistoryScreen_Show");
        // Counts dialog creations only; reopening an existing dialog goes through onStart and does
        // not add to it.
        settings.errorCount++;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The banner is hidden when paused, in debug, or when the orientation code is 0 or 8;
        // otherwise a new NativeAdManager is created and loadBanner is called on every start.
        if (settings.isPaused || settings.isDebug || settings.getOrientationCode() == 0 || settings.getOrientationCode() == 8) {
            findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
            findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.VISIBLE);
            ImageView staticBannerAdImageView = findViewById(R.id.staticBannerAdImageView);
            RelativeLayout liveBannerAdRelativeLayout = findViewById(R.id.liveBannerAdRelativeLayout);
            NativeAdManager nativeAdManager = new NativeAdManager(context, activity, staticBannerAdImageView, liveBannerAdRelativeLayout);
            nativeAdManager.loadBanner();
        }

        ArrayList historyItems;
        // A failing DAO read is printed and treated as no result, so the dialog still opens
        // instead of crashing.
        try {
            historyItems = historyStore.dao.getHistory();
        } catch (Exception e) {
            e.printStackTrace();
            historyItems = null;
        }
        // A null result leaves items untouched, so the previous list (empty on first start) is
        // shown; a non-null result replaces every entry.
        if (historyItems != null) {
            items.clear();
            items.addAll(historyItems);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.history));
        toolbar.setNavigationOnClickListener(new ButtonClickListener(this, 11));

        // This menu item is themed, wired to MenuClickListener and passed to the adapter, so the
        // delete item must exist in the toolbar's menu.
        MenuItem deleteMenuItem = toolbar.getMenu().findItem(R.id.delete);

        // Each theme calls StringHelpers.argbColors with its own values and picks the delete icon. Only themes 8 and
        // 10 use the black icon. An unknown key skips StringHelpers.argbColors and uses the white icon.
        int themKey = Analytics.themeIndex;
        // The theme index is read on each start, so a theme change takes effect the next time the
        // dialog is shown.
        switch (themKey) {
            case 0:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteMenuItem.setIcon(R.drawable.delete_icon_white);
                break;
            case 1:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteMenuItem.setIcon(R.drawable.delete_icon_white);
                break;
            case 2:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteMenuItem.setIcon(R.drawable.delete_icon_white);
                break;
            case 3:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteMenuItem.setIcon(R.drawable.delete_icon_white);
                break;

            case 4:
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteMenuItem.setIcon(R.drawable.delete_icon_white);
                break;

            case 5:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteMenuItem.setIcon(R.drawable.delete_icon_white);
                break;

            case 6:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteMenuItem.setIcon(R.drawable.delete_icon_white);
                break;

            case 7:
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteMenuItem.setIcon(R.drawable.delete_icon_white);
                break;
            case 8:
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                deleteMenuItem.setIcon(R.drawable.delete_icon_black);
                break;
            case 9:
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteMenuItem.setIcon(R.drawable.delete_icon_white);
                break;
            case 10:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                deleteMenuItem.setIcon(R.drawable.delete_icon_black);
                break;
            default:
                deleteMenuItem.setIcon(R.drawable.delete_icon_white);
        }

        deleteMenuItem.setOnMenuItemClickListener(new MenuClickListener(this, 1));
        // Delete is hidden when there is nothing to delete; this code never sets it visible again,
        // it only hides it.
        if (items.isEmpty())
            deleteMenuItem.setVisible(false);
        adapter = new HistoryAdapter(getContext(), items, deleteMenuItem, new DialogCallback(this, 13));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // A new layout manager and animator are attached on every start, matching the new adapter
        // created just above.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
