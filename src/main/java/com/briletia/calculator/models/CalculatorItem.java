/*
 * Immutable calculator entry of image, name and ID; the fields are package-private, so
 * same-package code can read them without the getters.
 */
package com.briletia.calculator.models;

import android.graphics.drawable.Drawable;

public final class CalculatorItem {
    final String calName;
    final Drawable calImage;
    final int calID;

    /**
     * Argument order is image, name, ID.
     */
    public CalculatorItem(Drawable inImage, String inCalName, int inCalID) {
        this.calImage = inImage;
        this.calName = inCalName;
        this.calID = inCalID;
    }

    public int getCalID() {
        return calID;
    }

    public Drawable getCalImage() {
        return calImage;
    }

    public String getCalName() {
        return calName;
    }

}
