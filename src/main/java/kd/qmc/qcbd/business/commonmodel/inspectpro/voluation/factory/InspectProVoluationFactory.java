/*
 * Declares the two hooks that fill an inspection row from a chosen inspection scheme: one for the
 * open form view and one for bill data handled by an operation.
 */
package kd.qmc.qcbd.business.commonmodel.inspectpro.voluation.factory;

import kd.bos.dataentity.entity.DynamicObject;
import kd.qmc.qcbd.business.commonmodel.inspectpro.InspectDealArgs;
import kd.qmc.qcbd.business.commonmodel.inspectpro.InspectProGlobalCache;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public interface InspectProVoluationFactory {
    void voluationFormDeal(InspectDealArgs inspectDealArgs, InspectProGlobalCache cacheInfo, DynamicObject inspectPro, Integer rowIndex);

    void voluationOperateDeal(InspectDealArgs inspectDealArgs, InspectProGlobalCache cacheInfo, DynamicObject inspectPro, Integer rowIndex);
}
