// Stand-in for the ERP platform: a form view over a data model, with no screen; it keeps the
// tips it was asked to show and the enabled state set per row and field, for its caller to read.
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;

public class BillFormView implements IFormView {
    private final IDataModel model;
    private final List<String> tips = new ArrayList<>();
    private final Map<String, Boolean> enables = new HashMap<>();

    public BillFormView(IDataModel model) {
        this.model = model;
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    @Override
    public String getEntityId() {
        return model.getDataEntity().getDynamicObjectType().getName();
    }

    // Nothing is drawn, so there is nothing to redraw.
    @Override
    public void updateView(String key) {
    }

    @Override
    public void updateView(String key, int rowIndex) {
    }

    @Override
    public void showTipNotification(String tip) {
        tips.add(tip);
    }

    public List<String> getTips() {
        return tips;
    }

    @Override
    public void setEnable(Boolean value, int rowIndex, String... keys) {
        for (String key : keys) {
            enables.put(rowIndex + "/" + key, value);
        }
    }

    /** The enabled state last set for the field in that row, or null when none was set. */
    public Boolean getEnable(int rowIndex, String key) {
        return enables.get(rowIndex + "/" + key);
    }
}
