/*
 * Mutable history record of an expression, its Date and an int id.
 */
package com.briletia.calculator.models;

import java.util.Date;

public final class HistoryEntry {
    /**
     * The Date passed in is kept by reference, so later changes to that object show up here.
     */
    private Date date;
    private String expression;
    private int id;

    public HistoryEntry() {
    }

    /**
     * Leaves id at 0 until setId is called.
     */
    public HistoryEntry(String expression, Date date) {
        this.expression = expression;
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public String getExpression() {
        return expression;
    }

    public int getId() {
        return id;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public void setId(int id) {
        this.id = id;
    }
}
