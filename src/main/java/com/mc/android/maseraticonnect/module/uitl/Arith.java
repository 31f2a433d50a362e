package com.mc.android.maseraticonnect.module.uitl;

import java.math.BigDecimal;

/**
 * Static helpers that route double arithmetic through BigDecimal and convert the result back to
 * double.
 */
public class Arith {

    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */

    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */

    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，按指定精度
     * 保留小数位，以后的数字四舍五入。精度小于0时返回1。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 精度
     * @return 两个参数的除
     */

    public static double div(int v1, int v2, int scale) {
        // A negative scale is caught below and yields 1.0 instead of a quotient.
        double res;
        try {
            if (scale < 0) {
                throw new IllegalAccessException("\u7cbe\u786e\u5ea6\u4e0d\u80fd\u5c0f\u4e8e0");
            }
            // Double.toString of an int gives a short decimal such as "7.0", so the operands are
            // exact.
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            // Example: div(10, 3, 2) gives 3.33 and div(2, 3, 2) gives 0.67 under HALF_UP. A zero
            // v2 throws ArithmeticException, which is not caught here.
            res = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (IllegalAccessException e) {
            res = 1d;
        }
        return res;

    }

    /**
     * 区间
     *
     * @param speed
     * @param minValue
     * @param maxValue
     * @return true true 在区间内 false不在
     */
    public static boolean compareSection(Double speed, Double minValue, Double maxValue) {
        // Both bounds are exclusive: a speed equal to either bound returns false. A null argument
        // throws on unboxing.
        BigDecimal speeds = new BigDecimal(speed);
        BigDecimal max = new BigDecimal(minValue);
        BigDecimal min = new BigDecimal(maxValue);
        if (speeds.compareTo(max) > 0 && speeds.compareTo(min) < 0) {
            return true;
        }
        return false;
    }


}
