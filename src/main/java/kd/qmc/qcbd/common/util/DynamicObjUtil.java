/*
 * Identifier reads of data objects.
 */
package kd.qmc.qcbd.common.util;

import kd.bos.dataentity.entity.DynamicObject;

public class DynamicObjUtil {

    /**
     * The object's id, 0 for null.
     */
    public static long getLongId(DynamicObject obj) {
        return obj == null ? 0L : obj.getLong("id");
    }
}
