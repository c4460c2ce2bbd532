/*
 * Shows a themed confirmation dialog with a go-back button and an agree button. onCreate resets
 * the font scale, inflates the layout and logs the screen. onStart then picks three colour
 * resources from the current theme index, tints both buttons' rounded backgrounds with the same
 * colour, and sets their text colour and the title colour. Each button gets an
 * IUnderstandClickListener that holds this dialog, tagged 0 for go back and 1 for agree.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.briletia.calculator.free.app.R;

import app.analytics.Analytics;
import app.calc.util.CalcHelper;

public final class IUnderstandDialog extends Dialog {

    /**
     * Static, so one value is shared by every instance of this dialog rather than kept per dialog.
     */
    public static boolean acknowledged = false;
    public final Context context;
    /**
     * Shared singleton taken from CalcHelper.getInstance() when the dialog is built.
     */
    public final CalcHelper appState=CalcHelper.getInstance();

    /**
     * Uses the dialogCustom3 style. The context is kept because onStart resolves colours and
     * drawables through it.
     */
    public IUnderstandDialog(Context context){
        super(context, R.style.dialogCustom3);
        this.context=context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so any font-scale change it makes is in effect when the
        // layout inflates.
        appState.resetFontScale(context);
        setContentView(R.layout.dialog_i_understand);
        Analytics.logScreen("IUnderstandDialog");
        Analytics.logEvent("IUnderstandScreen_Show");
    }

    @Override
    public final void onStart() {
        super.onStart();
        int backcolor, buttonColor, titleColor;

        // Maps the theme index to three colour resource ids: backcolor tints both buttons,
        // buttonColor is their text, and titleColor is the title text. Most themes use white
        // button text and a black4 title. Themes 4, 7 and 9 switch the title to black, and theme 8
        // inverts to black3 button text and a white title.
        switch (Analytics.themeIndex){

            case 1:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backcolor=  R.color.light_magenta2;
                buttonColor = R.color.white;
                titleColor = R.color.black4;
                break;

            case 2:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                // Example: themeIndex 2 tints both buttons sky_blue_background and keeps white
                // button text with a black4 title.
                backcolor=  R.color.sky_blue_background;
                buttonColor = R.color.white;
                titleColor = R.color.black4;
                break;

            case 3:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backcolor=  R.color.red_background;
                buttonColor = R.color.white;
                titleColor = R.color.black4;

                break;
            case 4:
                Color.argb(255, 5, 41, 60);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backcolor=  R.color.dark_red_background;
                buttonColor = R.color.white;
                titleColor = R.color.black;

                break;

            case 5:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backcolor=  R.color.dark_blue_background;
                buttonColor = R.color.white;
                titleColor = R.color.black4;

                break;
            case 6:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backcolor=  R.color.light_green_background;
                buttonColor = R.color.white;
                titleColor = R.color.black4;

                break;
            case 7:
                Color.argb(255, 24, 59, 87);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backcolor=  R.color.dark_blue;
                buttonColor = R.color.white;
                titleColor = R.color.black;

                break;
            case 8:
                Color.argb(255, 7, 7, 27);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 7, 7, 27);
                Color.argb(0, 0, 0, 0);
                backcolor=  R.color.yellow_background;
                buttonColor = R.color.black3;
                titleColor = R.color.white;

                break;
            case 9:
                Color.argb(255, 43, 58, 72);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backcolor=  R.color.green_background;
                buttonColor = R.color.white;
                titleColor = R.color.black;

                break;
            case 10:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backcolor=  R.color.white_blue;
                buttonColor = R.color.white;
                titleColor = R.color.black4;

                break;
            case 0:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backcolor=  R.color.medium_dark_shade_green_cyan;
                buttonColor = R.color.white;
                titleColor = R.color.black4;
                break;
            default:
                backcolor = 0;
                buttonColor = R.color.white;
                titleColor = R.color.black4;


        }

        // Resolved once to an ARGB int because setTint needs a colour value, not a resource id.
        // The text colours below are resolved where they are used.
        int backcolorVal = androidx.core.content.ContextCompat.getColor(context, backcolor);

        final Button goBackButton= findViewById(R.id.goBackButton);
        // The int tag tells the shared listener class which button fired: 0 for go back, 1 for
        // agree.
        goBackButton.setOnClickListener(new IUnderstandClickListener(this, 0));
        final Button agreeButton= findViewById(R.id.agreeButton);
        agreeButton.setOnClickListener(new IUnderstandClickListener(this, 1));
        // Both buttons get the same rounded drawable from resources and then the same tint, so
        // their look follows the active theme.
        goBackButton.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.popup_save_button_roundcut_background));
        // Reads back the drawable set on the previous line, so the tint lands on that new
        // background.
        androidx.core.graphics.drawable.DrawableCompat.setTint(goBackButton.getBackground(), backcolorVal);
        agreeButton.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.popup_save_button_roundcut_background));
        androidx.core.graphics.drawable.DrawableCompat.setTint(agreeButton.getBackground(), backcolorVal);
        goBackButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, buttonColor));
        agreeButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, buttonColor));

        // The title takes titleColor from the theme switch above.
        final TextView titleTextView= findViewById(R.id.titleTextView);
        titleTextView.setTextColor(androidx.core.content.ContextCompat.getColor(context, titleColor));


    }

}
