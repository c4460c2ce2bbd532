package app.ads;

/**
 * Callbacks for an interstitial's load success, load failure and close.
 */
public interface InterstitialListener {
    void onAdClosed();

    void onAdFailed();

    void onAdLoaded();
}
