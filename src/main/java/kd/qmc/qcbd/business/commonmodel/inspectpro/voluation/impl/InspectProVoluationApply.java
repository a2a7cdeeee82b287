/*
 * Fills an apply-bill material row from a chosen inspection scheme, after running the base class's
 * handling first. voluationFormDeal works through the open form's model and view, while
 * voluationOperateDeal edits the bill's data object directly; both read only the first entryentity
 * row of the scheme. When the join-inspection flag is on, the scheme's standard goes onto the row,
 * and inspItemMatch rebuilds the row's subprojentry from that standard and then overlays
 * department and inspector from the scheme. With an immediate draw, a standard already on the row
 * is kept.
 */
package kd.qmc.qcbd.business.commonmodel.inspectpro.voluation.impl;

import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.qmc.qcbd.business.commonmodel.helper.InspectStdHelper;
import kd.qmc.qcbd.business.commonmodel.inspectpro.InspectDealArgs;
import kd.qmc.qcbd.business.commonmodel.inspectpro.InspectProGlobalCache;
import kd.qmc.qcbd.business.commonmodel.inspectpro.voluation.InspproVoluationKeyModel;
import kd.qmc.qcbd.business.helper.inspectexecute.InspectBillHelper;
import kd.qmc.qcbd.common.enums.InspectApplyEnum;
import kd.qmc.qcbd.common.model.InspectProjModel;
import kd.qmc.qcbd.common.util.ControlUtil;
import kd.qmc.qcbd.common.util.DynamicObjDataUtil;

public class InspectProVoluationApply extends InspectProVoluationBase {

    @Override
    public void voluationFormDeal(InspectDealArgs inspectDealArgs, InspectProGlobalCache cacheInfo, DynamicObject inspectPro, Integer rowIndex) {
        super.voluationFormDeal(inspectDealArgs, cacheInfo, inspectPro, rowIndex);
        IFormView formView = inspectDealArgs.getView();
        IDataModel model = formView.getModel();
        // 检验方案切换赋值
        if (Objects.nonNull(inspectPro)) {
            // Assumes the scheme has at least one entryentity row; only the first row is used.
            DynamicObject proEntry = inspectPro.getDynamicObjectCollection("entryentity").get(0);
            DynamicObject inspectStdPro = proEntry.getDynamicObject("inspectstd");
            // Read from the form model, not the bill object; when the flag is off the form path
            // changes nothing, whereas the operation path clears the row.
            boolean isJoinInspect = DynamicObjDataUtil.getDataModelBooleanData(model, "joininspectflag");
            if (isJoinInspect) {// 参与检验项
                matchJoinProj(inspectDealArgs, formView, rowIndex, model.getEntryRowEntity("materialentry", rowIndex), proEntry, inspectStdPro);
            }
        } else {
            int rowCount = model.getEntryRowCount("materialentry");
            boolean isDrawNow = inspectDealArgs.getDrawNow();
            // Without a scheme, the standard is cleared only when the grid has rows and no
            // immediate draw is pending; e.g. rowCount 3 with drawNow false clears row rowIndex,
            // while drawNow true keeps it.
            if (rowCount > 0 && !isDrawNow) {
                model.setValue("inspectstd", null, rowIndex.intValue());
            }
        }
    }

    @Override
    public void voluationOperateDeal(InspectDealArgs inspectDealArgs, InspectProGlobalCache cacheInfo, DynamicObject inspectPro, Integer rowIndex) {
        super.voluationOperateDeal(inspectDealArgs, cacheInfo, inspectPro, rowIndex);
        InspproVoluationKeyModel voluationKeyModel = inspectDealArgs.getVoluationKeyModel();
        DynamicObject billData = inspectDealArgs.getBillData();
        // rowIndex must be a valid position in the entry collection named by the key model.
        DynamicObject entry = billData.getDynamicObjectCollection(voluationKeyModel.getEntryKey()).get(rowIndex.intValue());
        Boolean drawNow = inspectDealArgs.getDrawNow();
        if (Objects.nonNull(inspectPro)) {
            DynamicObject proEntry = inspectPro.getDynamicObjectCollection("entryentity").get(0);
            if (billData.getBoolean("joininspectflag")) {// 参与检验项
                DynamicObject inspectstdPro = proEntry.getDynamicObject("inspectstd");
                // 非立即抽检或检验方案为空时，赋值检验项
                if (!drawNow.booleanValue() || Objects.isNull(entry.get("inspectstd"))) {
                    entry.set("inspectstd", inspectstdPro);
                    // The bill type name is passed so InspectBillHelper.getStdEntryCustomProp can
                    // look up custom standard-entry properties for this bill type.
                    inspItemMatch(entry, proEntry, inspectstdPro, billData.getDynamicObjectType().getName());
                }
            } else {//不参与检验项
                // With the flag off, the row loses both its standard and its generated sub-items.
                entry.set("inspectstd", null);
                entry.getDynamicObjectCollection("subprojentry").clear();
            }
        } else {
            // Without a scheme, an immediate draw keeps the row's existing standard and sub-items.
            if (!drawNow.booleanValue()) {
                entry.set("inspectstd", null);
                entry.getDynamicObjectCollection("subprojentry").clear();
            }
        }
    }

    private void matchJoinProj(InspectDealArgs inspectDealArgs, IFormView formView, int rowIndex, DynamicObject entry, DynamicObject proEntry, DynamicObject inspectstdPro) {
        IDataModel model = formView.getModel();
        //立即抽检且 检验方案已赋值 不进行修改
        if (!inspectDealArgs.getDrawNow() || Objects.isNull(entry.get("inspectstd"))) {
            // The standard is written through ControlUtil rather than model.setValue, and the
            // sub-items are then rebuilt on the same row entity.
            ControlUtil.setValueWithoutPropchange(model, formView,"inspectstd", inspectstdPro, rowIndex);
            inspItemMatch(entry, proEntry, inspectstdPro, formView.getEntityId());
            // The sub-items were rebuilt directly on the row entity, so the model's entry cache is
            // refreshed and the grid is redrawn to show them.
            model.updateEntryCache(entry.getDynamicObjectCollection("subprojentry"));
            formView.updateView("subprojentry");
        }
    }

    /**
     * 检验依据带出子项
     */
    private static void inspItemMatch(DynamicObject entry, DynamicObject proEntry, DynamicObject inspectstdPro, String entityKey) {
        InspectProjModel projModel = new InspectProjModel(false);
        projModel.setUnitField("unitid");
        DynamicObjectCollection targetProjEntrys = entry.getDynamicObjectCollection("subprojentry");
        // Old sub-items are removed first so the standard's items are not appended after them.
        targetProjEntrys.clear();
        InspectStdHelper.setProjEntryByStd(inspectstdPro, targetProjEntrys, projModel, false, InspectBillHelper.getStdEntryCustomProp(inspectstdPro, entityKey));
        // 表单子项带出后，重新赋值参检部门和参检人员
        Map<Object, DynamicObject> proEntrySubMap = proEntry.getDynamicObjectCollection("subprojentry").stream()
                .collect(Collectors.toMap(o -> o.get("stdentryid"), o -> o));
        // The map above keys the scheme's sub-items by stdentryid, and Collectors.toMap throws
        // IllegalStateException if two share one. Example: the standard yields rows A and B and
        // the scheme has only A, so only row A takes the scheme's department and inspector.
        DynamicObjectCollection projEntrys = entry.getDynamicObjectCollection("subprojentry");
        for (DynamicObject projEntry : projEntrys) {
            DynamicObject proProjEntry = proEntrySubMap.get(projEntry.get("stdentryid"));
            if (Objects.nonNull(proProjEntry)) {
                projEntry.set("joindept", proProjEntry.get("joindept"));
                projEntry.set("joininspector", proProjEntry.get("joininspector"));
            }
            // 参与检验项
            if (projEntry.getBoolean("isjoininspect")) {
                // Rows flagged for joint inspection get status P by enum name; other rows keep
                // whatever setProjEntryByStd gave them.
                projEntry.set("joininspectstatus", InspectApplyEnum.JOININSPECTSTATUS_ENUM.P.name());
            }
        }
    }
}
