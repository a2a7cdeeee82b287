/*
 * Does the host's part for the main flow, over the platform stand-in: saves a sampling scheme and
 * an inspection standard, opens an incoming inspection bill on a model and a view, changes the
 * material row's standard and prints the project rows that the library builds.
 */
package kd.qmc.qcbd.example;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.BillDataModel;
import kd.bos.form.BillFormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.qmc.qcbd.business.commonmodel.helper.InspectStdHelper;

public class InspectStdExample {

    public static void main(String[] args) {
        DynamicObject sampScheme = new DynamicObject("qcbd_sampscheme");
        sampScheme.set("id", 10L);
        sampScheme.set("samprate", new BigDecimal("10"));
        DynamicObject std = new DynamicObject("qcbd_inspectionstd");
        std.set("id", 1L);
        String[] contents = {"外观", "尺寸"};
        for (int i = 0; i < contents.length; i++) {
            DynamicObject stdEntry = std.getDynamicObjectCollection("entryentity").addNew();
            stdEntry.set("id", 11L + i);
            stdEntry.set("isjoininspect", Boolean.TRUE);
            stdEntry.set("checkcontent", contents[i]);
            // The first entry is sampled by the scheme, the second inspects all that was sent.
            stdEntry.set("projsamp", i == 0 ? sampScheme : null);
        }
        SaveServiceHelper.save(new DynamicObject[]{sampScheme, std});

        DynamicObject unit = new DynamicObject("bd_measureunits");
        unit.set("id", 20L);
        unit.set("precision", 0);
        DynamicObject bill = new DynamicObject("qcbd_incominspect");
        DynamicObject matRow = bill.getDynamicObjectCollection("matintoentity").addNew();
        matRow.set("materialqty", new BigDecimal("200"));
        matRow.set("rinsqty", new BigDecimal("50"));
        matRow.set("unit", unit);
        BillFormView view = new BillFormView(new BillDataModel(bill));

        InspectStdHelper.inspectionstdChange(bill, view, BusinessDataServiceHelper.loadSingleFromCache(1L, "qcbd_inspectionstd"), 0);

        for (DynamicObject projRow : matRow.getDynamicObjectCollection("inspsubentity")) {
            System.out.println("seq " + projRow.get("seq") + "  " + projRow.get("checkcontent") + "  projsampqty " + projRow.get("projsampqty"));
        }
        System.out.println("sampqty " + matRow.get("sampqty"));
    }
}
