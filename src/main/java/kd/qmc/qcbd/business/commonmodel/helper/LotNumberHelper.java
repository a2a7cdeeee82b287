/*
 * Decides whether entry rows may edit the lotnumber field, based on the enablelot flag of each
 * material's bd_materialinventoryinfo record. The single-row path and the grid-binding path both
 * collect material ids and fetch the records in one query through getMaterialInvInfoMap, keyed by
 * material primary key. Each row's record then goes to updateModelAndView, which disables the
 * field when no record was found. lotnumberCheck answers the same question for one material
 * without touching a view.
 */
package kd.qmc.qcbd.business.commonmodel.helper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.RowDataEntity;
import kd.bos.form.IFormView;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.EntryGridBindDataEvent;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.qmc.qcbd.common.util.DynamicObjDataUtil;
import kd.qmc.qcbd.common.util.StringQMCUtil;
import kd.sdk.annotation.SdkDeprecated;

public class LotNumberHelper {

	@SdkDeprecated
	public static void lotnumberEnable(IDataModel model, IFormView view, DynamicObject materialInfo, int rowIndex,
			Boolean isChange) {
		if (Objects.isNull(materialInfo)) {
			return;
		}
		// The key is cast to Long and then reused as the map key, matching the material primary
		// keys that getMaterialInvInfoMap writes.
		Object matPk = materialInfo.getPkValue();
		Set<Long> materialidSet = new HashSet<>(1);
		materialidSet.add((Long) matPk);
		Map<Object, DynamicObject> materialInvInfoMap = getMaterialInvInfoMap(materialidSet);
		// Null when the material has no inventory record with status C and enable 1, which makes
		// updateModelAndView disable the field.
		DynamicObject materialInvInfo = materialInvInfoMap.get(matPk);
		updateModelAndView(model, view, materialInvInfo, rowIndex, isChange);
	}

	private static void updateModelAndView(IDataModel model, IFormView view, DynamicObject materialInvInfo, int rowIndex,
			Boolean isChange) {
		// Clearing comes before the enable decision, so an old lot number never stays on the row;
		// the grid-binding path passes false so existing values survive a rebind.
		if (isChange) {
			model.setValue("lotnumber", null, rowIndex);
		}
		// A missing inventory record counts as lot control being off.
		if (null != materialInvInfo) {
			view.setEnable(materialInvInfo.getBoolean("enablelot"), rowIndex, "lotnumber");
		} else {
			view.setEnable(Boolean.FALSE, rowIndex, "lotnumber");
		}
	}

	public static void lotnumberEntryGridBind(IDataModel model, IFormView view, EntryGridBindDataEvent e, String entryKey,
			String matKey) {
		if (e.getSource() != null) {
			EntryGrid entryGrid = (EntryGrid) e.getSource();
			// Only the grid for the given entry key is handled; events from other grids are
			// ignored.
			if (entryKey.equals(entryGrid.getEntryKey())) {
				// One batched lookup for all rows before the loop, instead of one query per row.
				Map<Object, DynamicObject> materialInvInfoMap = getMaterialInvInfo(e.getRows(), matKey);
				for (RowDataEntity rowDataEntity : e.getRows()) {
					int rowIndex = rowDataEntity.getRowIndex();
					DynamicObject rowDy = rowDataEntity.getDataEntity();
					// Rows without a material keep whatever enable state they already had.
					if (rowDy != null && rowDy.getDynamicObject(matKey) != null) {
						Long materialID = rowDy.getDynamicObject(matKey).getLong("id");
						Long srcbillid = rowDy.getLong("srcbillid");
						// A row that getMaterialInvInfo skips, for example one with srcbillid 5, gets
						// null here and is disabled, even when another row shares its material.
						updateModelAndView(model, view, srcbillid <= 0L ? materialInvInfoMap.get(materialID) : null, rowIndex, Boolean.FALSE);
					}
				}
			}
		}
	}

	public static boolean lotnumberCheck(DynamicObject materialInfo) {
		if (materialInfo != null) {
			// Like getMaterialInvInfoMap, only a record with status C and enable 1 is used.
			DynamicObject materialInvInfo = BusinessDataServiceHelper.loadSingleFromCache("bd_materialinventoryinfo",
					"enablelot", new QFilter("masterid", "=", materialInfo.getPkValue()).and("status", "=", "C").and("enable", "=", "1").toArray());
			if (null != materialInvInfo && materialInvInfo.getBoolean("enablelot")) {
				return true;
			}
		}
		return false;
	}

	public static Map<Object, DynamicObject> getMaterialInvInfoMap(Set<Long> materialidSet) {
		Map<Object, DynamicObject> mapMaterial = new HashMap<>(16);
		// A null or empty set returns an empty map without querying.
		if (materialidSet != null && materialidSet.size() > 0) {
			QFilter qfilters = new QFilter("masterid", "in", materialidSet);
			// Only inventory records with status C and enable 1 are loaded.
			qfilters.and("status", "=", "C");
			qfilters.and("enable", "=", "1");
			Set<String> propSet = new HashSet<>(10);
			propSet.add("masterid");
			propSet.add("enablelot");
			Map<Object, DynamicObject> mapMaterialInvInfo = BusinessDataServiceHelper.loadFromCache(
					"bd_materialinventoryinfo", StringQMCUtil.getFieldStr(propSet), qfilters.toArray(), null);
			for (Map.Entry<Object, DynamicObject> entry : mapMaterialInvInfo.entrySet()) {
				DynamicObject invInfo = entry.getValue();
				// The result is keyed by the referenced material's primary key, not the inventory
				// record id; if two records share a material, the last one iterated wins.
				DynamicObject materialObj = DynamicObjDataUtil.getDynamicObjectDynamicObjectData(invInfo, "masterid");
				if (materialObj != null) {
					mapMaterial.put(materialObj.getPkValue(), invInfo);
				}
			}
			return mapMaterial;
		} else {
			return mapMaterial;
		}
	}

	public static Map<Object, DynamicObject> getMaterialInvInfo(List<RowDataEntity> rows, String matKey) {
		Set<Long> materialidSet = new HashSet<>();
		for (RowDataEntity rowDataEntity : rows) {
			DynamicObject rowDy = rowDataEntity.getDataEntity();
			if (rowDy == null) {
				continue;
			}
			Long srcbillid = rowDy.getLong("srcbillid");
			// Only rows that have a material and a srcbillid of 0 or less are collected: srcbillid
			// 0 is included, 12 is not.
			if (rowDy.getDynamicObject(matKey) != null && srcbillid != null && srcbillid <= 0L) {
				materialidSet.add(rowDy.getDynamicObject(matKey).getLong("id"));
			}
		}
		return getMaterialInvInfoMap(materialidSet);
	}
}
