/*
 * Converts a value between two units of the same group in two steps. It first maps the source unit
 * onto the group's base unit, then inverts the target unit's mapping with (base - offset) /
 * factor. Most units are pure ratios with a zero offset; only the temperature units carry offsets
 * to Kelvin. All intermediate steps run at DECIMAL128 precision, and only the final result is
 * rounded half up to the caller's scale.
 */
package com.fenvetec.yaiqt.celia.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * The units of the five converters; each converts through its group's base unit (g, m, m², m³,
 * K) as base = value * factor + offset.
 */
public class AreaUnits {

    /**
     * 34 significant digits: exact decimal factors such as 453.59237 pass unchanged, and repeating
     * ratios such as 5/9 are cut only at the 34th digit.
     */
    private static final MathContext MC = MathContext.DECIMAL128;

    /**
     * Builds factors that have no finite decimal form; 5/9 becomes 0.5555…56, rounded at 34
     * digits.
     */
    private static BigDecimal ratio(long numerator, long denominator) {
        return new BigDecimal(numerator).divide(new BigDecimal(denominator), MC);
    }

    public enum AreaUnit {
        EG_T("吨", "t", "1000000"),
        EG_KG("千克", "kg", "1000"),
        EG_G("克", "g", "1"),
        EG_MG("毫克", "mg", "0.001"),
        EG_UG("微克", "μg", "0.000001"),
        EG_LB("磅", "lb", "453.59237"),
        EG_OZ("盎司", "oz", "28.349523125"),
        EG_CT("克拉", "ct", "0.2"),

        LG_KM("千米", "km", "1000"),
        LG_M("米", "m", "1"),
        LG_Dm("分米", "dm", "0.1"),
        LG_CM("厘米", "cm", "0.01"),
        LG_MM("毫米", "mm", "0.001"),
        LG_UM("微米", "um", "0.000001"),
        LG_NM("纳米", "nm", "0.000000001"),
        LG_INCH("英寸", "inch", "0.0254"),
        LG_INC("英尺", "ft", "0.3048"),

        AR_KM("平方千米", "k㎡", "1000000"),
        AR_M("平方米", "㎡", "1"),
        AR_FM("平方分米", "d㎡", "0.01"),
        AR_LM("平方厘米", "c㎡", "0.0001"),
        AR_HM("平方毫米", "m㎡", "0.000001"),
        AR_CM("亩", "公亩", "100"),
        AR_Q("顷", "ha", "10000"),
        AR_YM("英亩", "acre", "4046.8564224"),
        AR_YL("平方英里", "sq.mi", "2589988.110336"),
        AR_YC("平方英尺", "sq.ft", "0.09290304"),

        VO_KM("立方千米", "km³", "1000000000"),
        VO_M("立方米", "m³", "1"),
        VO_FM("立方分米", "dm³", "0.001"),
        VO_CM("立方厘米", "cm³", "0.000001"),
        VO_HM("立方毫米", "mm³", "0.000000001"),
        VO_L("升", "l", "0.001"),
        VO_UKGAL("英制加仑", "uk gal", "0.00454609"),
        VO_USGAL("美制加仑", "us gal", "0.003785411784"),
        VO_MOZ("美制液体盎司", "oz", "0.0000295735295625"),
        VO_YOZ("英制液体盎司", "oz", "0.0000284130625"),

        SH_S("摄氏", "°C", BigDecimal.ONE, new BigDecimal("273.15")),
        /**
         * Fahrenheit to Kelvin is K = F × 5/9 + 45967/180, where 45967/180 = 255.3722…; for 32 °F
         * that is 17.777… + 255.3722… = 273.15.
         */
        HU_S("华氏", "°F", ratio(5, 9), ratio(45967, 180)),
        KA_S("开氏", "K", BigDecimal.ONE, BigDecimal.ZERO),
        LA_S("兰氏", "°R", ratio(5, 9), BigDecimal.ZERO),
        LE_S("列氏", "°Re", ratio(5, 4), new BigDecimal("273.15"));

        private final String label;
        private final String symbol;
        private final BigDecimal factor;
        private final BigDecimal offset;

        /**
         * Factors are given as strings so the BigDecimal holds the exact written decimal, which a
         * double literal would not; the offset is zero.
         */
        AreaUnit(String label, String symbol, String factor) {
            this(label, symbol, new BigDecimal(factor), BigDecimal.ZERO);
        }

        AreaUnit(String label, String symbol, BigDecimal factor, BigDecimal offset) {
            this.label = label;
            this.symbol = symbol;
            this.factor = factor;
            this.offset = offset;
        }

        public String getLabel() {
            return label;
        }

        public String getSymbol() {
            return symbol;
        }
    }

    /**
     * from and to must belong to the same group; the method does not check this and simply
     * combines their factors and offsets.
     */
    public static BigDecimal convert(BigDecimal value, AreaUnit from, AreaUnit to, int scale) {
        BigDecimal base = value.multiply(from.factor, MC).add(from.offset, MC);
        // Example, 0 °C to °F: base = 0 × 1 + 273.15 = 273.15; then (273.15 − 255.3722…) / (5/9) =
        // 17.777… × 1.8 = 32, and the result is set to the scale. Every factor here is non-zero,
        // so the division cannot fail.
        return base.subtract(to.offset, MC).divide(to.factor, MC).setScale(scale, RoundingMode.HALF_UP);
    }
}
