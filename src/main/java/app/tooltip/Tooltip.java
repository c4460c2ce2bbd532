/*
 * Builds a popup from a TooltipBuilder's settings: a TextView with the text, an optional color,
 * equal padding on all sides and a rounded background, wrapped in a PopupWindow. The anchor is
 * always the toolbar of CalcHelper's current activity, not the builder's menu item. show() drops
 * the popup below that toolbar, aligned to its end edge, or raises it when gravity is TOP.
 */
package app.tooltip;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.calc.util.CalcHelper;

/** A small popup with a text, shown under the toolbar that holds its item. */
public final class Tooltip {
    public final TooltipBuilder settings;
    public final PopupWindow dialog;
    public final View anchor;

    public Tooltip(TooltipBuilder settings) {
        this.settings = settings;
        // CalcHelper's activity must already be set when a Tooltip is built.
        this.anchor = CalcHelper.getInstance().activity.toolbar;
        TextView text = new TextView(anchor.getContext());
        text.setText(settings.text);
        // A null textColor keeps the TextView's default color.
        if (settings.textColor != null) {
            text.setTextColor(settings.textColor);
        }
        text.setPadding(settings.padding, settings.padding, settings.padding, settings.padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(settings.backgroundColor);
        background.setCornerRadius(settings.cornerRadius);
        text.setBackground(background);
        // cancelable serves as both the focusable flag here and the outside-touchable flag next. A
        // cancelable popup therefore closes on a tap outside it.
        dialog = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, settings.cancelable);
        dialog.setOutsideTouchable(settings.cancelable);
        if (settings.dismissOnClick) {
            text.setOnClickListener(v -> dialog.dismiss());
        }
    }

    public void show() {
        if (settings.gravity == Gravity.TOP) {
            // For TOP the y offset is minus twice the anchor's height. With a 56 px toolbar that
            // gives -112, which puts the popup's top one toolbar height above the toolbar's top.
            dialog.showAsDropDown(anchor, 0, -anchor.getHeight() * 2, Gravity.END);
        } else {
            dialog.showAsDropDown(anchor, 0, 0, Gravity.END);
        }
    }
}
