/*
 * The result of a sample computation: the sample size of a project row.
 */
package kd.qmc.qcbd.common.model.inspbill.project;

import java.math.BigDecimal;

public class CkSampleCaleResModel {
    private BigDecimal sampleSize;

    public BigDecimal getSampleSize() {
        return sampleSize;
    }

    public void setSampleSize(BigDecimal sampleSize) {
        this.sampleSize = sampleSize;
    }
}
