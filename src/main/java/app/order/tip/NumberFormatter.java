/*
 * Converts integer amounts such as cents into two-decimal values using BigDecimal, rather than
 * double arithmetic.
 */
package app.order.tip;

import java.math.BigDecimal;

public class NumberFormatter {

    public Float centsToFloat (long value) {
        BigDecimal bd = new BigDecimal(Double.toString(value));
        // ROUND_DOWN truncates toward zero, so 12345 gives 123.45 and -12345 gives -123.45.
        bd = bd.divide(new BigDecimal(Double.toString(100)), 2, BigDecimal.ROUND_DOWN);
        return bd.floatValue();
    }

    public String centsToString(long cents) {
        return new BigDecimal(cents).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    public String divideToString(long dividend, int divisor) {
        // 5/2 gives "2.50", but 1/8 or 1/3 throws ArithmeticException, because the quotient needs
        // rounding or never terminates.
        return new BigDecimal(dividend).divide(new BigDecimal(divisor)).setScale(2).toString();
    }

    public String getDecimalString(long dividend, int divisor) { return divideToString(dividend, divisor); }
}
