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
        updateProjSampQty(model.getDataEntity(), model.getEntryRowEntity("matintoentity", rowIndex));
        view.updateView("sampqty", rowIndex);
        view.updateView("inspsubentity");
    }

    /**
     * Recomputes the sample size of every project row of the material row from its own projsamp,
     * the row's material quantity and unit, and the bill's sample-number rule.
     */
    public static void updateProjSampQty(DynamicObject bill, DynamicObject matRow) {
        BigDecimal matQty = matRow.getBigDecimal("materialqty");
        DynamicObject unit = matRow.getDynamicObject("unit");
        String sampNumRule = getSampNumRule(bill);
        for (DynamicObject projRow : matRow.getDynamicObjectCollection("inspsubentity")) {
            CkSampleCaleModel sampleModel = new CkSampleCaleModel(projRow.getDynamicObject("projsamp"), matQty, unit, sampNumRule);
            InspectBillSampleHelper.setCKProjectSampleRow(matRow, projRow, InspectBillSampleHelper.getSampleInfo(sampleModel));
        }
    }
}
