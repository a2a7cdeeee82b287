/*
 * The default scheme factory: from the scheme's first entryentity row it fills the department,
 * inspector, standard, sampling scheme and workshop fields that the key model names, skipping a
 * key left empty. Without a scheme those fields are cleared. The form path writes through the
 * view's model; the operation path writes the bill's entry row.
 */
package kd.qmc.qcbd.business.commonmodel.inspectpro.voluation.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.qmc.qcbd.business.commonmodel.inspectpro.InspectDealArgs;
import kd.qmc.qcbd.business.commonmodel.inspectpro.InspectProGlobalCache;
import kd.qmc.qcbd.business.commonmodel.inspectpro.voluation.InspproVoluationKeyModel;
import kd.qmc.qcbd.business.commonmodel.inspectpro.voluation.factory.InspectProVoluationFactory;

public class InspectProVoluationBase implements InspectProVoluationFactory {

    @Override
    public void voluationFormDeal(InspectDealArgs inspectDealArgs, InspectProGlobalCache cacheInfo, DynamicObject inspectPro, Integer rowIndex) {
        IDataModel model = inspectDealArgs.getView().getModel();
        getProValues(inspectDealArgs.getVoluationKeyModel(), inspectPro).forEach((key, value) -> model.setValue(key, value, rowIndex));
    }

    @Override
    public void voluationOperateDeal(InspectDealArgs inspectDealArgs, InspectProGlobalCache cacheInfo, DynamicObject inspectPro, Integer rowIndex) {
        InspproVoluationKeyModel voluationKeyModel = inspectDealArgs.getVoluationKeyModel();
        DynamicObject entry = inspectDealArgs.getBillData().getDynamicObjectCollection(voluationKeyModel.getEntryKey()).get(rowIndex);
        getProValues(voluationKeyModel, inspectPro).forEach(entry::set);
    }

    // The form field keys with the scheme values they take; null values without a scheme.
    private static Map<String, Object> getProValues(InspproVoluationKeyModel voluationKeyModel, DynamicObject inspectPro) {
        DynamicObject proEntry = inspectPro == null ? null : inspectPro.getDynamicObjectCollection("entryentity").get(0);
        String[] keys = {voluationKeyModel.getInspectDeptKey(), voluationKeyModel.getInspectUserKey(), voluationKeyModel.getInspectStdKey(),
                voluationKeyModel.getInspectSampKey(), voluationKeyModel.getInspectWsKey()};
        String[] proKeys = {"inspectdept", "inspectuser", "inspectstd", "inspectsamp", "inspectws"};
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            if (StringUtils.isNotEmpty(keys[i])) {
                values.put(keys[i], proEntry == null ? null : proEntry.get(proKeys[i]));
            }
        }
        return values;
    }
}
