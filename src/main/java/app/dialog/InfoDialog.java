/*
 * Shows one of two informational dialogs, chosen by mode: a BMI categories popup with an OK
 * button, or a widget help screen. onCreate picks the layout and logs the screen, and onStart
 * themes the widget help screen only when mode is 1, so any mode other than 0 or 1 gets the help
 * layout without theming. Styling reads Analytics.themeIndex to choose the toolbar background,
 * title and icon colour, a separator colour, and light or dark text and images for the help
 * content.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.analytics.Analytics;
import androidx.core.content.ContextCompat;
import app.core.AppConstants;
import app.listeners.ButtonClickListener;
import com.briletia.calculator.free.app.R;

import java.util.Objects;
import androidx.activity.StringHelpers;

public final class InfoDialog extends Dialog {
   public final Context context;
   /**
    * Fixed at construction; decides both the layout in onCreate and whether onStart themes the
    * views.
    */
   public final int mode;
   public static final int defaultMode = 0;

   public InfoDialog(Context context, int theme, int mode) {
      super(context, theme);
      this.mode = mode;
      this.context = context;
   }

   // Mode 0 shows the BMI categories, any other mode the widget help.
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      switch (this.mode) {
         case 0:
            // super.onCreate runs in each branch before setContentView.
            super.onCreate(savedInstanceState);
            // The BMI layout must be set before findViewById can find ok_button.
            this.setContentView(R.layout.bmi_popup);
            Analytics.logScreen("BMICategoriesDialog");
            Analytics.logEvent("BMICategoriesScreen_Show");
            Button okButton = (Button)this.findViewById(R.id.ok_button);
            Object lock = AppConstants.lock;
            okButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.popup_save_button_roundcut_background));
            // The OK button gets a ButtonClickListener holding this dialog.
            okButton.setOnClickListener(new ButtonClickListener(this, 3));
            break;
         default:
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.dialog_widget_help);
            Analytics.logScreen("WidgetHelpDialog");
            Analytics.logEvent("WidgetHelpScreen_Show");
      }
   }

   @Override
   public final void onStart() {
      // Mode 0 and any mode other than 1 only run the base onStart.
      switch (this.mode) {
         case 1:
            super.onStart();
            Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
            // Toolbar navigation clicks go to a ButtonClickListener holding this dialog.
            toolbar.setNavigationOnClickListener(new ButtonClickListener(this, 19));
            // The switch uses this copy, while the later text and image choice reads
            // Analytics.themeIndex again.
            int themeIndex = Analytics.themeIndex;
            // This holds a resource id, either a drawable or a colour, and is passed to
            // ContextCompat.getDrawable.
            int backgroundColor = 0;
            // Only theme 10 gives the separator line a visible colour; every other theme keeps it
            // transparent.
            int toolbarLineColor = R.color.transparent;
            int textColorId;
            // Each theme index picks a toolbar background and a title colour, e.g. index 8 pairs
            // yellow_background with yellow_txt_down and index 10 a white toolbar with black text;
            // unlisted indexes only set white text.
            switch (themeIndex) {
               case 0:
                  StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                  backgroundColor = R.drawable.artboard_activity_resulat_constraint_layout_background;
                  textColorId = R.color.white;
                  break;
               case 1:
                  StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                  backgroundColor = R.color.dark_grey_background;
                  textColorId = R.color.white;
                  break;
               case 2:
                  StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                  backgroundColor = R.color.sky_blue_background;
                  textColorId = R.color.white;
                  break;
               case 3:
                  StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                  backgroundColor = R.color.red_background;
                  textColorId = R.color.white;
                  break;
               case 4:
                  StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                  backgroundColor = R.color.dark_red_background;
                  textColorId = R.color.white;
                  break;
               case 5:
                  StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                  backgroundColor = R.color.light_green_background;
                  textColorId = R.color.white;
                  break;
               case 6:
                  StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                  backgroundColor = R.color.dark_blue_background;
                  textColorId = R.color.white;
                  break;
               case 7:
                  StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                  backgroundColor = R.color.dark_grey_blue_background;
                  textColorId = R.color.white;
                  break;
               case 8:
                  StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                  backgroundColor = R.color.yellow_background;
                  textColorId = R.color.yellow_txt_down;
                  break;
               case 9:
                  StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                  backgroundColor = R.color.green_background;
                  textColorId = R.color.white;
                  break;
               case 10:
                  StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                  toolbarLineColor = R.color.light_grey3;
                  textColorId = R.color.black;
                  backgroundColor = R.color.white;
                  break;
               default:
                  textColorId = R.color.white;
            }

            TypedValue typedValue = new TypedValue();
            Context mContext = this.context;
            Resources.Theme theme = mContext.getTheme();
            Object lock = AppConstants.lock;
            // The background is loaded as a drawable whether the theme gave a drawable or a colour
            // resource.
            toolbar.setBackground(ContextCompat.getDrawable(mContext, backgroundColor));
            toolbar.setTitleTextColor(ContextCompat.getColor(mContext, textColorId));

            // The icon's old filter is cleared and the title colour applied with SRC_ATOP, so the
            // navigation icon matches the title.
            try {
               Drawable navigationIcon = toolbar.getNavigationIcon();
               Objects.requireNonNull(navigationIcon);
               navigationIcon.clearColorFilter();
               Drawable tintedIcon = toolbar.getNavigationIcon();
               Objects.requireNonNull(tintedIcon);
               tintedIcon.setColorFilter(ContextCompat.getColor(mContext, textColorId), PorterDuff.Mode.SRC_ATOP);
            } catch (Exception e) {
               e.printStackTrace();
            }

            // The separator colour comes from toolbarLineColor as set in the switch.
            View toolbarLineView = this.findViewById(R.id.toolbarLineView);
            Object lineLock = AppConstants.lock;
            toolbarLineView.setBackgroundColor(ContextCompat.getColor(mContext, toolbarLineColor));
            // With resolveRefs true the attribute is followed to its final value and data is then
            // used directly as a colour, so settingScreenBackground must resolve to a colour.
            theme.resolveAttribute(R.attr.settingScreenBackground, typedValue, true);
            int screenBackground = typedValue.data;
            View mainLayout = this.findViewById(R.id.mainConstraintLayout);
            mainLayout.setBackgroundColor(screenBackground);
            TextView text1 = (TextView)this.findViewById(R.id.text_1);
            TextView text3 = (TextView)this.findViewById(R.id.text_3);
            TextView text6 = (TextView)this.findViewById(R.id.text_6);
            TextView text2 = (TextView)this.findViewById(R.id.text_2);
            TextView text4 = (TextView)this.findViewById(R.id.text_4);
            TextView text5 = (TextView)this.findViewById(R.id.text_5);
            ImageView image2 = (ImageView)this.findViewById(R.id.image_2);
            ImageView image5 = (ImageView)this.findViewById(R.id.image_5);
            ImageView image8 = (ImageView)this.findViewById(R.id.image_8);
            ImageView image1 = (ImageView)this.findViewById(R.id.image_1);
            ImageView image4 = (ImageView)this.findViewById(R.id.image_4);
            ImageView image7 = (ImageView)this.findViewById(R.id.image_7);
            int color1;
            int color2;
            Drawable numberDrawable;
            Drawable widgetDrawable;
            // Theme 8 gets white text and the yellow drawables; every other theme gets black and
            // light_black text with the white drawables.
            if (Analytics.themeIndex == 8) {
               color1 = ContextCompat.getColor(mContext, R.color.white);
               color2 = ContextCompat.getColor(mContext, R.color.white);
               numberDrawable = ContextCompat.getDrawable(mContext, R.drawable.number_yellow);
               widgetDrawable = ContextCompat.getDrawable(mContext, R.drawable.widget_bg);
            } else {
               color1 = ContextCompat.getColor(mContext, R.color.black);
               color2 = ContextCompat.getColor(mContext, R.color.light_black);
               numberDrawable = ContextCompat.getDrawable(mContext, R.drawable.number_white);
               widgetDrawable = ContextCompat.getDrawable(mContext, R.drawable.widget_bg_white);
            }

            // Texts 1, 3 and 6 take the main colour and texts 2, 4 and 5 the secondary one.
            text1.setTextColor(color1);
            text3.setTextColor(color1);
            text6.setTextColor(color1);
            text2.setTextColor(color2);
            text4.setTextColor(color2);
            text5.setTextColor(color2);
            // One Drawable object is set on three views each: number images 2, 5 and 8, and widget
            // backgrounds 1, 4 and 7.
            image2.setImageDrawable(numberDrawable);
            image5.setImageDrawable(numberDrawable);
            image8.setImageDrawable(numberDrawable);
            image1.setImageDrawable(widgetDrawable);
            image4.setImageDrawable(widgetDrawable);
            image7.setImageDrawable(widgetDrawable);
            // Without this return the case would fall through to default and call super.onStart a
            // second time.
            return;
         default:
            super.onStart();
      }
   }
}
