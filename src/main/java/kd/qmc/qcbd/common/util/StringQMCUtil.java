/*
 * String helpers of the quality module.
 */
package kd.qmc.qcbd.common.util;

import java.util.Arrays;
import java.util.Set;

public class StringQMCUtil {

    /**
     * Whether the text is one of the values.
     */
    public static boolean inside(String str, String[] values) {
        return Arrays.asList(values).contains(str);
    }

    /**
     * The field names joined by commas, as a select list.
     */
    public static String getFieldStr(Set<String> fields) {
        return String.join(",", fields);
    }
}
