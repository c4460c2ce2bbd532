/*
 * Adapts Play Billing's product-details and purchase-query callbacks to BillingManager, forwarding
 * each answer unchanged so the manager's checks on response code, empty lists and null lists apply
 * to both routes.
 */
package app.ads;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/** Hands Play Billing's answers to a query back to the BillingManager that asked. */
public final class BillingResponseListener implements ProductDetailsResponseListener, PurchasesResponseListener {
    public final BillingManager owner;

    public BillingResponseListener(BillingManager owner) {
        this.owner = owner;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        owner.onProductDetails(result, details);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        // Queried purchases take the same path as purchase updates, so ownership found by a query
        // is recorded in the same way.
        owner.onPurchases(result, purchases);
    }
}
