/*
 * Picks Android color and drawable resource ids for one of eleven themes, numbered 0 to 10, from
 * the shared Analytics.themeIndex and exposes them as public fields. The field initializers hold
 * defaults with white text, icons and tint. The constructor's switch overwrites only what differs,
 * so most themes change just background and accent, while themes 8 and 10 also swap text, hint and
 * icon resources.
 */
package app.ads;

import androidx.activity.StringHelpers;

import com.briletia.calculator.free.app.R;

import app.analytics.Analytics;

/**
 * Holds resource ids for one theme, read once from Analytics.themeIndex when constructed; a
 * later theme change needs a new instance.
 */
public final class ThemeStyle {
    /**
     * This field has no initializer, so it stays 0, which is not a resource id, unless a case
     * matches; every case from 0 to 10 sets it.
     */
    public int accentColor;
    /**
     * This is also left at 0 when themeIndex is outside 0 to 10.
     */
    public int backgroundRes;
    public int closeIcon = R.drawable.close_icon_white;
    /**
     * Only theme 8 changes this, to white.
     */
    public int dividerColor = R.color.black12;
    public int searchHintColor = R.color.searchViewHintTextColorWhite;
    public int searchIcon = R.drawable.search_icon_white;
    public int textColor = R.color.white;
    /**
     * This stays transparent except in theme 10, which uses light_grey3.
     */
    public int borderColor = R.color.transparent;
    public int tintColor = R.color.white;
    /**
     * This is black by default; theme 8 is the only one that sets it to white.
     */
    public int titleColor = R.color.black;

    /**
     * The switch has no default branch, so an index such as 11 or -1 keeps every initializer value
     * and leaves accentColor and backgroundRes at 0.
     */
    public ThemeStyle() {
        // Pick the resources for the currently selected theme
        switch (Analytics.themeIndex) {
            case 0:
                // Theme 0 is the only one whose background is a drawable rather than a color.
                this.backgroundRes = R.drawable.artboard_activity_resulat_constraint_layout_background;
                this.accentColor = R.color.medium_dark_shade_green_cyan;
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 1:
                this.backgroundRes = R.color.dark_grey_background;
                this.accentColor = R.color.light_magenta2;
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 2:
                // In themes 2, 3, 4 and 9 the background and the accent use the same color.
                this.backgroundRes = R.color.sky_blue_background;
                this.accentColor = R.color.sky_blue_background;
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 3:
                this.backgroundRes = R.color.red_background;
                this.accentColor = R.color.red_background;
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 4:
                this.backgroundRes = R.color.dark_red_background;
                this.accentColor = R.color.dark_red_background;
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 5:
                // Themes 5 and 6 mirror each other: theme 5 has a light green background with a
                // dark blue accent, and theme 6 has the reverse.
                this.backgroundRes = R.color.light_green_background;
                this.accentColor = R.color.dark_blue_background;
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 6:
                this.backgroundRes = R.color.dark_blue_background;
                this.accentColor = R.color.light_green_background;
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 7:
                this.backgroundRes = R.color.dark_grey_blue_background;
                this.accentColor = R.color.dark_blue;
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 8:
                this.backgroundRes = R.color.yellow_background;
                // Theme 8 overrides the most fields: its own text color, a black3 tint, black hint
                // and icons, and a white divider and title.
                this.textColor = R.color.yellow_txt_down;
                this.tintColor = R.color.black3;
                this.searchHintColor = R.color.searchViewHintTextColorBlack;
                this.dividerColor = R.color.white;
                this.accentColor = R.color.yellow_background;
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                this.titleColor = R.color.white;
                this.searchIcon = R.drawable.search_icon_black;
                this.closeIcon = R.drawable.close_icon_black;
                break;
            case 9:
                this.backgroundRes = R.color.green_background;
                this.accentColor = R.color.green_background;
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 10:
                this.backgroundRes = R.color.white;
                // Theme 10 pairs a white background with black text and icons and a light_grey3
                // border, while tintColor stays white and titleColor stays black.
                this.textColor = R.color.black;
                this.borderColor = R.color.light_grey3;
                this.searchHintColor = R.color.searchViewHintTextColorBlack;
                this.accentColor = R.color.white_blue;
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                this.searchIcon = R.drawable.search_icon_black;
                this.closeIcon = R.drawable.close_icon_black;
                break;
        }
    }
}
