/*
 * Enumerations of the inspection apply bill.
 */
package kd.qmc.qcbd.common.enums;

public class InspectApplyEnum {

    /**
     * 参检状态
     */
    public enum JOININSPECTSTATUS_ENUM {
        P
    }
}
