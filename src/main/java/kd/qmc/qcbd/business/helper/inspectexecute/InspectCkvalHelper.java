/*
 * The check values of an inspection project row, kept as text.
 */
package kd.qmc.qcbd.business.helper.inspectexecute;

public class InspectCkvalHelper {

    /**
     * The text of an empty check-value list, for a new project row.
     */
    public static String getCkValStr() {
        return "[]";
    }
}
