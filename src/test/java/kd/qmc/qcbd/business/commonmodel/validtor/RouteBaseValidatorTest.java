/*
 * Tests RouteBaseValidator through a subclass that points it at the matentry rows. Only bills
 * whose operation option marks them as imported ("importtype") or as coming from the API
 * ("isfromapi" set to "true") are checked. Such a bill gets one error for each row whose route
 * entry is outside its validity period, naming the route number, the process sequence and the
 * operation number.
 */
package kd.qmc.qcbd.business.commonmodel.validtor;

import static kd.qmc.qcbd.TestData.obj;
import static kd.qmc.qcbd.TestData.row;
import static kd.qmc.qcbd.TestData.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;

public class RouteBaseValidatorTest {

    /** Checks the bills' matentry rows, as a bill's own validator names its material entry. */
    private static class MatEntryRouteValidator extends RouteBaseValidator {
        @Override
        protected void setParamModel() {
            matEntryKey = "matentry";
        }
    }

    private static MatEntryRouteValidator validate(OperateOption option) {
        // One day in milliseconds: 24 x 3600 x 1000 = 86,400,000.
        long day = 24L * 3600 * 1000;
        DynamicObject route = obj("t_qroute", 1601L, "number", "R01");
        // Operation 10 is valid from yesterday until tomorrow.
        row(route, "entryentity", 1L, "processseq", "1", "operationno", "10", "effectdate", new Date(System.currentTimeMillis() - day),
                "expdate", new Date(System.currentTimeMillis() + day));
        // Operation 20 has no effectdate and expired yesterday, so it is the only entry out of its
        // period.
        row(route, "entryentity", 2L, "processseq", "1", "operationno", "20", "expdate", new Date(System.currentTimeMillis() - day));
        save(route);
        DynamicObject bill = obj("t_bill16", 1L);
        // Of the three rows, only the one on operation 20 is expected to produce a message.
        // Operation 30 has no route entry at all.
        row(bill, "matentry", 1L, "qroute", route, "route_procentryid", 0L, "srcopentryid", 5L, "processseq", "1", "operationno", "10");
        row(bill, "matentry", 2L, "qroute", route, "route_procentryid", 0L, "srcopentryid", 0L, "processseq", "1", "operationno", "20");
        row(bill, "matentry", 3L, "qroute", route, "route_procentryid", 3L, "srcopentryid", 4L, "processseq", "1", "operationno", "30");
        MatEntryRouteValidator validator = new MatEntryRouteValidator();
        // The data entities and the option must be set before validate(); the error messages are
        // read afterwards.
        validator.setDataEntities(new ExtendedDataEntity[]{new ExtendedDataEntity(bill)});
        validator.setOption(option);
        validator.validate();
        return validator;
    }

    @Test
    public void importedOrApiBillsGetErrorForRouteEntryNotValidNow() {
        OperateOption imported = new OperateOption();
        imported.setVariableValue("importtype", "new");
        OperateOption fromApi = new OperateOption();
        fromApi.setVariableValue("isfromapi", "true");
        for (OperateOption option : Arrays.asList(imported, fromApi)) {
            // Both options give exactly one message, naming route R01, sequence 1 and operation
            // 20.
            assertEquals(Arrays.asList("工艺路线R01，工序序列1，工序号20：不在有效期内。"), validate(option).getErrorMessages());
        }
    }

    @Test
    public void otherSavesAreNotChecked() {
        OperateOption notFromApi = new OperateOption();
        notFromApi.setVariableValue("isfromapi", "false");
        // Neither an empty option nor isfromapi "false" triggers the check, so the expired row
        // goes unreported: the option's value matters, not just whether it is present.
        assertTrue(validate(new OperateOption()).getErrorMessages().isEmpty());
        assertTrue(validate(notFromApi).getErrorMessages().isEmpty());
    }
}
