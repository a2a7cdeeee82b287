/*
 * Checks bills that come in by import or through the API. For each row in a material entry
 * collection that names a quality route but has a zero route process entry id or zero source
 * operation entry id, it looks up the route entry valid now by process sequence and operation
 * number. If none matches, it adds an error to that bill. Subclasses choose the collection in
 * setParamModel, which validate calls first.
 */
package kd.qmc.qcbd.business.commonmodel.validtor;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.service.KDDateUtils;
import kd.qmc.qcbd.business.commonmodel.helper.RouteProccMatchHelper;
import kd.qmc.qcbd.common.util.DynamicObjDataUtil;
import kd.qmc.qcbd.common.util.OppUtil;

public class RouteBaseValidator extends AbstractValidator {
	/**
	 * Key of the entry collection read from each bill; it stays empty unless a subclass sets it in
	 * setParamModel.
	 */
	protected String matEntryKey = "";
	protected String matEntryName = "";
	@Override
	public void validate() {
		setParamModel();
		ExtendedDataEntity[] dataEntity = this.getDataEntities();
		Boolean importFlag = OppUtil.isImport(this.getOption());
		Boolean apiFlag = OppUtil.isFromApi(this.getOption());
		// Bills saved any other way skip the check entirely.
		if (!importFlag && !apiFlag) {
			return;
		}
		// One instant is shared by all rows, so every lookup checks validity at the same time.
		Date now = KDDateUtils.now();
		for(ExtendedDataEntity rowDataEntity:dataEntity){
			DynamicObject billObj = rowDataEntity.getDataEntity();
			DynamicObjectCollection matEntrys = billObj.getDynamicObjectCollection(matEntryKey);
			for (int i = 0; i < matEntrys.size(); i++) {
				DynamicObject matEntry = matEntrys.get(i);
				Long routeProcentryid = DynamicObjDataUtil.getDynamicObjectLongData(matEntry, "route_procentryid");
				Long srcopentryid = DynamicObjDataUtil.getDynamicObjectLongData(matEntry, "srcopentryid");
				DynamicObject qrouteObj = DynamicObjDataUtil.getDynamicObjectDynamicObjectData(matEntry, "qroute");
				String processseq = DynamicObjDataUtil.getDynamicObjectStringData(matEntry, "processseq");
				String operationno = DynamicObjDataUtil.getDynamicObjectStringData(matEntry, "operationno");
				// Both ids must be non-null and at least one must be zero; for example, 0 and 42
				// triggers the lookup, while a null id skips the row.
				if(qrouteObj!=null&&routeProcentryid!=null&&srcopentryid!=null&&(routeProcentryid ==0L||srcopentryid==0L)) {
					//导入进行要校验
					String qrouteno = qrouteObj.getString("number");
					// A null value becomes an empty string, so neither the lookup nor the message
					// receives null.
					if(processseq==null) {
						processseq = "";
					}
					if(operationno==null) {
						operationno = "";
					}
					DynamicObject routeEntry = RouteProccMatchHelper.getMatchRouteEntry(now, qrouteObj, processseq,operationno);
					if(routeEntry==null) {
						String message = String.format(ResManager.loadKDString("工艺路线%1$s，工序序列%2$s，工序号%3$s：不在有效期内。",
								"RouteBaseValidator_0", "qmc-qcbd-business-commonmodel"), qrouteno,processseq,operationno);
						this.addErrorMessage(rowDataEntity, message);
					}
				}

			}
		}
	}
	
	/**
	 * Hook that runs before any data is read; the base version does nothing.
	 */
	protected void setParamModel() {
		
	}
}
