/*
 * Finds the entry of a quality route that a bill row's process sequence and operation number
 * name, among those valid at a given time.
 */
package kd.qmc.qcbd.business.commonmodel.helper;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class RouteProccMatchHelper {

    /**
     * The route's entry with that process sequence and operation number whose effectdate and
     * expdate span the date, a missing bound being open; null when none.
     */
    public static DynamicObject getMatchRouteEntry(Date date, DynamicObject route, String processseq, String operationno) {
        DynamicObject routeObj = BusinessDataServiceHelper.loadSingleFromCache(route.getPkValue(), route.getDynamicObjectType().getName());
        for (DynamicObject entry : routeObj.getDynamicObjectCollection("entryentity")) {
            Date effectDate = (Date) entry.get("effectdate");
            Date expDate = (Date) entry.get("expdate");
            if (StringUtils.equals(processseq, entry.getString("processseq")) && StringUtils.equals(operationno, entry.getString("operationno"))
                    && (effectDate == null || !effectDate.after(date)) && (expDate == null || !expDate.before(date))) {
                return entry;
            }
        }
        return null;
    }
}
