/*
 * Converts field values and text to BigDecimal for the quantitative checks of inspection rows.
 */
package kd.qmc.qcbd.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalUtil {

    /**
     * The value as a BigDecimal; null or blank text gives null.
     */
    public static BigDecimal toBigDecimalNull(Object value) {
        if (value == null || value.toString().trim().isEmpty()) {
            return null;
        }
        return value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString().trim());
    }

    /**
     * Whether the text is a number.
     */
    public static boolean stringIsDouble(String str) {
        try {
            new BigDecimal(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The number rounded half-up to at most precision decimals, without trailing zeros or exponent,
     * e.g. "1.2300" gives "1.23"; text that is no number comes back as it was.
     */
    public static String parserBigDecimalStr(String str, int precision) {
        if (!stringIsDouble(str)) {
            return str;
        }
        return new BigDecimal(str.trim()).setScale(precision, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
