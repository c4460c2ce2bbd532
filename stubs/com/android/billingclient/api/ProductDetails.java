// Stand-in for Play Billing (not served by any registry here): called members only. It answers
// unpaid: the remove-ads product is offered but never bought, and only a test may own it
// (BillingClient.setOwnedForTest).
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
