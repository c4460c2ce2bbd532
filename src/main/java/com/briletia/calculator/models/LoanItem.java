/*
 * Mutable holder for one row of the unit price table; all four values, the unit price included,
 * are stored as strings. Whoever fills a row must format them, and nothing here keeps unitPrice in
 * step with price and qty.
 */
package com.briletia.calculator.models;

/** One row of the unit price table: its label, price, quantity and the price per unit, as text. */
public final class LoanItem {
    private String index;
    private String price;
    private String qty;
    private String unitPrice;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
