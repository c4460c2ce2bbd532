/*
 * Plain mutable holder for one reminder: setters fill it and getters read it back with no checks,
 * so the date and text stay null until they are set.
 */
package com.briletia.calculator.models;

import java.util.Date;

/** An ovulation reminder: when it fires and what it says (table OvulationNotificationData). */
public final class CalendarEvent {
    /**
     * Matches the id primary key column of the reminder table, so two reminders with the same id
     * would be stored as one row.
     */
    private int id;
    private Date date;
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
