/*
 * Computes the sample sizes of the inspection bill's project rows and keeps the material row's
 * sample quantity at the largest of them.
 */
package kd.qmc.qcbd.business.helper.inspectexecute;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.qmc.qcbd.common.model.inspbill.project.CkSampleCaleModel;
import kd.qmc.qcbd.common.model.inspbill.project.CkSampleCaleResModel;

public class InspectBillSampleHelper {

    /**
     * The sample size: the quantity times the scheme's samprate / 100, at most the quantity (the
     * whole quantity without a scheme), kept to the unit's precision and rounded by the rule, a
     * RoundingMode name, UP when empty.
     */
    public static CkSampleCaleResModel getSampleInfo(CkSampleCaleModel sampleModel) {
        BigDecimal qty = sampleModel.getQty();
        DynamicObject sampScheme = sampleModel.getSampScheme();
        BigDecimal sampleSize = qty;
        if (sampScheme != null) {
            sampleSize = qty.multiply(sampScheme.getBigDecimal("samprate")).divide(BigDecimal.valueOf(100)).min(qty);
        }
        DynamicObject unit = sampleModel.getUnit();
        int precision = unit == null ? 0 : (int) unit.getLong("precision");
        String rule = sampleModel.getSampNumRule();
        CkSampleCaleResModel sampleResModel = new CkSampleCaleResModel();
        sampleResModel.setSampleSize(sampleSize.setScale(precision, RoundingMode.valueOf(StringUtils.isEmpty(rule) ? "UP" : rule)));
        return sampleResModel;
    }

    /**
     * 设置项目样本量，物料行样本量取各项目最大值
     */
    public static void setCKProjectSampleRow(DynamicObject matRow, DynamicObject projRow, CkSampleCaleResModel sampleResModel) {
        projRow.set("projsampqty", sampleResModel.getSampleSize());
        matRow.set("sampqty", matRow.getDynamicObjectCollection("inspsubentity").stream().map(row -> row.getBigDecimal("projsampqty"))
                .filter(Objects::nonNull).max(BigDecimal::compareTo).orElse(null));
    }
}
