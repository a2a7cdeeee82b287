/*
 * Finds which fields of a target entity take part in inspection scheme matching, by reading
 * qcbd_pro_fieldmapconfig records whose entries name that entity. getBillFieldByType limits the
 * configs to the match dimensions chosen on a transaction type. getBillFieldByDimenReflex takes
 * every config for the entity. getProfieldAllDimen lists the profield of every qcbd_pro_matchdimen
 * row. Results are sets, so a field named by several configs appears once.
 */
package kd.qmc.qcbd.business.commonmodel.inspectpro;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 质检维度工具类
 */
public class InspectProDimenHelper {

    /**
     * 根据单据类型取指定实体的字段
     * @param entityName 目标单据（实体）
     * @param transAcType 接口类型配置
     * @return Set<String> 目标单据（实体）相关字段
     */
    public static Set<String> getBillFieldByType(String entityName, DynamicObject transAcType){
        // 返回目标单据（实体）相关字段
        Set<String> billFields = new HashSet<String>();
        // With no transaction type, an empty set is returned without any query.
        if(transAcType == null){
            return billFields;
        }
        DynamicObjectCollection proMatchDimenMuls = transAcType.getDynamicObjectCollection("promatchdimen");
        // The lambda reads fbasedataid with no null check, so every selected promatchdimen item
        // must reference base data.
        Set<Long> proMatchDimenSet = proMatchDimenMuls.stream().map(m -> m.getDynamicObject("fbasedataid").getLong("id")).collect(Collectors.toSet());
        // 返回目标单据（实体）对应的字段反射
        QFilter qFilter = new QFilter("calfield", "in", proMatchDimenSet);
        // This filter selects configs that have any entry for the entity; their other entries are
        // loaded too, which is why the number check below is needed.
        qFilter.and("entryentity.entityobject", "=", entityName);
        Map<Object, DynamicObject> flexDyoMap = BusinessDataServiceHelper.loadFromCache("qcbd_pro_fieldmapconfig", "billfield,entityobject", qFilter.toArray());
        for (DynamicObject value : flexDyoMap.values()) {
            DynamicObjectCollection entrys = value.getDynamicObjectCollection("entryentity");
            for (DynamicObject entry : entrys) {
                // Entries that point to other entities in the same config are skipped by comparing
                // the entity number with entityName.
                if(StringUtils.equals(entityName, entry.getDynamicObject("entityobject").getString("number"))){
                    billFields.add(entry.getString("billfield"));
                }
            }
        }

        return billFields;

    }
    
    
    /**
     * 根据质检方案实体取指定实体的字段
     * @param entityName 目标单据（实体）
     * @return Set<String> 目标单据（实体）相关字段
     */
    @SdkDeprecated
    public static Set<String> getBillFieldByDimenReflex(String entityName){
        // 返回目标单据（实体）相关字段
        Set<String> billFields = new HashSet<String>();
        // 返回目标单据（实体）对应的字段反射

        // Uses the entity filter alone, so fields from every mapping config for the entity are
        // returned.
        Map<Object, DynamicObject> flexDyoMap = BusinessDataServiceHelper.loadFromCache("qcbd_pro_fieldmapconfig", "billfield,entityobject", new QFilter("entryentity.entityobject", "=", entityName).toArray());
        for (DynamicObject value : flexDyoMap.values()) {
            DynamicObjectCollection entrys = value.getDynamicObjectCollection("entryentity");
            for (DynamicObject entry : entrys) {
                if(StringUtils.equals(entityName, entry.getDynamicObject("entityobject").getString("number"))){
                    billFields.add(entry.getString("billfield"));
                }
            }
        }

        return billFields;

    }

    /**
     * 获取质检方案所有维度
     * @return Set<String> 质检方案维度
     */
    public static Set<String> getProfieldAllDimen(){

        // A null filter reads every row of qcbd_pro_matchdimen.
        DynamicObjectCollection dimenReflexCol = QueryServiceHelper.query("qcbd_pro_matchdimen", "profield", null);

        // An empty table yields an empty set.
        return dimenReflexCol.stream().map(o -> o.getString("profield")).collect(Collectors.toSet());
    }

}
