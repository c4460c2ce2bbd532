// Stand-in for Play Billing (not served by any registry here): called members only. It answers
// unpaid: the remove-ads product is offered but never bought, and only a test may own it
// (BillingClient.setOwnedForTest).
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
