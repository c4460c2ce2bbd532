/*
 * Immutable wrapper for one time-zone string; the constructor argument becomes that time zone.
 */
package com.briletia.calculator.models;

public final class SelectedTimeZone {
    private final String timeZone;

    public SelectedTimeZone(String calName) {
        this.timeZone = calName;
    }

    public String getTimeZone() {
        return timeZone;
    }

}
