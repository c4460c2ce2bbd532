/*
 * Immutable entry holding an image ID, an app name and an app shortcut string, all fixed by the
 * constructor.
 */
package com.briletia.calculator.models;

public final class MoreAppsItem {
    final private String appName;
    final private String appShortCut;
    final private int moreAppsImage;

    /**
     * Argument order is image, name, shortcut, unlike the field order.
     */
    public MoreAppsItem(int inMoreAppsImage, String inAppName, String inAppShortCut) {
        this.moreAppsImage = inMoreAppsImage;
        this.appName = inAppName;
        this.appShortCut = inAppShortCut;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppShortCut() {
        return appShortCut;
    }

    public int getMoreAppsImage() {
        return moreAppsImage;
    }
}
