/*
 * Mutable holder pairing a calculator index with a calculator number; the empty constructor and
 * the setters let it be filled field by field.
 */
package com.briletia.calculator.models;

public final class CalculatorIndex {
    private int calculatorNumber;
    private int calculatorIndex;

    public CalculatorIndex() {
    }

    /**
     * Arguments come index first, then number, the reverse of the field order.
     */
    public CalculatorIndex(int calculatorIndex, int calculatorNumber) {
        this.calculatorIndex = calculatorIndex;
        this.calculatorNumber = calculatorNumber;
    }

    public int getCalculatorIndex() {
        return calculatorIndex;
    }

    public int getCalculatorNumber() {
        return calculatorNumber;
    }

    public void setCalculatorIndex(int calculatorIndex) {
        this.calculatorIndex = calculatorIndex;
    }

    public void setCalculatorNumber(int calculatorNumber) {
        this.calculatorNumber = calculatorNumber;
    }
}
