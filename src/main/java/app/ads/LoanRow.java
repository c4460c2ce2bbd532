/*
 * An immutable schedule row whose fields are all final and set once; being Serializable, rows can
 * go through Java serialization.
 */
package app.ads;

import java.io.Serializable;

/** One month of a LoanAmortization schedule: the balance at its start and how the payment splits. */
public final class LoanRow implements Serializable {
    public final int month;
    public final double openingBalance;
    public final double interest;
    public final double principal;

    public LoanRow(final int month, final double openingBalance, final double interest, final double principal) {
        this.month = month;
        this.openingBalance = openingBalance;
        this.interest = interest;
        this.principal = principal;
    }
}
