/*
 * Runnable that starts one asynchronous Play Billing query on the owner's billingClient: mode 0
 * asks for details of the single in-app product BillingManager.REMOVE_ADS, and any other mode
 * lists the user's in-app purchases. Both send their results to a new BillingResponseListener for
 * the same owner.
 */
package app.ads;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;

public final class PurchaseQueryTask implements Runnable {
    public final int mode;         // 0: product details query, otherwise: in-app purchases query
    public final BillingManager owner;

    public PurchaseQueryTask(BillingManager owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(BillingManager.REMOVE_ADS)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                        .setProductList(Collections.singletonList(product))
                        .build();
                BillingResponseListener listener = new BillingResponseListener(owner);
                // Returns at once, and the product details arrive later on the listener.
                owner.billingClient.queryProductDetailsAsync(params, listener);
                break;
            }
            default: {
                BillingResponseListener listener = new BillingResponseListener(owner);
                // Only INAPP purchases are queried, so subscriptions are not returned here.
                owner.billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), listener);
                break;
            }
        }
    }
}
