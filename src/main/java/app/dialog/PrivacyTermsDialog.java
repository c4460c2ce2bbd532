/*
 * One dialog class serves two screens chosen by mode. Mode 0 is the legal screen with privacy
 * policy, terms and personal-data rows; any other mode is the personal-data request notice with a
 * single OK button. onCreate picks the layout and logging for the mode, and in mode 0 it also
 * reads the stored currency to decide whether the personal-data row shows. onStart, split the same
 * way, wires the click listeners and colors the views from resource ids chosen by
 * Analytics.themeIndex. openPolicyLink opens one of two anchors of the same policy page in an
 * external viewer.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.briletia.calculator.free.app.R;

import java.util.Objects;

import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import app.listeners.ButtonClickListener;
import androidx.activity.StringHelpers;

public final class PrivacyTermsDialog extends Dialog {
    public static final int DEFAULT_MODE = 0;
    /**
     * Zero selects the legal screen; every other value selects the personal-data request screen,
     * in both onCreate and onStart.
     */
    public final int mode;
    public final CalcHelper config = CalcHelper.getInstance();
    public final Context context;

    public PrivacyTermsDialog(final Context context, final int themeResId, final int mode) {
        super(context, themeResId);
        this.mode = mode;
        this.context = context;
    }

    /**
     * Starts an ACTION_VIEW intent for the privacy anchor when isPrivacy is true and for the terms
     * anchor otherwise. FLAG_ACTIVITY_NEW_TASK is set because context need not be an Activity, and
     * starting an activity from a non-Activity context requires that flag. If no app can view the
     * link, startActivity throws ActivityNotFoundException to the caller.
     */
    public void openPolicyLink(final boolean isPrivacy) {
        String url = "";
        if (isPrivacy)
            url = "https://www.appmaker.example/app-privacy-policy.html#privacy";
        else
            url = "https://www.appmaker.example/app-privacy-policy.html#terms";
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        switch (mode) {
            case 0:
                super.onCreate(savedInstanceState);
                config.resetFontScale(context);

                /* Set the Content View */
                setContentView(R.layout.dialog_legal);

                /* Logging */
                Analytics.logScreen("LegalDialog");
                Analytics.logEvent("LegalScreen_Show");


                /* Migrate shared preferences to device protected storage */
                final SharedPreferences preferences;

                // On API 24 and up the "MyPreferences" file is moved into device-protected storage
                // before it is read. A failed move only logs a warning, and the read still goes to
                // device-protected storage. Below API 24 the file is read from normal storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    final Context deviceContext = context.createDeviceProtectedStorageContext();

                    if (!deviceContext.moveSharedPreferencesFrom(context, "MyPreferences"))
                        Log.w("SharedPreference", "Failed to migrate shared preferences.");

                    preferences = deviceContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                } else
                    preferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

                /* Personal data option is only shown for these currencies */
                String currency = "INR";
                // A missing CURRENCY_VALUE key leaves the default "INR", which hides the
                // personal-data row.
                if (preferences.contains("CURRENCY_VALUE"))
                    currency = preferences.getString("CURRENCY_VALUE", "INR");

                // The match ignores case, so "eur" or "Sek" count. Any of these ten codes shows
                // the row together with its divider view3. Any other code, for example "USD",
                // hides both with GONE so they take no space.
                if (currency.equalsIgnoreCase("EUR") || currency.equalsIgnoreCase("GBP") || currency.equalsIgnoreCase("BGN") || currency.equalsIgnoreCase("CZK") || currency.equalsIgnoreCase("DKK") || currency.equalsIgnoreCase("HRK") || currency.equalsIgnoreCase("HUF") || currency.equalsIgnoreCase("PLN") ||
                        currency.equalsIgnoreCase("RON") || currency.equalsIgnoreCase("SEK")) {
                    findViewById(R.id.txtPersonalData).setVisibility(View.VISIBLE);
                    findViewById(R.id.view3).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.txtPersonalData).setVisibility(View.GONE);
                    findViewById(R.id.view3).setVisibility(View.GONE);
                }
                break;
            default:
                super.onCreate(savedInstanceState);
                config.resetFontScale(context);

                /* Set the Content View */
                setContentView(R.layout.dialog_personal_data_req);

                /* Logging */
                Analytics.logScreen("PersonalDataReqDialog");
                Analytics.logEvent("PersonalDataReqScreen_Show");
                break;
        }
    }

    @Override
    public void onStart() {
        switch (mode) {
            case 0:
                super.onStart();

                /* Navigation icon of Toolbar */
                final Toolbar toolbar = findViewById(R.id.toolbar);
                // Each of the four views gets its own LegalDialogClickListener code: 0 for the
                // toolbar navigation, 1 for the privacy policy, 2 for the terms and 3 for personal
                // data.
                toolbar.setNavigationOnClickListener(new LegalDialogClickListener(this, 0));

                /* Privacy Policy TextView */
                final TextView privacyPolicyTextView = findViewById(R.id.txtPrivcyPolicy);
                privacyPolicyTextView.setOnClickListener(new LegalDialogClickListener(this, 1));

                /* Terms Of Service TextView */
                final TextView termsOfServiceTextView = findViewById(R.id.txtTOS);
                termsOfServiceTextView.setOnClickListener(new LegalDialogClickListener(this, 2));

                /* Personal data */
                final TextView personalDataTextView = findViewById(R.id.txtPersonalData);
                personalDataTextView.setOnClickListener(new LegalDialogClickListener(this, 3));

                /* Dynamic colors */
                final int bgColor, titleColor, bgDarkColor, lightGrayShade;
                // Each theme yields four resource ids. bgColor sets the toolbar background,
                // bgDarkColor the page background, titleColor the toolbar title and navigation
                // icon, and lightGrayShade the link texts and dividers. Themes 0 to 10 are listed;
                // any other index falls to default.
                switch (Analytics.themeIndex) {
                    case 0:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        // Theme 0 passes a drawable resource where the other themes pass color
                        // ids. This is why bgColor is loaded with ContextCompat.getDrawable
                        // rather than ContextCompat.getColor.
                        bgColor = R.drawable.artboard_activity_resulat_constraint_layout_background;
                        lightGrayShade = R.color.black4;
                        titleColor = R.color.white;
                        bgDarkColor = R.color.white;
                        break;
                    case 1:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        bgColor = R.color.dark_grey_background;
                        lightGrayShade = R.color.black4;
                        titleColor = R.color.white;
                        bgDarkColor = R.color.white;
                        break;
                    case 2:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        bgColor = R.color.sky_blue_background;
                        lightGrayShade = R.color.black4;
                        titleColor = R.color.white;
                        bgDarkColor = R.color.white;
                        break;
                    case 3:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        bgColor = R.color.red_background;
                        lightGrayShade = R.color.black4;
                        titleColor = R.color.white;
                        bgDarkColor = R.color.white;
                        break;
                    case 4:
                        StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        bgColor = R.color.dark_red_background;
                        // Themes 4, 7 and 9 use plain black for the link texts where the other
                        // light themes use black4.
                        lightGrayShade = R.color.black;
                        titleColor = R.color.white;
                        bgDarkColor = R.color.white;
                        break;
                    case 5:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        bgColor = R.color.light_green_background;
                        lightGrayShade = R.color.black4;
                        titleColor = R.color.white;
                        bgDarkColor = R.color.white;
                        break;
                    case 6:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        bgColor = R.color.dark_blue_background;
                        lightGrayShade = R.color.black4;
                        titleColor = R.color.white;
                        bgDarkColor = R.color.white;
                        break;
                    case 7:
                        StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        bgColor = R.color.dark_grey_blue_background;
                        lightGrayShade = R.color.black;
                        titleColor = R.color.white;
                        bgDarkColor = R.color.white;
                        break;
                    case 8:
                        StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                        // Theme 8 inverts the scheme: a black3 page with white link text, and a
                        // yellow toolbar whose title and icon use yellow_txt_down instead of
                        // white.
                        bgDarkColor = R.color.black3;
                        bgColor = R.color.yellow_background;
                        titleColor = R.color.yellow_txt_down;
                        lightGrayShade = R.color.white;
                        break;
                    case 9:
                        StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        bgColor = R.color.green_background;
                        lightGrayShade = R.color.black;
                        titleColor = R.color.white;
                        bgDarkColor = R.color.white;
                        break;
                    case 10:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        // Theme 10 has a white toolbar, so its title and navigation icon turn
                        // black rather than white.
                        titleColor = R.color.black;
                        bgDarkColor = R.color.white;
                        bgColor = R.color.white;
                        lightGrayShade = R.color.black4;
                        break;
                    default:
                        bgColor = 0;
                        lightGrayShade = R.color.black4;
                        titleColor = R.color.white;
                        bgDarkColor = R.color.white;
                        break;
                }

                /* Apply dynamic colors */
                findViewById(R.id.mainConstraintLayout).setBackgroundColor(ContextCompat.getColor(context, bgDarkColor));
                // A color resource id also loads through getDrawable, as a ColorDrawable, which is
                // how the color ids of themes 1 to 10 work as toolbar backgrounds here.
                toolbar.setBackground(ContextCompat.getDrawable(context, bgColor));
                toolbar.setTitleTextColor(ContextCompat.getColor(context, titleColor));

                try {
                    // A toolbar with no navigation icon makes requireNonNull throw. The catch
                    // prints the exception and skips only the icon step, so the rest of onStart
                    // still runs. Clearing first drops any earlier filter; SRC_ATOP then paints
                    // titleColor over the icon's opaque pixels and keeps its shape.
                    Objects.requireNonNull(toolbar.getNavigationIcon()).clearColorFilter();
                    Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(ContextCompat.getColor(context, titleColor), PorterDuff.Mode.SRC_ATOP);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                /* Apply dynamic colors */
                final int dynamicColorSet = ContextCompat.getColor(context, lightGrayShade);
                privacyPolicyTextView.setTextColor(dynamicColorSet);
                termsOfServiceTextView.setTextColor(dynamicColorSet);
                personalDataTextView.setTextColor(dynamicColorSet);
                findViewById(R.id.view3).setBackgroundColor(dynamicColorSet);
                findViewById(R.id.view2).setBackgroundColor(dynamicColorSet);
                findViewById(R.id.view1).setBackgroundColor(dynamicColorSet);
                break;
            default:
                super.onStart();

                /* Dynamic colors */
                final int buttonColor, titleTextColor, descriptionColor, cardColor;
                // The same theme index picks four ids for the request notice. buttonColor tints
                // the OK button, cardColor fills the card and also colors the button text, and
                // titleTextColor and descriptionColor color the two texts.
                switch (Analytics.themeIndex) {
                    case 0:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        buttonColor = R.color.medium_dark_shade_green_cyan;
                        titleTextColor = R.color.black4;
                        descriptionColor = R.color.black11;
                        cardColor = R.color.white;
                        break;
                    case 1:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        buttonColor = R.color.dark_grey_background;
                        titleTextColor = R.color.black4;
                        descriptionColor = R.color.black11;
                        cardColor = R.color.white;
                        break;
                    case 2:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        buttonColor = R.color.sky_blue_background;
                        titleTextColor = R.color.black4;
                        descriptionColor = R.color.black11;
                        cardColor = R.color.white;
                        break;
                    case 3:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        buttonColor = R.color.red_background;
                        titleTextColor = R.color.black4;
                        descriptionColor = R.color.black11;
                        cardColor = R.color.white;
                        break;
                    case 4:
                        StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        // Themes 4, 7 and 9 use black titles where the other light themes use
                        // black4. For themes 1 to 9 the button tint is the same color id as the
                        // legal screen's toolbar background.
                        buttonColor = R.color.dark_red_background;
                        titleTextColor = R.color.black;
                        descriptionColor = R.color.black11;
                        cardColor = R.color.white;
                        break;
                    case 5:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        buttonColor = R.color.light_green_background;
                        titleTextColor = R.color.black4;
                        descriptionColor = R.color.black11;
                        cardColor = R.color.white;
                        break;
                    case 6:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        buttonColor = R.color.dark_blue_background;
                        titleTextColor = R.color.black4;
                        descriptionColor = R.color.black11;
                        cardColor = R.color.white;
                        break;
                    case 7:
                        StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        buttonColor = R.color.dark_grey_blue_background;
                        titleTextColor = R.color.black;
                        descriptionColor = R.color.black11;
                        cardColor = R.color.white;
                        break;
                    case 8:
                        StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                        // Theme 8 inverts again: a black3 card with a white title, a light_grey3
                        // description and a yellow button tint, with the button text taking the
                        // card's black3.
                        descriptionColor = R.color.light_grey3;
                        buttonColor = R.color.yellow_background;
                        cardColor = R.color.black3;
                        titleTextColor = R.color.white;
                        break;
                    case 9:
                        StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        buttonColor = R.color.green_background;
                        titleTextColor = R.color.black;
                        descriptionColor = R.color.black11;
                        cardColor = R.color.white;
                        break;
                    case 10:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        buttonColor = R.color.white_blue;
                        titleTextColor = R.color.black4;
                        descriptionColor = R.color.black11;
                        cardColor = R.color.white;
                        break;
                    // An unknown theme index gives buttonColor 0, which is passed to
                    // ContextCompat.getColor as-is.
                    default:
                        buttonColor = 0;
                        titleTextColor = R.color.black4;
                        descriptionColor = R.color.black11;
                        cardColor = R.color.white;
                        break;
                }

                /* Apply dynamic colors */
                final int colorPrimary = ContextCompat.getColor(context, buttonColor);
                (findViewById(R.id.okButton)).setOnClickListener(new ButtonClickListener(this, 14));
                // The rounded background is set before getBackground reads it, so the tint below
                // lands on this new drawable and not on the one the layout gave the button.
                findViewById(R.id.okButton).setBackground(ContextCompat.getDrawable(context, R.drawable.popup_save_button_roundcut_background));

                final Drawable buttonBackground = (findViewById(R.id.okButton)).getBackground();
                // The rounded shape takes buttonColor, for example sky_blue_background under theme
                // 2.
                DrawableCompat.setTint(buttonBackground, colorPrimary);

                ((Button) findViewById(R.id.okButton)).setTextColor(ContextCompat.getColor(context, cardColor));
                ((CardView) findViewById(R.id.cardView)).setCardBackgroundColor(ContextCompat.getColor(context, cardColor));
                ((TextView) findViewById(R.id.titleTextView)).setTextColor(ContextCompat.getColor(context, titleTextColor));
                ((TextView) findViewById(R.id.descriptionTextView)).setTextColor(ContextCompat.getColor(context, descriptionColor));
                break;
        }
    }
}
