/*
 * Null-safe reads of data object and data model values.
 */
package kd.qmc.qcbd.common.util;

import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;

public class DynamicObjDataUtil {

    /**
     * The text of the value; null when the object or the value is null.
     */
    public static String getDynamicObjectStringData(DynamicObject obj, String key) {
        return obj == null ? null : obj.getString(key);
    }

    /**
     * The value as a Long; null when the object or the value is null.
     */
    public static Long getDynamicObjectLongData(DynamicObject obj, String key) {
        return obj == null || obj.get(key) == null ? null : obj.getLong(key);
    }

    /**
     * The referenced object; null when the object or the value is null.
     */
    public static DynamicObject getDynamicObjectDynamicObjectData(DynamicObject obj, String key) {
        return obj == null ? null : obj.getDynamicObject(key);
    }

    /**
     * A header value of the model; null reads false.
     */
    public static boolean getDataModelBooleanData(IDataModel model, String key) {
        return Boolean.TRUE.equals(model.getValue(key));
    }
}
