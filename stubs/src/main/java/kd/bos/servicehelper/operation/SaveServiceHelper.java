// Stand-in for the ERP platform: saves data objects into a store held in memory.
package kd.bos.servicehelper.operation;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class SaveServiceHelper {
    private static final Map<String, Map<Object, DynamicObject>> STORE = new ConcurrentHashMap<>();

    /** Keeps a copy of each object by its type name and primary key. */
    public static DynamicObject[] save(DynamicObject[] dataEntities) {
        for (DynamicObject obj : dataEntities) {
            STORE.computeIfAbsent(obj.getDynamicObjectType().getName(), k -> new ConcurrentHashMap<>())
                    .put(obj.getPkValue(), obj.copy());
        }
        return dataEntities;
    }

    /** Copies of the saved objects of a type that meet every filter; null filters select all. */
    public static List<DynamicObject> read(String entityName, QFilter[] filters) {
        return STORE.getOrDefault(entityName, new ConcurrentHashMap<>()).values().stream()
                .filter(obj -> filters == null || Arrays.stream(filters).allMatch(f -> f == null || f.test(obj)))
                .map(DynamicObject::copy).collect(Collectors.toList());
    }
}
