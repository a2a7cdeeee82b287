/*
 * Fills an incoming-material row's inspection standard and inspection sub-items from a chosen
 * scheme, without calling the base class. Both entry points take the standard from the scheme's
 * first entryentity row and rebuild inspsubentity through matchJoinProj. matchJoinProj regenerates
 * the items from that standard, copies department and inspector from the scheme's matching
 * sub-items, and gives each row a new uquuid and check-value string. Both paths then recompute the
 * sample quantities through InspectCommonHelper, the form path after refreshing the model cache.
 */
package kd.qmc.qcbd.business.commonmodel.inspectpro.voluation.impl;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.Uuid16;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.qmc.qcbd.business.commonmodel.helper.InspectStdHelper;
import kd.qmc.qcbd.business.commonmodel.inspectpro.InspectDealArgs;
import kd.qmc.qcbd.business.commonmodel.inspectpro.InspectProGlobalCache;
import kd.qmc.qcbd.business.commonmodel.inspectpro.voluation.InspproVoluationKeyModel;
import kd.qmc.qcbd.business.helper.inspectexecute.InspectBillHelper;
import kd.qmc.qcbd.business.helper.inspectexecute.InspectCkvalHelper;
import kd.qmc.qcbd.business.helper.inspectexecute.InspectCommonHelper;
import kd.qmc.qcbd.common.model.InspectProjModel;
import kd.qmc.qcbd.common.util.ControlUtil;

public class InspectProVoluationJoinInspect extends InspectProVoluationBase {
    @Override
    public void voluationFormDeal(InspectDealArgs inspectDealArgs, InspectProGlobalCache cacheInfo, DynamicObject inspectPro, Integer rowIndex) {
        IFormView formView = inspectDealArgs.getView();
        IDataModel model = formView.getModel();
        InspproVoluationKeyModel voluationKeyModel = inspectDealArgs.getVoluationKeyModel();
        String inspectStdKey = voluationKeyModel.getInspectStdKey();
        if (Objects.nonNull(inspectPro)) {
            DynamicObject proEntry = inspectPro.getDynamicObjectCollection("entryentity").get(0);
            DynamicObject inspectStdPro = proEntry.getDynamicObject("inspectstd");
            // There is no draw-now or join-flag check here, so a scheme always replaces the
            // standard and the sub-items.
            ControlUtil.setValueWithoutPropchange(model, formView, "inspectionstd", inspectStdPro, rowIndex.intValue());
            matchJoinProj(model.getEntryRowEntity("matintoentity", rowIndex), proEntry, formView.getEntityId());
            // The cache is refreshed after the sub-items are rebuilt on the row entity and before
            // sample quantities are recomputed from it.
            model.updateCache();
            InspectCommonHelper.updateSampAndProjSampQtyCommon(rowIndex, model, formView, BigDecimal.ZERO, Boolean.FALSE);
            formView.updateView("inspsubentity");
        } else {
            int rowCount = model.getEntryRowCount("matintoentity");
            // Without a scheme, the field named by the key model's getInspectStdKey is cleared,
            // and only when matintoentity has rows; the sub-items stay.
            if (rowCount > 0)
                model.setValue(inspectStdKey, null, rowIndex.intValue());
        }
    }

    @Override
    public void voluationOperateDeal(InspectDealArgs inspectDealArgs, InspectProGlobalCache cacheInfo, DynamicObject inspectPro, Integer rowIndex) {
        InspproVoluationKeyModel voluationKeyModel = inspectDealArgs.getVoluationKeyModel();
        DynamicObject billData = inspectDealArgs.getBillData();
        DynamicObjectCollection entrys = billData.getDynamicObjectCollection(voluationKeyModel.getEntryKey());
        DynamicObject entry = entrys.get(rowIndex.intValue());
        if (Objects.nonNull(inspectPro)) {
            DynamicObject proEntry = inspectPro.getDynamicObjectCollection("entryentity").get(0);
            DynamicObject inspectStdPro = proEntry.getDynamicObject("inspectstd");
            entry.set("inspectionstd", inspectStdPro);
            matchJoinProj(entry, proEntry, billData.getDynamicObjectType().getName());
            InspectCommonHelper.updateProjSampQty(billData, entry);
        } else {
            // Only the standard is cleared; existing inspsubentity rows remain.
            entry.set("inspectionstd", null);
        }
    }

    private void matchJoinProj(DynamicObject entry, DynamicObject proEntry, String entityKey) {
        // Built before the target is cleared; a duplicate stdentryid among the scheme's sub-items
        // makes Collectors.toMap throw IllegalStateException.
        Map<Object, DynamicObject> proEntrySubMap = proEntry.getDynamicObjectCollection("subprojentry").stream()
                .collect(Collectors.toMap(o -> o.get("stdentryid"), o -> o));
        DynamicObjectCollection projEntrys = entry.getDynamicObjectCollection("inspsubentity");
        // 重新选择质检方案后，清除原子项重新带出
        projEntrys.clear();
        InspectProjModel projModel = new InspectProjModel(true);
        DynamicObject stdObj = proEntry.getDynamicObject("inspectstd");
        InspectStdHelper.setProjEntryByStd(stdObj, projEntrys, projModel, true, InspectBillHelper.getStdEntryCustomProp(stdObj, entityKey));
        for (DynamicObject projEntry : projEntrys) {
            DynamicObject proProjEntry = proEntrySubMap.get(projEntry.get("stdentryid"));
            if (Objects.nonNull(proProjEntry)) {
                projEntry.set("joindept", proProjEntry.get("joindept"));
                projEntry.set("joininspector", proProjEntry.get("joininspector"));
            }
            // Each rebuilt row gets a fresh uquuid, so regenerated rows do not carry over the
            // identifiers of the cleared ones.
            projEntry.set("uquuid", Uuid16.create().toString());
            projEntry.set("projckvalstr", InspectCkvalHelper.getCkValStr());
        }
    }
}
