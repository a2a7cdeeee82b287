/*
 * What a project row's sample size is computed from: the sampling scheme, the quantity, its unit
 * and the bill's rounding rule.
 */
package kd.qmc.qcbd.common.model.inspbill.project;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;

public class CkSampleCaleModel {
    private final DynamicObject sampScheme;
    private final BigDecimal qty;
    private final DynamicObject unit;
    private final String sampNumRule;

    public CkSampleCaleModel(DynamicObject sampScheme, BigDecimal qty, DynamicObject unit, String sampNumRule) {
        this.sampScheme = sampScheme;
        this.qty = qty;
        this.unit = unit;
        this.sampNumRule = sampNumRule;
    }

    public DynamicObject getSampScheme() {
        return sampScheme;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public DynamicObject getUnit() {
        return unit;
    }

    public String getSampNumRule() {
        return sampNumRule;
    }
}
