// Stand-in for the ERP platform: loads saved data objects; the field list is not needed here.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class BusinessDataServiceHelper {

    public static DynamicObject[] load(String entityName, String selectFields, QFilter[] filters) {
        return SaveServiceHelper.read(entityName, filters).toArray(new DynamicObject[0]);
    }

    public static DynamicObject loadSingleFromCache(Object pk, String entityName) {
        return loadFromCache(new Object[]{pk}, entityName).get(pk);
    }

    public static DynamicObject loadSingleFromCache(String entityName, String selectFields, QFilter[] filters) {
        DynamicObject[] objs = load(entityName, selectFields, filters);
        return objs.length == 0 ? null : objs[0];
    }

    public static Map<Object, DynamicObject> loadFromCache(Object[] pks, String entityName) {
        return loadFromCache(entityName, null, new QFilter("id", "in", pks).toArray());
    }

    public static Map<Object, DynamicObject> loadFromCache(String entityName, String selectFields, QFilter[] filters) {
        Map<Object, DynamicObject> result = new LinkedHashMap<>();
        Arrays.stream(load(entityName, selectFields, filters)).forEach(obj -> result.put(obj.getPkValue(), obj));
        return result;
    }

    /**
     * This stub ignores orderBy and returns the filtered objects in the store's order, unlike the
     * platform, which sorts the loaded objects by that order.
     */
    public static Map<Object, DynamicObject> loadFromCache(String entityName, String selectFields, QFilter[] filters, String orderBy) {
        return loadFromCache(entityName, selectFields, filters);
    }
}
