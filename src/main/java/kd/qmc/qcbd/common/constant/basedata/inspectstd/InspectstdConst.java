/*
 * Constants of the inspection standard.
 */
package kd.qmc.qcbd.common.constant.basedata.inspectstd;

public class InspectstdConst {

    /**
     * 指标类型
     */
    public enum NORMTYPEENUM {
        /** 定量 */
        A,
        /** 定性 */
        B
    }
}
