/*
 * Terms-and-privacy dialog whose yes/no choice starts from settings.isTermYesNo and whose changes
 * go to a YesNoRadioListener. The close image and the two underlined links share
 * TermsDialogClickListener and are told apart by index 0 to 2, while openPrivacyOrTerms opens
 * either page in a viewer. Each onStart rewires all of this and recolors every view from a palette
 * picked by Analytics.themeIndex. Back presses set the static backPressed flag, which stays
 * readable after the dialog closes.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import com.briletia.calculator.free.app.R;
import androidx.activity.StringHelpers;

public final class TermsAndPrivacyDialog extends Dialog {
    /**
     * Static, so it is shared by every instance and outlives the dialog. This class only ever sets
     * it to true.
     */
    public static boolean backPressed;
    /**
     * Set to true in the only constructor and final, so every back press sets backPressed.
     */
    public final boolean backEnabled;
    public final Context context;
    public final AppPreferences settings = AppPreferences.getInstance();
    public final CalcHelper appUtils = CalcHelper.getInstance();

    public TermsAndPrivacyDialog(Context context) {
        super(context, R.style.dialogCustom3);
        this.context = context;
        backEnabled = true;
    }

    /**
     * Both choices differ only in the fragment of the same page. FLAG_ACTIVITY_NEW_TASK lets the
     * stored context start the activity even when it is not an Activity. Any failure, such as no
     * app able to view the link, is printed and the dialog stays open.
     */
    public final void openPrivacyOrTerms(boolean isPrivacy) {
        try {
            String url = isPrivacy ? "https://www.vendor.example/privacy-policy.html#privacy" : "https://www.vendor.example/privacy-policy.html#terms";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // The flag is set before super.onBackPressed, which cancels a cancelable dialog, so it is
        // already true for any cancel or dismiss listener.
        if (backEnabled) {
            backPressed = true;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Called before setContentView so the layout is inflated after whatever font-scale change
        // it makes.
        appUtils.resetFontScale(context);
        setContentView(R.layout.dialog_terms_and_privacy);
        Analytics.logScreen("TermsAndPrivacyDialog");
        Analytics.logEvent("TermsAndPrivacyScreen_Show");
    }

    @Override
    public final void onStart() {
        super.onStart();
        int backgroundColorId;
        int disabledColor;
        int backgroundTextColorId;
        int buttonColorId;
        int iconId;
        int titleId;
        int yesNoColorId;
        // Views are looked up and listeners attached on every start, so reopening the dialog
        // rebuilds its state from settings.
        ImageView closeButton = findViewById(R.id.closeImageView);
        closeButton.setOnClickListener(new TermsDialogClickListener(this, 0));
        RadioButton yesRadioButton = findViewById(R.id.yesRadioButton);
        RadioButton noRadioButton = findViewById(R.id.noRadioButton);
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        // The saved choice is checked before the change listener is attached, so this programmatic
        // check does not reach YesNoRadioListener.
        if (settings.isTermYesNo(context)) {
            yesRadioButton.setChecked(true);
        } else {
            noRadioButton.setChecked(true);
        }
        radioGroup.setOnCheckedChangeListener(new YesNoRadioListener(this, noRadioButton, yesRadioButton));
        TextView privacyPolicyTextView = findViewById(R.id.privacyPolicyTextView);
        // OR-ing in the underline flag keeps whatever paint flags the layout already set.
        privacyPolicyTextView.setPaintFlags(privacyPolicyTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyTextView.setOnClickListener(new TermsDialogClickListener(this, 1));
        TextView termsOfServiceTextView = findViewById(R.id.termsOfServiceTextView);
        termsOfServiceTextView.setPaintFlags(termsOfServiceTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termsOfServiceTextView.setOnClickListener(new TermsDialogClickListener(this, 2));
        // Indices 0 to 10 each set a full palette. Any other value takes the default branch, which
        // makes no StringHelpers.argbColors call and leaves button and yes/no color ids at 0.
        switch (Analytics.themeIndex) {
            case 0:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                backgroundColorId = R.color.white;
                backgroundTextColorId = R.color.black11;
                buttonColorId = R.color.medium_dark_shade_green_cyan;
                iconId = R.drawable.close_icon_black;
                titleId = R.color.black4;
                yesNoColorId = R.color.medium_dark_shade_green_cyan;
                break;
            // In themes 1, 5, 6 and 7 the radio tint (yesNoColorId) differs from the link color
            // (buttonColorId). In every other numbered theme the two match.
            case 1:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                backgroundColorId = R.color.white;
                backgroundTextColorId = R.color.black11;
                buttonColorId = R.color.dark_grey_background;
                iconId = R.drawable.close_icon_black;
                titleId = R.color.black4;
                yesNoColorId = R.color.light_magenta2;
                break;
            case 2:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                backgroundColorId = R.color.white;
                backgroundTextColorId = R.color.black11;
                buttonColorId = R.color.sky_blue_background;
                iconId = R.drawable.close_icon_black;
                titleId = R.color.black4;
                yesNoColorId = R.color.sky_blue_background;
                break;
            case 3:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                backgroundColorId = R.color.white;
                backgroundTextColorId = R.color.black11;
                buttonColorId = R.color.red_background;
                iconId = R.drawable.close_icon_black;
                titleId = R.color.black4;
                yesNoColorId = R.color.red_background;
                break;
            // Themes 4, 7 and 9 differ from the other light palettes by using black for the title
            // instead of black4.
            case 4:
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                backgroundColorId = R.color.white;
                backgroundTextColorId = R.color.black11;
                buttonColorId = R.color.dark_red_background;
                iconId = R.drawable.close_icon_black;
                titleId = R.color.black;
                yesNoColorId = R.color.dark_red_background;
                break;
            case 5:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                backgroundColorId = R.color.white;
                backgroundTextColorId = R.color.black11;
                buttonColorId = R.color.light_green_background;
                iconId = R.drawable.close_icon_black;
                titleId = R.color.black4;
                yesNoColorId = R.color.dark_blue_background;
                break;
            case 6:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                backgroundColorId = R.color.white;
                backgroundTextColorId = R.color.black11;
                buttonColorId = R.color.dark_blue_background;
                iconId = R.drawable.close_icon_black;
                titleId = R.color.black4;
                yesNoColorId = R.color.light_green_background;
                break;
            case 7:
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                backgroundColorId = R.color.white;
                backgroundTextColorId = R.color.black11;
                buttonColorId = R.color.dark_grey_blue_background;
                iconId = R.drawable.close_icon_black;
                titleId = R.color.black;
                yesNoColorId = R.color.dark_blue;
                break;
            // This is the only dark palette: black3 background, light_grey3 body text, white title
            // and close icon, and yellow accents. Every other case keeps a white background and
            // the black close icon.
            case 8:
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                backgroundColorId = R.color.black3;
                backgroundTextColorId = R.color.light_grey3;
                buttonColorId = R.color.yellow_background;
                iconId = R.drawable.close_icon_white;
                titleId = R.color.white;
                yesNoColorId = R.color.yellow_background;
                break;
            case 9:
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                backgroundColorId = R.color.white;
                backgroundTextColorId = R.color.black11;
                buttonColorId = R.color.green_background;
                iconId = R.drawable.close_icon_black;
                titleId = R.color.black;
                yesNoColorId = R.color.green_background;
                break;
            case 10:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                backgroundColorId = R.color.white;
                backgroundTextColorId = R.color.black11;
                buttonColorId = R.color.white_blue;
                iconId = R.drawable.close_icon_black;
                titleId = R.color.black4;
                yesNoColorId = R.color.white_blue;
                break;
            default:
                backgroundColorId = R.color.white;
                backgroundTextColorId = R.color.black11;
                buttonColorId = 0;
                iconId = R.drawable.close_icon_black;
                titleId = R.color.black4;
                yesNoColorId = 0;
                break;
        }

        View view = findViewById(R.id.mainConstraintLayout);
        Object lock = app.core.AppConstants.lock;
        // Each chosen resource id is resolved to a concrete color through the dialog's context
        // only now, after the switch has fixed every id.
        view.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, backgroundColorId));
        closeButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, iconId));
        // One accent color is shared by both links, the divider line and the yes/no labels. For
        // example, theme 2 paints all of them sky_blue_background.
        int i = androidx.core.content.ContextCompat.getColor(context, buttonColorId);
        privacyPolicyTextView.setTextColor(i);
        termsOfServiceTextView.setTextColor(i);
        findViewById(R.id.verticalView).setBackgroundColor(i);

        ((TextView) findViewById(R.id.titleTextView)).setTextColor(androidx.core.content.ContextCompat.getColor(context, titleId));
        ((TextView) findViewById(R.id.description1TextView)).setTextColor(androidx.core.content.ContextCompat.getColor(context, backgroundTextColorId));
        ((TextView) findViewById(R.id.description2TextView)).setTextColor(androidx.core.content.ContextCompat.getColor(context, backgroundTextColorId));
        // Unchecked radio buttons take this fixed gray in every theme, and only the checked one
        // carries the theme's yesNoColorId.
        disabledColor = androidx.core.content.ContextCompat.getColor(context, R.color.light_gray_radio_disable);
        int enabledColor = androidx.core.content.ContextCompat.getColor(context, yesNoColorId);
        int[] colors = {enabledColor, disabledColor, enabledColor};
        // States match in order, and a negated attribute means that state must be absent. A
        // disabled button takes enabledColor, an enabled unchecked one the gray, and an enabled
        // checked one enabledColor. With theme 3 and yes saved, the yes circle is red_background
        // and the no circle is light_gray_radio_disable.
        ColorStateList colorStateList = new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {android.R.attr.state_enabled, android.R.attr.state_checked}}, colors);
        yesRadioButton.setTextColor(i);
        // The same list tints both buttons, so changing the selection moves the accent color
        // without rebuilding anything.
        yesRadioButton.setButtonTintList(colorStateList);
        noRadioButton.setTextColor(i);
        noRadioButton.setButtonTintList(colorStateList);
    }
}
