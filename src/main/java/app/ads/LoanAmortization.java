/*
 * Computes a fixed monthly payment and an amortization schedule with one LoanRow per payment. Each
 * constructor fixes the payment, derives total interest and total cost from it, then walks the
 * balance down period by period. The term is given either as a count of payments or as years
 * multiplied by 12. interestRate is an annual percentage, so 12 means 1% per month.
 */
package app.ads;

import java.io.Serializable;

public final class LoanAmortization implements Serializable
{
	public final LoanRow[] schedule;
    public final double payment;
    public final double periods;
    public final double totalInterest;
    public final double totalCost;

    public boolean annuityDue  = false;

    public LoanAmortization(final double principal, final int totalPayments, final double interestRate)
    {

        super();
        // This runs after the field initializer, so this constructor takes the annuityDue branch
        // of calculatePayment, where the term is the number of payments.
        this.annuityDue  = true;
        this.schedule = new LoanRow[totalPayments];
        this.payment = this.calculatePayment(totalPayments, principal, interestRate);
        this.periods = totalPayments;

        this.totalInterest = this.payment * this.periods - principal;
        this.totalCost = this.totalInterest + principal ;

        final double monthlyPeriodicRate = interestRate / 12.0;

        double balance = principal;
        // Each row gets its period number, opening balance, interest and the part of the payment
        // that cuts the balance; 10000 at 12% over 12 payments gives a payment of about 888.49,
        // first-row interest 100 and 788.49 off the balance.
        for (int payPeriod = 1; payPeriod <= this.periods; ++payPeriod) {
            final double interestThisMonth = monthlyPeriodicRate / 100.0 * balance;
            final double paymentToBalance = this.payment - interestThisMonth;
            this.schedule[payPeriod - 1] = new LoanRow(payPeriod, balance, interestThisMonth, paymentToBalance);
            balance -= paymentToBalance;
        }
    }


    public LoanAmortization(final int years, final double principal, final double interestRate)
    {

        super();

        // annuityDue keeps its initial false here, so calculatePayment multiplies the years by 12.
        this.schedule = new LoanRow[years * 12];
        this.payment = this.calculatePayment(years, principal, interestRate);
        this.periods = years * 12;

        this.totalInterest = this.payment * this.periods - principal;
        this.totalCost = this.totalInterest + principal ;

        final double monthlyPeriodicRate = interestRate / 12.0;

        double balance = principal;
        for (int payPeriod = 1; payPeriod <= this.periods; ++payPeriod) {
            final double interestThisMonth = monthlyPeriodicRate / 100.0 * balance;
            final double paymentToBalance = this.payment - interestThisMonth;

            this.schedule[payPeriod - 1] = new LoanRow(payPeriod, balance, interestThisMonth, paymentToBalance);
            balance -= paymentToBalance;
        }
    }

    public double calculatePayment(final int term, final double principal, final double interestRate)
    {

        if(annuityDue){
            double i = (interestRate/100) / 12.0;
            // A zero rate splits the principal evenly; 1200 over 12 payments gives 100.
            if (i == 0) {
                return principal / term;
            }

            // PV * i * (1+i)^n / ((1+i)^n - 1), n = number of payments
            double top = Math.pow(1 + i, term) * (principal * i);
            double bottom = Math.pow(1 + i, term ) - 1 ;

            return top / bottom;
        }

        double monthlyPeriodicRate = interestRate / 100.0 / 12.0;
        if (monthlyPeriodicRate == 0) {
            return principal / (term * 12);
        }
        // Same payment as the branch above, written with a negative exponent; 1 year of 10000 at
        // 12% again gives about 888.49.
        return principal * monthlyPeriodicRate / (1.0 - Math.pow(1.0 + monthlyPeriodicRate, -term * 12));
    }
}
