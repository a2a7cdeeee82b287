/*
 * Fills the inspection bill's project rows from an inspection standard: the standard entry's own
 * fields through InspectStdHelper.setRow, and the custom properties that qcbd_stdcustomprop names
 * for the bill's entity.
 */
package kd.qmc.qcbd.business.helper.inspectexecute;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.qmc.qcbd.business.commonmodel.helper.InspectStdHelper;
import kd.qmc.qcbd.common.model.InspectProjModel;

public class InspectBillHelper {

    /**
     * The custom property values of each entry of the standard, keyed by entry id: the propkeys
     * configured for entityKey, with that entry's values.
     *
     * @param inspectStd 检验标准，对象或id
     * @param entityKey  单据实体标识
     */
    public static Map<Long, Map<String, Object>> getStdEntryCustomProp(Object inspectStd, String entityKey) {
        Map<Long, Map<String, Object>> customFieldValue = new HashMap<>(16);
        List<String> propKeys = QueryServiceHelper.query("qcbd_stdcustomprop", "propkey", new QFilter("entityobject", "=", entityKey).toArray())
                .stream().map(o -> o.getString("propkey")).collect(Collectors.toList());
        if (inspectStd == null || propKeys.isEmpty()) {
            return customFieldValue;
        }
        Object stdId = inspectStd instanceof DynamicObject ? ((DynamicObject) inspectStd).getPkValue() : inspectStd;
        DynamicObject std = BusinessDataServiceHelper.loadSingleFromCache(stdId, "qcbd_inspectionstd");
        for (DynamicObject stdEntry : std.getDynamicObjectCollection("entryentity")) {
            Map<String, Object> values = new HashMap<>(propKeys.size());
            propKeys.forEach(key -> values.put(key, stdEntry.get(key)));
            customFieldValue.put(stdEntry.getLong("id"), values);
        }
        return customFieldValue;
    }

    /**
     * 设置自定义属性值
     */
    public static void setEntryCustomProp(DynamicObject stdEntry, DynamicObject row, Map<Long, Map<String, Object>> customFieldValue) {
        Map<String, Object> values = customFieldValue.get(stdEntry.getLong("id"));
        if (values != null) {
            values.forEach(row::set);
        }
    }

    /**
     * 赋值一行检验项目，seq从1开始
     */
    public static void setStandardProjectRow(DynamicObject stdRow, DynamicObject row, int seq, Map<Long, Map<String, Object>> customFieldValue) {
        InspectStdHelper.setRow(new InspectProjModel(true), stdRow, row, seq - 1, customFieldValue);
    }
}
