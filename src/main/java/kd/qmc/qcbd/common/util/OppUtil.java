/*
 * Tells how a save was started, from the option variables that the platform sets on it.
 */
package kd.qmc.qcbd.common.util;

import kd.bos.dataentity.OperateOption;

public class OppUtil {

    /**
     * Whether the bill comes from an import: the platform then sets the importtype variable.
     */
    public static Boolean isImport(OperateOption option) {
        return option.containsVariable("importtype");
    }

    /**
     * Whether the bill comes through the API: the platform then sets isfromapi to true.
     */
    public static Boolean isFromApi(OperateOption option) {
        return Boolean.parseBoolean(option.getVariableValue("isfromapi"));
    }
}
