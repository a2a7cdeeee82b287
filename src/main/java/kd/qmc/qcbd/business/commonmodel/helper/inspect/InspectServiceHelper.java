/*
 * Keeps the sample records of an incoming inspection bill in step with its project rows.
 */
package kd.qmc.qcbd.business.commonmodel.helper.inspect;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.IFormView;

public class InspectServiceHelper {

    /**
     * 清除样本信息：empties the material row's sample records and, given a view, redraws them.
     */
    public static void clearExampleInfo(DynamicObject matRow, IFormView view) {
        matRow.getDynamicObjectCollection("sampleentity").clear();
        if (view != null) {
            view.updateView("sampleentity");
        }
    }
}
