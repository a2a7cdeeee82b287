/*
 * Builds data objects for the tests and saves them into the platform stand-in's store.
 */
package kd.qmc.qcbd;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class TestData {

    /** A new object of the type with that id and the given key, value pairs. */
    public static DynamicObject obj(String type, Object id, Object... keyValues) {
        return fill(new DynamicObject(type), id, keyValues);
    }

    /** A new row appended to the parent's entry, with that id and the given key, value pairs. */
    public static DynamicObject row(DynamicObject parent, String entryKey, Object id, Object... keyValues) {
        return fill(parent.getDynamicObjectCollection(entryKey).addNew(), id, keyValues);
    }

    public static void save(DynamicObject... objs) {
        SaveServiceHelper.save(objs);
    }

    private static DynamicObject fill(DynamicObject obj, Object id, Object... keyValues) {
        obj.set("id", id);
        for (int i = 0; i < keyValues.length; i += 2) {
            obj.set((String) keyValues[i], keyValues[i + 1]);
        }
        return obj;
    }
}
