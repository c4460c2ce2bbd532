/*
 * Drives the remove-ads purchase over Play Billing. Work that needs a connection goes through
 * connectAndRun, which queues it and starts a connection; onBillingSetupFinished then runs the
 * queue in order. Product-details and purchase answers come back through BillingResponseListener
 * or onPurchasesUpdated into onProductDetails and onPurchases. Those methods either launch the
 * billing flow or record ownership in AppPreferences' store.
 */
package app.ads;

import android.app.Activity;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;

import app.calc.util.CalcHelper;
import app.dialog.AppPreferences;
import billing.BillingListener;

/**
 * The remove-ads purchase: connects to Play Billing, finds out whether the user owns the product
 * (then records it, for AppPreferences.isRemoveAdsDone, and tells the listener), and launches the
 * purchase when its details arrive.
 */
public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    public static final String REMOVE_ADS = "com.briletia.calculator.free.app.removeads";

    public final Activity activity;
    public final BillingListener listener;
    public final BillingClient billingClient;
    public boolean isConnected;
    private final ArrayDeque<Runnable> pendingTasks = new ArrayDeque<>();

    public BillingManager(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Play Billing requires enablePendingPurchases before build; this manager receives the
        // purchase updates.
        this.billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // The first queued task runs as soon as the first connection succeeds.
        connectAndRun(new PurchaseQueryTask(this, 1));
    }

    /** Runs the task once connected, connecting first. */
    public void connectAndRun(Runnable task) {
        // Every call starts a connection attempt, and tasks wait in FIFO order until a setup
        // reports OK.
        pendingTasks.add(task);
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        isConnected = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
        // After a failed setup the tasks stay queued and run after the next successful one; each
        // runs only once, because it is polled off the queue before it runs.
        while (isConnected && !pendingTasks.isEmpty()) {
            pendingTasks.poll().run();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        isConnected = false;
    }

    /** The remove-ads product's details: the purchase starts with them. */
    public void onProductDetails(BillingResult result, List<ProductDetails> details) {
        // Only the first product is bought; a non-OK answer or an empty list launches nothing.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && !details.isEmpty()) {
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details.get(0)).build()))
                    .build();
            billingClient.launchBillingFlow(activity, params);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        onPurchases(result, purchases);
    }

    /** Records remove-ads once a purchase of it is seen. */
    public void onPurchases(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed purchase arrives with a non-OK code, and the list can be null, so
        // both cases end here.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases fail the PURCHASED check and change nothing; several matching
            // purchases repeat both the write and the listener call.
            if (purchase.getProducts().contains(REMOVE_ADS)
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                AppPreferences prefs = AppPreferences.getInstance();
                // ensurePrefs opens store for this activity first, because the write below needs
                // it.
                prefs.ensurePrefs(activity);
                prefs.store.edit().putBoolean("REMOVE_ADS_DONE", true).apply();
                CalcHelper.getInstance().isPaused = true;
                listener.onRemoveAdsOwned();
            }
        }
    }
}
