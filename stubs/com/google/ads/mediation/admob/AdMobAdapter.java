// Stand-in for Google Mobile Ads (not served by any registry here): called members only. Ads never
// fill: no request reaches a network, and the app shows its own house ads instead.
package com.google.ads.mediation.admob;

/** Names the AdMob network when a request carries extras for it. */
public final class AdMobAdapter {
}
