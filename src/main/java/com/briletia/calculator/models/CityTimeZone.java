/*
 * Immutable record of a city name, a time-zone string, a details text and a separate search
 * string, readable only through getters.
 */
package com.briletia.calculator.models;

public final class CityTimeZone {
    private final String cityName;
    private final String timeZone;
    private final String details;
    private final String searchString;

    /**
     * All four values are stored as given, with no null checks or trimming.
     */
    public CityTimeZone(String cityName, String timeZone, String details, String searchString) {
        this.cityName = cityName;
        this.timeZone = timeZone;
        this.details = details;
        this.searchString = searchString;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDetails() {
        return details;
    }

    public String getSearchString() {
        return searchString;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
