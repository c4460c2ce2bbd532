/*
 * Checks that LoanAmortization builds the same schedule whether the term is given in months or in
 * years, and that zero interest splits the principal into equal payments.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoanAmortizationTest {

    @Test
    public void monthsAndYearsGiveTheSameSchedule() {
        // The argument order tells the two constructors apart: amount, months, rate versus years,
        // amount, rate; both here mean 1000 over 12 months at 12 percent a year.
        LoanAmortization byMonths = new LoanAmortization(1000.0, 12, 12.0);
        LoanAmortization byYears = new LoanAmortization(1, 1000.0, 12.0);
        for (LoanAmortization loan : new LoanAmortization[] {byMonths, byYears}) {
            assertEquals(88.8488, loan.payment, 1e-4);
            assertEquals(66.19, loan.totalInterest, 0.01);
            assertEquals(1066.19, loan.totalCost, 0.01);
            assertEquals(12, loan.schedule.length);
            LoanRow first = loan.schedule[0];
            assertEquals(1, first.month);
            assertEquals(1000.0, first.openingBalance, 1e-9);
            // 12 percent a year is 1 percent a month, so the first interest is 10 on 1000, and the
            // principal part is 88.8488 - 10 = 78.8488.
            assertEquals(10.0, first.interest, 1e-9);
            assertEquals(78.8488, first.principal, 1e-4);
            LoanRow last = loan.schedule[11];
            assertEquals(12, last.month);
            assertEquals(0.0, last.openingBalance - last.principal, 1e-6);
        }
        // Without interest, the payments share the principal evenly.
        for (LoanAmortization loan : new LoanAmortization[] {new LoanAmortization(1200.0, 12, 0), new LoanAmortization(1, 1200.0, 0)}) {
            assertEquals(100.0, loan.payment, 1e-9);
            assertEquals(0.0, loan.totalInterest, 1e-9);
        }
    }

}
