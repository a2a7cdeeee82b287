/*
 * Writes form values without the property-change handling that a user's edit would start.
 */
package kd.qmc.qcbd.common.util;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;

public class ControlUtil {

    /**
     * Writes the value inside beginInit/endInit, then redraws the cell.
     */
    public static void setValueWithoutPropchange(IDataModel model, IFormView view, String key, Object value, int row) {
        model.beginInit();
        model.setValue(key, value, row);
        model.endInit();
        view.updateView(key, row);
    }
}
