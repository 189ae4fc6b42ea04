/*
 * Does double arithmetic through BigDecimal.valueOf, which uses each double's shortest decimal
 * text, so sub(0.3, 0.1) gives 0.2 instead of 0.19999999999999998.
 */
package com.evvenor.xungengyuan.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

//精确的小数运算（BigDecimal）
public class CalcUtils {

    public static Double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static Double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * Rounds the exact product before it becomes a double, e.g. multiply(0.15, 3, 1, HALF_UP) is
     * 0.45, then 0.5.
     */
    public static Double multiply(double a, double b, int scale, RoundingMode mode) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(scale, mode).doubleValue();
    }
}
