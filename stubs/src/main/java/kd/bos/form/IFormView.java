// Stand-in for the ERP platform: an open form, the view over its data model.
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;

public interface IFormView {

    IDataModel getModel();

    String getEntityId();

    void updateView(String key);

    void updateView(String key, int rowIndex);

    void showTipNotification(String tip);

    void setEnable(Boolean value, int rowIndex, String... keys);
}
