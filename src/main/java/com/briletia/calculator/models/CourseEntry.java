/*
 * Immutable value for one currency: the constructor fixes all three fields, which have only
 * getters, so an entry never changes after it is built; nulls are kept as given.
 */
package com.briletia.calculator.models;

/** A currency in the currency list: its row id, name and ISO code. */
public final class CourseEntry {
    private final int id;
    private final String currencyName;
    private final String currencyCode;

    public CourseEntry(int id, String currencyName, String currencyCode) {
        this.id = id;
        this.currencyName = currencyName;
        this.currencyCode = currencyCode;
    }

    public int getId() {
        return id;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
