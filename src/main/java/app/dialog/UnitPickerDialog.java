/*
 * Shows a scrolling wheel of unit names for picking one, with an optional banner ad. onCreate
 * inflates the layout, logs the screen, finds the wheel and title, and takes the starting index
 * from the shared settings cursor, remapping it for short unit lists. onStart then builds the
 * wheel adapter, places the wheel and title at that index, styles the top and bottom fades by
 * theme, and wires the OK and cancel buttons. onStart depends on onCreate having set wheelView,
 * titleView and selectedIndex.
 */
package app.dialog;

import app.calc.util.CalcHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.database.NativeAdManager;
import app.ui.WheelAdapter;
import app.analytics.Analytics;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;
import com.yanzhenjie.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * This dialog class is used to display the various unit
 * type which needs to be converted and pick one of that.
 */
public class UnitPickerDialog extends Dialog
{
    public final Context context;
    /**
     * Kept to check multi-window mode and to host the banner ad. The constructor only accepts a
     * MainActivity.
     */
    public final Activity activity;
    public boolean dirty = false;
    /**
     * Preferences singleton used here only to read the current language code, which decides
     * whether the button and title text is shrunk.
     */
    public final AppPreferences themeHelper = AppPreferences.getInstance();
    public final CalcHelper settings = CalcHelper.getInstance();
    /**
     * Wheel position shown first. It is set in onCreate and read in onStart, where
     * units.get(selectedIndex) requires it to lie within the units list.
     */
    public int selectedIndex;
    public WheelView wheelView;
    /**
     * Unit names in wheel order; an index into this list is both the wheel position and the entry
     * copied to the title.
     */
    public final List<String> units;
    public TextView titleView;
    public static final int initialValue=0;

    public UnitPickerDialog(Context context, MainActivity activity, ArrayList<String> units)
    {
        super(context, R.style.dialogCustom2);
        this.context=context;
        this.activity=activity;
        this.units=units;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_convert_dialog);
        Analytics.logScreen("UnitPickerDialog");
        Analytics.logEvent("UnitPickerScreen_Show");
        // The views are looked up after setContentView and kept in fields so onStart can configure
        // them.
        wheelView=(WheelView)findViewById(R.id.unit_Wheel);
        titleView=(TextView)findViewById(R.id.unit_textView);
        selectedIndex = settings.cursorPos;
        // When the list has fewer than six units and the language-support flag is off, cursor
        // value 4 becomes 3 and 10 becomes 4. For example, a stored cursor of 10 opens a five-item
        // wheel on its last entry, index 4. All other values pass through unchanged.
        if(units.size() < 6 && !settings.isLanguageSupported)
        {
            if(selectedIndex == 4)
                selectedIndex = 3;
            else if(selectedIndex == 10)
                selectedIndex = 4;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The ad is hidden when the app is paused or in debug mode, when the screen is in either
        // landscape orientation, or when in multi-window mode. The SDK check guards
        // isInMultiWindowMode, which exists only from API 24 onward.
        if(settings.isPaused || settings.isDebug || settings.getOrientationCode() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || settings.getOrientationCode() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE  || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && (activity.isInMultiWindowMode())) )
        {
            findViewById(R.id.SettingsScreenAds).setVisibility(View.GONE);
        }
        else
        {
            findViewById(R.id.SettingsScreenAds).setVisibility(View.VISIBLE);
            // A new ad manager is created on each start, bound to the static image and the
            // container layout.
            new NativeAdManager(context,activity, (ImageView)findViewById(R.id.staticAdds),(RelativeLayout)findViewById(R.id.linearSettingsScreenAds)).loadBanner();
        }

        // The adapter is rebuilt on each start from the same units list. The wheel and the title
        // then both start at selectedIndex, so they agree before any scrolling.
        WheelAdapter adapter = new WheelAdapter(context,units,2);
        wheelView.setAdapter(adapter);
        wheelView.setCurrentItem(selectedIndex);
        titleView.setText(units.get(selectedIndex));
        wheelView.b(new ValueChangeListener(this, adapter));
        wheelView.setInterpolator(new AccelerateDecelerateInterpolator());
        wheelView.c(new ViewClickListener(13));
        // colors starts as null and only theme indices 0 through 10 fill it. Each case sets a
        // two-stop fade from an opaque color to fully transparent: indices 4, 7, 8 and 9 start
        // from darker colors, and the rest start from white.
        int [] colors = null;
        switch (Analytics.themeIndex) {
            case 0:
            {
                colors = new int[]{Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0)};
                int startColor = Color.argb(255, 255, 255, 255);
                int endColor = Color.argb(0, 0, 0, 0);
                break;
            }
            case 1:
            {
                colors = new int[]{Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0)};
                int startColor = Color.argb(255, 255, 255, 255);
                int endColor = Color.argb(0, 0, 0, 0);
                break;
            }
            case 2:
            {
                colors = new int[]{Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0)};
                int startColor = Color.argb(255, 255, 255, 255);
                int endColor = Color.argb(0, 0, 0, 0);
                break;
            }
            case 3:
            {
                colors = new int[]{Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0)};
                int startColor = Color.argb(255, 255, 255, 255);
                int endColor = Color.argb(0, 0, 0, 0);
                break;
            }
            case 4:
            {
                colors = new int[]{Color.argb(255, 5, 41, 60), Color.argb(0, 0, 0, 0)};
                int startColor = Color.argb(255, 255, 255, 255);
                int endColor = Color.argb(0, 0, 0, 0);
                break;
            }
            case 5:
            {
                colors = new int[]{Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0)};
                int startColor = Color.argb(255, 255, 255, 255);
                int endColor = Color.argb(0, 0, 0, 0);
                break;
            }
            case 6:
            {
                colors = new int[]{Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0)};
                int startColor = Color.argb(255, 255, 255, 255);
                int endColor = Color.argb(0, 0, 0, 0);
                break;
            }
            case 7:
            {
                colors = new int[]{Color.argb(255, 24, 59, 87), Color.argb(0, 0, 0, 0)};
                int startColor = Color.argb(255, 255, 255, 255);
                int endColor = Color.argb(0, 0, 0, 0);
                break;
            }
            case 8:
            {
                colors = new int[]{Color.argb(255, 7, 7, 27), Color.argb(0, 0, 0, 0)};
                int startColor = Color.argb(255, 7, 7, 27);
                int endColor = Color.argb(0, 0, 0, 0);
                break;
            }
            case 9:
            {
                colors = new int[]{Color.argb(255, 43, 58, 72), Color.argb(0, 0, 0, 0)};
                int startColor = Color.argb(255, 255, 255, 255);
                int endColor = Color.argb(0, 0, 0, 0);
                break;
            }
            case 10:
            {
                colors = new int[]{Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0)};
                int startColor = Color.argb(255, 255, 255, 255);
                int endColor = Color.argb(0, 0, 0, 0);
                break;
            }
        }

        // Both shadows use the same array in opposite orientations. The top edge fades downward
        // from the opaque color, and the bottom edge fades upward, toward the transparent middle.
        GradientDrawable topShadow = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, colors);
        wheelView.setTopShadow(topShadow);
        GradientDrawable bottomShadow = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, colors );
        wheelView.setBottomShadow(bottomShadow);
        // OK is action 0 and cancel is action 1 in UnitPickerClickListener.
        findViewById(R.id.ok).setOnClickListener(new UnitPickerClickListener(this,0));
        findViewById(R.id.cancel).setOnClickListener(new UnitPickerClickListener(this,1));

        // For these language codes, compared without regard to case, the OK, cancel and title
        // texts are set to size 14. The one-argument setTextSize uses scaled pixels. Every other
        // language keeps the layout's text size.
        if(themeHelper.getLanguageName(context).equalsIgnoreCase("nl")||
                themeHelper.getLanguageName(context).equalsIgnoreCase("fr")||
                themeHelper.getLanguageName(context).equalsIgnoreCase("de")||
                themeHelper.getLanguageName(context).equalsIgnoreCase("ru")||
                themeHelper.getLanguageName(context).equalsIgnoreCase("pt")||
                themeHelper.getLanguageName(context).equalsIgnoreCase("kk")||
                themeHelper.getLanguageName(context).equalsIgnoreCase("bn")||
                themeHelper.getLanguageName(context).equalsIgnoreCase("kn")||
                themeHelper.getLanguageName(context).equalsIgnoreCase("ta")||
                themeHelper.getLanguageName(context).equalsIgnoreCase("te")||
                themeHelper.getLanguageName(context).equalsIgnoreCase("af")||
                themeHelper.getLanguageName(context).equalsIgnoreCase("ml")||
                themeHelper.getLanguageName(context).equalsIgnoreCase("es")) {
            ((TextView)findViewById(R.id.ok)).setTextSize(14);
            ((TextView)findViewById(R.id.cancel)).setTextSize(14);
            ((TextView)findViewById(com.google.firebase.R.id.title)).setTextSize(14);
        }

    }
}
