package app.ads;

import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.zzaf;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.firebase.crashlytics.internal.model.ImmutableList;

import app.analytics.Analytics;
import app.billing.model.BillingClientImpl;
import app.billing.model.BillingResponses;
import app.billing.model.BillingResult;
import app.billing.model.ProductParams;
import app.billing.model.QueryProductDetailsParams;
import app.billing.model.QueryRunnable;
import app.billing.query.QueryParamsBuilder;
import app.util.BannerAdHelper;
import app.util.EventLogger;

/**
 * Runs a billing query for BillingManager. Mode 0 fetches details of the single remove-ads in-app
 * product, and any other mode queries in-app purchases.
 */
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
                ProductParams[] productList = new ProductParams[1];
                BannerAdHelper productBuilder = new BannerAdHelper((Object) null);
                // BannerAdHelper serves as the product builder here: bannerAdManager holds the
                // product ID and nativeAdManager the product type.
                productBuilder.bannerAdManager = "com.briletia.calculator.free.app.removeads";
                productBuilder.nativeAdManager = "inapp";
                productList[0] = productBuilder.buildProduct();
                ImmutableList list = ImmutableList.from(productList);
                QueryParamsBuilder paramsBuilder = new QueryParamsBuilder((com.google.common.base.a_2) null);
                paramsBuilder.setProductList(list);
                QueryProductDetailsParams params = new QueryProductDetailsParams(paramsBuilder);
                BillingResponseListener listener = new BillingResponseListener(owner);
                owner.billingClient.queryProductDetails(params, listener);
                break;
            }
            default: {
                BillingResponseListener listener = new BillingResponseListener(owner);
                BillingClientImpl billingClient = owner.billingClient;
                // Each failure path logs a billing event and then reports its result to the same
                // listener, so the caller is answered even when no query runs. A scheduled
                // purchase query gets a 30000 ms (30 s) limit.
                if (!billingClient.isReady()) {
                    EventLogger logger = billingClient.logger;
                    BillingResult result = BillingResponses.SERVICE_DISCONNECTED;
                    logger.log(Analytics.buildBillingEvent(2, 9, result));
                    listener.onResult(result, zzaf.zzk());
                } else if (TextUtils.isEmpty("inapp")) {
                    zzb.zzk("BillingClient", "Please provide a valid product type.");
                    EventLogger logger = billingClient.logger;
                    BillingResult result = BillingResponses.INVALID_PRODUCT_TYPE;
                    logger.log(Analytics.buildBillingEvent(50, 9, result));
                    listener.onResult(result, zzaf.zzk());
                } else if (billingClient.executeAsync(new QueryRunnable(billingClient, "inapp", listener, 2), 30000L,
                        new androidx.appcompat.widget.j_2(billingClient, listener, 15), billingClient.getHandler()) == null) {
                    // The query could not be scheduled
                    BillingResult result = billingClient.getErrorResult();
                    billingClient.logger.log(Analytics.buildBillingEvent(25, 9, result));
                    listener.onResult(result, zzaf.zzk());
                }
                break;
            }
        }
    }
}
