/*
 * Pairs an image ID with a mutable checkmark-visibility flag.
 */
package com.briletia.calculator.models;

public final class ImageSelectionItem {

    final int imageId;
    
    /**
     * Starts false, so each new item is unchecked until setCheckmark_visible(true) is called.
     */
    boolean checkmark_visible = false;

    public ImageSelectionItem(int imageId) {
        this.imageId = imageId;
    }
    public int getImageIdId() {
        return imageId;
    }

    public boolean isCheckmark_visible()
    {
        return (checkmark_visible);
    }

    public void setCheckmark_visible(boolean checkVisible)
    {
        checkmark_visible = checkVisible;
    }
}
