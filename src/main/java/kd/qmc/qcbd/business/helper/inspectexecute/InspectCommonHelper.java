/*
 * Reads and refreshes the sampling data of an incoming inspection bill.
 */
package kd.qmc.qcbd.business.helper.inspectexecute;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.qmc.qcbd.common.model.inspbill.project.CkSampleCaleModel;

public class InspectCommonHelper {

    /**
     * 抽样规则
     */
    public static String getSampNumRule(DynamicObject bill) {
        return bill.getString("sampnumrule");
    }

    /**
     * Recomputes the sample size of every project row of material row rowIndex, then redraws them.
     * No caller shows what qty and isChange change; they are kept for callers only.
     */
    public static void updateSampAndProjSampQtyCommon(int rowIndex, IDataModel model, IFormView view, BigDecimal qty, Boolean isChange) {
        DynamicObject matRow = model.getEntryRowEntity("matintoentity", rowIndex);
        String sampNumRule = getSampNumRule(model.getDataEntity());
        for (DynamicObject projRow : matRow.getDynamicObjectCollection("inspsubentity")) {
            CkSampleCaleModel sampleModel = new CkSampleCaleModel(projRow.getDynamicObject("projsamp"), matRow.getBigDecimal("materialqty"), matRow.getDynamicObject("unit"), sampNumRule);
            InspectBillSampleHelper.setCKProjectSampleRow(matRow, projRow, InspectBillSampleHelper.getSampleInfo(sampleModel));
        }
        view.updateView("sampqty", rowIndex);
        view.updateView("inspsubentity");
    }
}
