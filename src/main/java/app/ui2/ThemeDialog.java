/*
 * Shows a grid of eleven theme thumbnails, marks the current theme from Analytics.themeIndex and
 * passes the list to ThemeAdapter. Creation snapshots the theme index and resets shared CalcHelper
 * flags. Dismissal compares against the snapshot to log a theme change, may re-apply the theme
 * through MainActivity and may show an interstitial that was already loaded. onStart shows a
 * banner only when fromMainActivity is set, outside multi-window mode, and when neither paused nor
 * in debug.
 */
package app.ui2;

import app.ads.AdCallback;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialContentCallback;
import app.ads.InterstitialManager;
import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import app.database.NativeAdManager;
import app.dialog.AppPreferences;
import app.listeners.ButtonClickListener;
import app.ui.ThemeAdapter;

import com.PinkiePie;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.ImageSelectionItem;

import java.util.ArrayList;
import androidx.appcompat.app.ThemeInterstitialListener;

/**
 * Theme picker dialog. Positions in themeItems are theme indices: the checkmark goes on position
 * Analytics.themeIndex, and onDismiss maps the same index to a title.
 */
public final class ThemeDialog extends DialogFragment {
    public final ArrayList themeItems = new ArrayList();
    /**
     * Shared CalcHelper singleton whose flags this dialog both resets and reads. Its behaviour on
     * dismiss therefore depends on what other code sets between onCreate and onDismiss.
     */
    public final CalcHelper prefs = CalcHelper.getInstance();
    public Context context;
    public FragmentActivity fragmentActivity;
    public View mRootView;
    /**
     * Selects the banner path in onStart, and decides whether the interstitial preload, ad display
     * and re-theme paths in onCreateView and onDismiss apply.
     */
    public final boolean fromMainActivity;
    public final Activity activity;
    /**
     * Theme index at creation. onDismiss logs only when Analytics.themeIndex differs from it.
     */
    public int savedTheme;
    public static final int defaultIndex = 0;

    public ThemeDialog(boolean fromMainActivity, MainActivity activity) {
        this.fromMainActivity = fromMainActivity;
        this.activity = activity;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host to be a FragmentActivity; any other Context throws
        // ClassCastException here.
        fragmentActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        // isError starts false on each creation, so the applyUpgradeTheme check in onDismiss
        // reacts only to a value set after this point.
        prefs.isError = false;
        savedTheme = Analytics.themeIndex;
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogCustom4);
        Analytics.logScreen("ThemeDialogFragment");
        Analytics.logEvent("ThemeScreen_Show");
        prefs.errorCount += 1;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /*For Different Language*/
        CalcHelper localeHelper = CalcHelper.getInstance();
        // Runs before inflation so the views inflated below are created under the locale it
        // applies.
        localeHelper.updateLocale(this.getContext());

        mRootView = inflater.inflate(R.layout.dialog_fragment_theme, container, false);

        RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.themeRecyclerView);


        GridLayoutManager layoutManager = null;
        // The column count comes from the isTablet resource: 4 columns where it is true, 3
        // otherwise.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            layoutManager = new GridLayoutManager(context, 4);
        } else {
            layoutManager = new GridLayoutManager(context, 3);
        }

        recyclerView.setLayoutManager(layoutManager);


        // Thumbnail size is chosen by a separate prefs.isTablet check, independent of the resource
        // used for the column count.
        boolean isTablet = prefs.isTablet(context);
        if (isTablet){
            // Drawables are not added in file-number order (theme5 comes second). The list order,
            // not the drawable name, fixes each theme's index. Both lists must keep the same order
            // and the same eleven entries as the title switch in onDismiss.
            themeItems.add(new ImageSelectionItem(R.drawable.tab_theme1));
            themeItems.add(new ImageSelectionItem(R.drawable.tab_theme5));
            themeItems.add(new ImageSelectionItem(R.drawable.tab_theme2));
            themeItems.add(new ImageSelectionItem(R.drawable.tab_theme3));
            themeItems.add(new ImageSelectionItem(R.drawable.tab_theme4));
            themeItems.add(new ImageSelectionItem(R.drawable.tab_theme6));
            themeItems.add(new ImageSelectionItem(R.drawable.tab_theme7));
            themeItems.add(new ImageSelectionItem(R.drawable.tab_theme8));
            themeItems.add(new ImageSelectionItem(R.drawable.tab_theme9));
            themeItems.add(new ImageSelectionItem(R.drawable.tab_theme10));
            themeItems.add(new ImageSelectionItem(R.drawable.tab_theme11));
        }
        else {
            themeItems.add(new ImageSelectionItem(R.drawable.theme1));
            themeItems.add(new ImageSelectionItem(R.drawable.theme5));
            themeItems.add(new ImageSelectionItem(R.drawable.theme2));
            themeItems.add(new ImageSelectionItem(R.drawable.theme3));
            themeItems.add(new ImageSelectionItem(R.drawable.theme4));
            themeItems.add(new ImageSelectionItem(R.drawable.theme6));
            themeItems.add(new ImageSelectionItem(R.drawable.theme7));
            themeItems.add(new ImageSelectionItem(R.drawable.theme8));
            themeItems.add(new ImageSelectionItem(R.drawable.theme9));
            themeItems.add(new ImageSelectionItem(R.drawable.theme10));
            themeItems.add(new ImageSelectionItem(R.drawable.theme11));

        }

        ((ImageSelectionItem) themeItems.get(Analytics.themeIndex)).setCheckmark_visible(true);

        // The adapter receives the list after the current theme's checkmark is set. A themeIndex
        // outside 0 to 10 would already have thrown IndexOutOfBoundsException in the get above.
        ThemeAdapter themeAdapter = new ThemeAdapter(activity, context, themeItems, mRootView, fromMainActivity);
        recyclerView.setAdapter(themeAdapter);

        /*No change animation when the checkmark moves*/
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        itemAnimator.setChangeDuration(0);

        /*Toolbar*/
        Toolbar toolbar = mRootView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ButtonClickListener(this, 22));


        // isFirstRun is cleared here, so onDismiss takes its first-run branch only if other code
        // sets the flag again while the dialog is open.
        prefs.isFirstRun = false;
        // An interstitial is preloaded only when not paused, isSoundOn is set, fromMainActivity is
        // false and no ad is already held. These match the conditions of onDismiss's non-first-run
        // branch.
        if (!prefs.isPaused && prefs.isSoundOn && !fromMainActivity) {
            InterstitialManager interstitialManager = InterstitialManager.getInstance();
            if (interstitialManager.interstitialAd == null) {
                interstitialManager.loadInterstitialIfAllowed(activity);
            }

        }
        return mRootView;
    }
    

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Example: savedTheme 0 and a new index 3 logs theme_selected with selection "Red" and the
        // event ThemeScreen_SelectNewTheme_Red. An index outside 0 to 10 logs an empty title.
        if (savedTheme!= Analytics.themeIndex) {
            String themeTitle = "";
            switch (Analytics.themeIndex){
                case 0: themeTitle = "Regular"; break;
                case 1: themeTitle = "DarkGray"; break;
                case 2: themeTitle = "SkyBlue"; break;
                case 3: themeTitle = "Red"; break;
                case 4: themeTitle = "DarkRed"; break;
                case 5: themeTitle = "LightGreen"; break;
                case 6: themeTitle = "DarkBlue"; break;
                case 7: themeTitle = "DarkGrayBlue"; break;
                case 8: themeTitle = "Yellow"; break;
                case 9: themeTitle = "Green"; break;
                case 10: themeTitle = "WhiteBlue"; break;
            }
            Bundle bundle = new Bundle();
            bundle.putString("selection", themeTitle);
            FirebaseAnalytics.getInstance(context).logEvent("theme_selected", bundle);
            Analytics.logEvent("ThemeScreen_SelectNewTheme_" + themeTitle);
        }

        // Re-applies the theme through MainActivity.activeInstance only when fromMainActivity is
        // set and isError was set after onCreate reset it.
        if (prefs.isError && fromMainActivity){
            MainActivity.activeInstance.applyUpgradeTheme();
        }

        // Both branches show only an ad that is already loaded. None is requested here, so with no
        // interstitial held nothing is shown.
        if (prefs.isFirstRun) {
            if (!prefs.isPaused && prefs.isFirstRun) {
                InterstitialManager interstitialManager = InterstitialManager.getInstance();
                InterstitialAd interstitialAd = interstitialManager.interstitialAd;
                if (interstitialAd != null) {

                    // The first-run path uses ThemeInterstitialListener and ignores isSoundOn and
                    // fromMainActivity. The other path uses AdCallback with index 4.
                    InterstitialManager.listener = new ThemeInterstitialListener(this, fromMainActivity);
                    interstitialManager.connectivityHelper.isSecondFunction = false;
                    interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(interstitialManager));
                    PinkiePie.DianePie();
                }
            }
        } else {
            if (prefs.isSoundOn && !fromMainActivity) {
                if (!prefs.isPaused) {
                    if (prefs.isSoundOn && !fromMainActivity) {

                        InterstitialManager interstitialManager = InterstitialManager.getInstance();
                        InterstitialAd interstitialAd = interstitialManager.interstitialAd;
                        if (interstitialAd != null) {

                            InterstitialManager.listener = new AdCallback(this, 4);
                            interstitialManager.connectivityHelper.isSecondFunction = false;
                            interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(interstitialManager));
                            PinkiePie.DianePie();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Only the path with not paused, not debug, fromMainActivity set and no multi-window
            // shows the banner container; every other path sets it to GONE.
            if (!prefs.isPaused) {
                if (!prefs.isDebug){
                    if (fromMainActivity){
                        // The SDK check short-circuits before isInMultiWindowMode, which exists
                        // only from API 24 (N).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && fragmentActivity.isInMultiWindowMode()) {
                            mRootView.findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
                        } else {

                            mRootView.findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.VISIBLE);
                            // A new NativeAdManager loads a banner each time onStart reaches this
                            // path, using the static and live banner views from the root view.
                            NativeAdManager nativeAdManager = new NativeAdManager(context, fragmentActivity, (ImageView) mRootView.findViewById(R.id.staticBannerAdImageView), (RelativeLayout) mRootView.findViewById(R.id.liveBannerAdRelativeLayout));
                            nativeAdManager.loadBanner();

                        }
                    }
                    else {
                        mRootView.findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
                    }
                } else {
                    mRootView.findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
                }
            } else {
                mRootView.findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Exceptions from the banner setup are printed and swallowed, so they do not propagate
            // out of onStart.
            e.printStackTrace();
        }
    }

}
