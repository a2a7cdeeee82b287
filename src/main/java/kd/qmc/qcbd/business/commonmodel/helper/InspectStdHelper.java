/*
 * Copies inspection-standard and inspection-item data into the inspection project entry rows of a
 * bill, and checks quantitative limits and specification values while fields are posted back.
 * setProjEntryByStd and inspectStdAfterF7 append rows and fill each one through setRow.
 * checkItemAfterF7 overwrites or inserts rows from the current row onward through copyItemData,
 * then renumbers seq. inspectionstdChange rebuilds the project subentry of one material row,
 * computes sample data for each new row, refreshes the view and clears sample info. The validation
 * methods cancel the BeforeFieldPostBackEvent and show a tip when a rule is broken. All methods
 * are static and share no state.
 */
package kd.qmc.qcbd.business.commonmodel.helper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.data.ParameterHelper;
import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.IFormView;
import kd.bos.form.events.BeforeFieldPostBackEvent;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.qmc.qcbd.business.commonmodel.helper.inspect.InspectServiceHelper;
import kd.qmc.qcbd.business.helper.inspectexecute.InspectBillHelper;
import kd.qmc.qcbd.business.helper.inspectexecute.InspectBillSampleHelper;
import kd.qmc.qcbd.business.helper.inspectexecute.InspectCommonHelper;
import kd.qmc.qcbd.common.constant.basedata.inspectstd.InspectstdConst;
import kd.qmc.qcbd.common.model.InspectProjModel;
import kd.qmc.qcbd.common.model.inspbill.project.CkSampleCaleModel;
import kd.qmc.qcbd.common.model.inspbill.project.CkSampleCaleResModel;
import kd.qmc.qcbd.common.util.BigDecimalUtil;
import kd.qmc.qcbd.common.util.ControlUtil;
import kd.qmc.qcbd.common.util.DynamicObjDataUtil;
import kd.qmc.qcbd.common.util.DynamicObjUtil;
import kd.qmc.qcbd.common.util.StringQMCUtil;
import kd.sdk.annotation.SdkDeprecated;

/**
 * Holder of static helpers only; besides the objects passed in, the methods read data through
 * BusinessDataServiceHelper, and getIsNotAllSelected also reads the current request's user option.
 */
public class InspectStdHelper {

    /**
     * 根据标准设置检验项目分录
     *
     * @param inspectStd       检验标准
     * @param projEntrys       检验项目分录
     * @param projModel        字段别名实体
     * @param isJoinInspect    检验
     * @param customFieldValue 自定义属性值
     */
    public static void setProjEntryByStd(DynamicObject inspectStd, DynamicObjectCollection projEntrys,
                                         InspectProjModel projModel, boolean isJoinInspect,
                                         Map<Long, Map<String, Object>> customFieldValue) {
        // A null standard returns at once and leaves projEntrys untouched.
        if (Objects.isNull(inspectStd)) {
            return;
        }
        DynamicObjectCollection stdEntrys = inspectStd.getDynamicObjectCollection("entryentity");
        // When isJoinInspect is true, only entries flagged isjoininspect are copied; for example,
        // 5 standard entries with 2 unflagged give 3 new rows.
        if (isJoinInspect) {
            // 过滤出检验
            stdEntrys.removeIf(o -> !o.getBoolean("isjoininspect"));
        }
        if (!CollectionUtils.isEmpty(stdEntrys)) {
            // The index i within the standard's entries is passed as seq, so setRow numbers these
            // rows i + 1 whatever rows projEntrys already holds.
            for (int i = 0; i < stdEntrys.size(); i++) {
                DynamicObject inspsubEntry = projEntrys.addNew();
                setRow(projModel, stdEntrys.get(i), inspsubEntry, i, customFieldValue);
            }
        }
    }

    /**
     * F7选择后，默认带出
     *
     * @param selectedRowColls
     * @param projEntrys(进货待检检验项目分录)
     * @param projModel
     * @param isNotAllSelected
     */
    public static void inspectStdAfterF7(ListSelectedRowCollection selectedRowColls, DynamicObjectCollection projEntrys,
                                         InspectProjModel projModel, boolean isNotAllSelected, String entityKey) {
        // 获取标准id和分录id
        Set<Long> pkValues = Arrays.stream(selectedRowColls.getPrimaryKeyValues()).map(o -> Long.valueOf(o.toString())).collect(Collectors.toSet());
        // Entry primary keys of the selected list rows; they are consulted only when
        // isNotAllSelected is true, to keep just the picked standard entries.
        Set<Object> entryPkValues = Arrays.stream(selectedRowColls.getEntryPrimaryKeyValues()).collect(Collectors.toSet());
        // 查询选择的数据
        String selectFields = String.join(",", "isjoininspect", "checkitems", "unit", "checkcontent", "checkmethod", "checkbasis", "checkinstruct", "checkfreq", "keyquality", "normtype", "matchflag",
                "specvalue", "topvalue", "downvalue", "projsamp");
        QFilter qFilter = new QFilter("id", "in", pkValues);
        // Loads all selected standards in one query, restricted to the fields that setRow copies.
        DynamicObject[] inspectStds = BusinessDataServiceHelper.load("qcbd_inspectionstd", selectFields, qFilter.toArray());
        // The map is keyed by primary key; if a key repeats, the first object is kept.
        Map<Object, DynamicObject> inspectStdsMap = Arrays.stream(inspectStds).collect(Collectors.toMap(DataEntityBase::getPkValue, item -> item, (a, b) -> a));
        // 设置进货检验项目分录 对应列的值
        for (Object id : pkValues) {
            // 获取标准
            DynamicObject inspectStd = inspectStdsMap.get(id);
            // Custom property values are fetched once per standard and passed to every row built
            // from it.
            Map<Long, Map<String, Object>> customFieldValue = InspectBillHelper.getStdEntryCustomProp(id, entityKey);
            // 获取检验项目
            List<DynamicObject> checkItems = inspectStd.getDynamicObjectCollection("entryentity").stream().filter(o -> o.getBoolean("isjoininspect")).collect(Collectors.toList());
            // Only entries flagged isjoininspect are walked; with isNotAllSelected, entries whose
            // key is not among the selected entry keys are skipped.
            for (int i = 0; i < checkItems.size(); i++) {
                DynamicObject inspectStdEntry = checkItems.get(i);
                if (isNotAllSelected && !entryPkValues.contains(inspectStdEntry.getPkValue())) {
                    continue;
                }
                DynamicObject inspsubEntry = projEntrys.addNew();
                // The row was just appended, so size - 1 is its index and setRow writes seq =
                // size; with 3 rows already present the new row gets seq 4.
                setRow(projModel, inspectStdEntry, inspsubEntry, projEntrys.size() - 1, customFieldValue);
            }
        }
    }

    /**
     * 赋值一行检验项目核心数据
     *
     * @param projModel
     * @param stdEntry
     * @param subProjEntry
     * @param customFieldValue
     */
    public static void setRow(InspectProjModel projModel, DynamicObject stdEntry, DynamicObject subProjEntry, int seq, Map<Long, Map<String, Object>> customFieldValue) {
        // Target field names come from projModel, so one routine fills project entries of
        // different bills whose field names differ.
        subProjEntry.set(projModel.getIsJoinInspectField(), stdEntry.get("isjoininspect"));
        subProjEntry.set(projModel.getCheckItemsField(), stdEntry.get("checkitems"));
        subProjEntry.set(projModel.getUnitField(), stdEntry.get("unit"));
        subProjEntry.set(projModel.getCheckContentField(), stdEntry.get("checkcontent"));
        subProjEntry.set(projModel.getCheckMethodField(), stdEntry.get("checkmethod"));
        subProjEntry.set(projModel.getCheckBasisField(), stdEntry.get("checkbasis"));
        subProjEntry.set(projModel.getCheckInstructField(), stdEntry.get("checkinstruct"));
        subProjEntry.set(projModel.getCheckFreqField(), stdEntry.get("checkfreq"));
        subProjEntry.set(projModel.getKeyQualityField(), stdEntry.get("keyquality"));
        subProjEntry.set(projModel.getNormTypeField(), stdEntry.get("normtype"));
        subProjEntry.set(projModel.getMatchFlagField(), stdEntry.get("matchflag"));
        subProjEntry.set(projModel.getSpecValueField(), stdEntry.get("specvalue"));
        // A referenced sampling scheme is replaced by the full qcbd_sampscheme object loaded from
        // cache by its key; a null reference stays null and clears the field.
        DynamicObject projSamp = stdEntry.getDynamicObject("projsamp");
        if (Objects.nonNull(projSamp)) {
            projSamp = BusinessDataServiceHelper.loadSingleFromCache(projSamp.getPkValue(), "qcbd_sampscheme");
        }
        subProjEntry.set(projModel.getProjSampField(), projSamp);
        // Records which standard entry the row came from.
        subProjEntry.set(projModel.getStdEntryId(), stdEntry.getPkValue());
        // The limits are written only when at least one of them is set; when both are null, any
        // top and down values already on the row are left as they were.
        if (stdEntry.get("topvalue") != null || stdEntry.get("downvalue") != null) {
            subProjEntry.set(projModel.getTopValueField(), stdEntry.get("topvalue"));
            subProjEntry.set(projModel.getDownValueField(), stdEntry.get("downvalue"));
        }
        // seq is 1-based, so index 0 becomes 1.
        subProjEntry.set("seq", seq + 1);
        // 设置自定义属性值
        InspectBillHelper.setEntryCustomProp(stdEntry, subProjEntry, customFieldValue);
    }


    /**
     * 检验项目F7选择后，默认带出
     *
     * @param curProjRowIndex
     * @param selectedRowColls
     * @param projEntrys
     * @param projModel
     * @return
     */
    public static DynamicObjectCollection checkItemAfterF7(int curProjRowIndex, ListSelectedRowCollection selectedRowColls, DynamicObjectCollection projEntrys, InspectProjModel projModel) {
        // Collects every row written or inserted so the caller can act on exactly those rows.
        DynamicObjectCollection returnDyos = new DynamicObjectCollection();
        // 当前选择的检验项目id
        List<Long> pkValues = new ArrayList<>(16);
        // Kept as a list in selection order; a check item picked through several entry rows
        // appears once, so its entries are copied once.
        for (ListSelectedRow selectedRowColl : selectedRowColls) {
            Long primaryKeyValue = Long.valueOf(selectedRowColl.getPrimaryKeyValue().toString());
            if (!pkValues.contains(primaryKeyValue)) {
                pkValues.add(primaryKeyValue);
            }
        }
        Set<Object> entryPkValues = Arrays.stream(selectedRowColls.getEntryPrimaryKeyValues()).collect(Collectors.toSet());
        // The user's list option ismergerows decides whether only the selected entries are used or
        // every entry of each chosen item.
        boolean isNotAllSelected = getIsNotAllSelected();

        String selectFields = String.join(",", "id", "checkcontent", "keyquality", "unit", "checkmethod", "checkbasis", "checkinstruct");
        // Loads all chosen check items in one query with just the content fields that copyItemData
        // needs.
        DynamicObject[] checkItems = BusinessDataServiceHelper.load("qcbd_inspectionitems", selectFields, new QFilter("id", "in", pkValues).toArray());
        Map<Object, DynamicObject> checkItemsMap = Arrays.stream(checkItems).collect(Collectors.toMap(DataEntityBase::getPkValue, item -> item, (a, b) -> a));
        // 设置进货检验项目分录 对应列的值
        int m = 0;
        for (Object id : pkValues) {
            // 获取检验项目
            DynamicObject checkItem = checkItemsMap.get(id);
            DynamicObjectCollection checkItemEntrys = checkItem.getDynamicObjectCollection("entryentity");
            for (DynamicObject checkItemEntry : checkItemEntrys) {
                if (isNotAllSelected && !entryPkValues.contains(checkItemEntry.getPkValue())) {
                    continue;
                }
                int rowIndex = curProjRowIndex + m;
                DynamicObject projEntry;
                // m小于entryPkValues.size()说明 || 多选行中，前面的有选中相同的检验内容，直接替换当前行执行同上操作 || 单选，当前行，当前行多个检验内容
                if (m < entryPkValues.size()) {
                    // The first entryPkValues.size() rows reuse existing rows from the current row
                    // on, so those rows must exist. For example, with the current row 2, one
                    // selected entry key and 3 usable entries, row 2 is overwritten and new rows
                    // are inserted at 3 and 4.
                    projEntry = projEntrys.get(rowIndex);
                } else {
                    // A new empty row of the entry's type is inserted at rowIndex, pushing the
                    // later rows down by one.
                    projEntry = new DynamicObject(projEntrys.getDynamicObjectType());
                    projEntrys.add(rowIndex, projEntry);
                }
                // The item reference is set here because copyItemData copies only the entry's
                // content fields.
                projEntry.set(projModel.getCheckItemsField(), checkItem);
                copyItemData(projEntry, checkItemEntry, projModel, rowIndex);
                returnDyos.add(projEntry);
                m++;
            }
        }
        // Inserts shift every later row, so seq is rewritten from the current row to the end; a
        // row pushed from index 3 to index 5 gets seq 6.
        int nowSize = projEntrys.size();
        for (int i = curProjRowIndex; i < nowSize; i++) {
            projEntrys.get(i).set("seq", i + 1);
        }
        return returnDyos;
    }

    // 替换检验内容
    private static void copyItemData(DynamicObject projEntry, DynamicObject checkItemEntry, InspectProjModel projModel, int rowIndex) {
        // Copies content, method, basis, instruction, key-quality flag and unit; the seq written
        // here is rewritten by the renumbering loop in checkItemAfterF7.
        projEntry.set(projModel.getCheckContentField(), checkItemEntry.get("checkcontent"));
        projEntry.set(projModel.getCheckMethodField(), checkItemEntry.get("checkmethod"));
        projEntry.set(projModel.getCheckBasisField(), checkItemEntry.get("checkbasis"));
        projEntry.set(projModel.getCheckInstructField(), checkItemEntry.get("checkinstruct"));
        projEntry.set(projModel.getKeyQualityField(), checkItemEntry.get("keyquality"));
        projEntry.set(projModel.getUnitField(), checkItemEntry.get("unit"));
        projEntry.set("seq", rowIndex + 1);
    }

    /**
     * 选择标准时过滤匹配标识数据
     *
     * @param event
     * @param model
     * @param entryKey
     * @param fieldkey
     */
    public static void setFilterMatchflag(BeforeF7SelectEvent event, IDataModel model, String entryKey, String fieldkey) {
        // The cast expects the F7 to open a list, whose filter parameter is then adjusted.
        ListShowParameter showParameter = (ListShowParameter) event.getFormShowParameter();
        // Limits the match-flag choices to the entries named "=" and "≠".
        QFilter qFilter = new QFilter("name", "in", new Object[]{"=", "≠"});
        int row = model.getEntryCurrentRowIndex(entryKey);
        // The name filter applies only when the current row's fieldkey value equals the name of
        // NORMTYPEENUM.B; otherwise every flag is listed. Ordering by createtime is always set.
        if (InspectstdConst.NORMTYPEENUM.B.name().equals(model.getValue(fieldkey, row))) {
            showParameter.getListFilterParameter().setFilter(qFilter);
        }
        showParameter.getListFilterParameter().setOrderBy("createtime");
    }

    /**
     * 上限值
     */
    public static void topValueChange(IDataModel model, IFormView view, BeforeFieldPostBackEvent e, DynamicObject matchflagObj, BigDecimal downValue, BigDecimal oldValue) {
        // The new top value comes from the event and the down value from the caller; an empty
        // input becomes null, and valueCheck then does nothing.
        BigDecimal topValue = BigDecimalUtil.toBigDecimalNull(e.getValue());
        valueCheck(model, view, e, matchflagObj, topValue, downValue, oldValue);
    }

    /**
     * 下限值
     *
     * @param model
     * @param view
     * @param e
     * @param matchflagObj
     * @param topValue
     * @param oldValue
     */
    public static void downValueChange(IDataModel model, IFormView view, BeforeFieldPostBackEvent e, DynamicObject matchflagObj, BigDecimal topValue, BigDecimal oldValue) {
        // Mirror of topValueChange: the event supplies the new down value and the caller the
        // current top value.
        BigDecimal downValue = BigDecimalUtil.toBigDecimalNull(e.getValue());
        valueCheck(model, view, e, matchflagObj, topValue, downValue, oldValue);
    }

    /**
     * Rejects a limit being posted when both bounds are zero under an interval flag, or when the
     * down value is not below the top value. The tip names whichever field triggered the event.
     */
    public static void valueCheck(IDataModel model, IFormView view, BeforeFieldPostBackEvent e, DynamicObject matchflagObj, BigDecimal topValue, BigDecimal downValue, BigDecimal oldValue) {
        // No check is made until both bounds have values.
        if (null == topValue || null == downValue) {
            return;
        }
        FieldEdit fieldEdit = (FieldEdit) e.getSource();
        String fieldKey = fieldEdit.getFieldKey();
        int rowIndex = e.getRowIndex();
        String tips = "";
        // 判断是否是0-0
        boolean isNotZeroTopAndDown = topValue.compareTo(BigDecimal.ZERO) != 0 || downValue.compareTo(BigDecimal.ZERO) != 0;
        String matchflagNumber = DynamicObjDataUtil.getDynamicObjectStringData(matchflagObj, "number");
        // Both bounds zero is rejected only when the match flag number is "[ )" or "( ]"; with
        // other flags 0 and 0 passes.
        if (!isNotZeroTopAndDown && !Objects.isNull(matchflagNumber) && StringQMCUtil.inside(matchflagNumber, new String[]{"[ )", "( ]"})) {
            if ("topvalue".equals(fieldKey)) {
                tips = ResManager.loadKDString("请重新输入上限值，上限值和下限值不能同时为0。", "InspectStdHelper_3", "qmc-qcbd-business-commonmodel");
            } else if ("downvalue".equals(fieldKey)) {
                tips = ResManager.loadKDString("请重新输入下限值，上限值和下限值不能同时为0。", "InspectStdHelper_4", "qmc-qcbd-business-commonmodel");
            }
        }

        // Runs only when the bounds are not both zero, so it never overrides the tip above. Equal
        // bounds are rejected: top 5 with down 5 fails, top 5 with down 4 passes.
        if (downValue.compareTo(topValue) >= 0 && "topvalue".equals(fieldKey) && isNotZeroTopAndDown) {
            tips = ResManager.loadKDString("请重新输入上限值，上限值须大于下限值。", "InspectStdHelper_0", "qmc-qcbd-business-commonmodel");
        } else if (downValue.compareTo(topValue) >= 0 && "downvalue".equals(fieldKey) && isNotZeroTopAndDown) {
            tips = ResManager.loadKDString("请重新输入下限值，下限值应小于上限值。", "InspectStdHelper_1", "qmc-qcbd-business-commonmodel");
        }
        // A tip cancels the post-back so the typed value is not applied; the field is redrawn in
        // its row, or at header level when rowIndex is negative.
        if (StringUtils.isNotEmpty(tips)) {
            if (rowIndex >= 0) {
                view.updateView(fieldKey, rowIndex);
            } else {
                view.updateView(fieldKey);
            }
            view.showTipNotification(tips);
            e.setCancel(true);
        }
    }


    /**
     * 验证标准值
     *
     * @param model
     * @param view
     * @param e
     * @param fieldKey
     */
    public static void validSpecValue(IDataModel model, IFormView view, BeforeFieldPostBackEvent e, String fieldKey) {
        // The quantity type is read from the same row as the edited field.
        int rowIndex = e.getRowIndex();
        Object normType = model.getValue("normtype", rowIndex);
        // Only type A values must be numeric; other types accept any text.
        if (InspectstdConst.NORMTYPEENUM.A.name().equals(normType)) {
            String specValue = String.valueOf((Object) e.getValue());
            // An empty value is allowed; any other text that is not a number cancels the post-back
            // and redraws the cell.
            if (StringUtils.isNotEmpty(specValue) && !BigDecimalUtil.stringIsDouble(specValue)) {
                e.setCancel(true);
                view.updateView(fieldKey, rowIndex);
                view.showTipNotification(ResManager.loadKDString("定量指标类型时，标准值只能输入数值。", "InspectStdHelper_2", "qmc-qcbd-business-commonmodel"));
            }
        }
    }

    /**
     * 定量指标是小数精度处理
     *
     * @param model
     * @param view
     * @param newValue
     * @param fieldKey
     */
    @SdkDeprecated
    public static void dealSpecValue(IDataModel model, IFormView view, Object newValue, String fieldKey, int rowIndex) {
        // Normalises a type A value to the string BigDecimalUtil gives at precision 10, and writes
        // it back only when that string differs from the input.
        Object normType = model.getValue("normtype", rowIndex);
        String specValue = String.valueOf(newValue);
        String formatSpecValue = BigDecimalUtil.parserBigDecimalStr(specValue, 10);
        // Nothing is written for type B, for an empty value, or when the value is already in
        // normalised form.
        if (InspectstdConst.NORMTYPEENUM.B.name().equals(normType) || StringUtils.isEmpty(specValue) || formatSpecValue.equals(specValue)) {
            return;
        }
        // The write is made in init mode rather than as a normal edit, and the cell is redrawn.
        ControlUtil.setValueWithoutPropchange(model, view, fieldKey, formatSpecValue, rowIndex);
    }

    /**
     * 检验标准改变时，将检验标准中的规定带入到样本内容中，可修改。
     *
     * @param pcDataEntity
     * @param view
     * @param inspectionStdNew
     * @param matRowIndex
     */
    public static void inspectionstdChange(DynamicObject pcDataEntity, IFormView view, Object inspectionStdNew, int matRowIndex) {
        // Keeps every standard entry, including those not flagged isjoininspect.
        inspectionstdChange(pcDataEntity, view, inspectionStdNew, matRowIndex, false);
    }

    /**
     * 检验标准改变时，将检验标准中的规定带入到样本内容中，可修改。
     *
     * @param pcDataEntity     单据数据
     * @param view
     * @param inspectionStdNew 检验标准
     * @param matRowIndex      物料明清行，从0开始
     * @param filterJoinInsp   是否过滤“是否参与检验”为false的项目，默认false
     */
    public static void inspectionstdChange(DynamicObject pcDataEntity, IFormView view, Object inspectionStdNew, int matRowIndex, boolean filterJoinInsp) {
        // matRowIndex is a 0-based index into matintoentity; an index out of range fails here.
        DynamicObject matRow = pcDataEntity.getDynamicObjectCollection("matintoentity").get(matRowIndex);
        DynamicObjectCollection inspSubEntry = matRow.getDynamicObjectCollection("inspsubentity");
        DynamicObject inspectionstd = (DynamicObject) inspectionStdNew;

        // Existing project rows are always cleared first, so a null standard leaves the material
        // row with no project rows.
        inspSubEntry.clear();
        if (null != inspectionstd) {
            DynamicObjectCollection stdEntry = inspectionstd.getDynamicObjectCollection("entryentity");
            if (filterJoinInsp) {
                stdEntry.removeIf(x -> !x.getBoolean("isjoininspect"));
            }
            //抽样方案id
            Set<Long> inspProjSampidSet = stdEntry.stream().filter(x -> null != x.getDynamicObject("projsamp")).map(x -> x.getDynamicObject("projsamp").getLong("id")).collect(Collectors.toSet());
            // Sampling schemes for all entries are loaded in one cache call keyed by id, not once
            // per row.
            Map<Object, DynamicObject> sampSchemeMap = BusinessDataServiceHelper.loadFromCache(inspProjSampidSet.toArray(), "qcbd_sampscheme");
            //赋值
            int size = stdEntry.size();
            // Custom property values are looked up with the bill's entity type name.
            Map<Long, Map<String, Object>> cacheMap = InspectBillHelper.getStdEntryCustomProp(inspectionstd, pcDataEntity.getDynamicObjectType().getName());
            for (int i = 0; i < size; i++) {
                DynamicObject stdRow = stdEntry.get(i);
                DynamicObject inspsubRow = inspSubEntry.addNew();
                // Rows are numbered 1 to size in the standard's entry order.
                InspectBillHelper.setStandardProjectRow(stdRow, inspsubRow, i + 1, cacheMap);
                // Replaces the scheme reference set by setStandardProjectRow with the cached full
                // object that has the same id.
                inspsubRow.set("projsamp", sampSchemeMap.get(DynamicObjUtil.getLongId(inspsubRow.getDynamicObject("projsamp"))));
                // Must follow the projsamp assignment, because setProjectSample reads the scheme
                // from the row.
                setProjectSample(matRow, inspsubRow, pcDataEntity);
            }
        }

        // Without a view only the data is rebuilt; with one, the entry cache is updated before the
        // subentry is redrawn.
        if (null != view) {
            IDataModel model = view.getModel();
            model.updateEntryCache(inspSubEntry);
            view.updateView("inspsubentity");
        }

        // 清除样本信息
        InspectServiceHelper.clearExampleInfo(matRow, view);
    }

    /**
     * 设置检验样本信息（检验数量、样本量）
     *
     * @param inspsubRow 某个物料明细的某个待检验项目信息
     */
    private static void setProjectSample(DynamicObject matRow, DynamicObject inspsubRow, DynamicObject pcDataEntity) {
        // Starts from an empty result so a row without a sampling scheme still receives a sample
        // size below.
        CkSampleCaleResModel sampleResModel = new CkSampleCaleResModel();
        //抽样方案的检验数量
        DynamicObject projSamp = inspsubRow.getDynamicObject("projsamp");
        // With a scheme, the result is computed from the bill's sample-number rule, the material
        // quantity and the row's unit, taken from unitfield when present and unit otherwise.
        if (Objects.nonNull(projSamp)) {
            //抽样规则
            String rule = InspectCommonHelper.getSampNumRule(pcDataEntity);
            // 物料基本单位/计量单位ID
            DynamicObject unit = matRow.containsProperty("unitfield") ? matRow.getDynamicObject("unitfield") : matRow.getDynamicObject("unit");
            //实例化计算所需信息实体
            CkSampleCaleModel sampleModel = new CkSampleCaleModel(projSamp, matRow.getBigDecimal("materialqty"), unit, rule);
            sampleResModel = InspectBillSampleHelper.getSampleInfo(sampleModel);
        }
        //送检数量
        BigDecimal rinsqty = matRow.getBigDecimal("rinsqty");
        // Without a scheme the whole submitted quantity rinsqty is the sample size; a scheme's
        // computed size stands.
        if (Objects.isNull(projSamp)) {
            sampleResModel.setSampleSize(rinsqty);
        }

        //设置样本信息
        InspectBillSampleHelper.setCKProjectSampleRow(matRow, inspsubRow, sampleResModel);
    }

    /**
     * Reads the current user's ismergerows list option for qcbd_inspectionstd; a missing option
     * gives false.
     */
    private static boolean getIsNotAllSelected() {
        boolean result = false;
        long userId = RequestContext.get().getCurrUserId();
        Object ismergerows = ParameterHelper.getListOption(userId, "qcbd_inspectionstd", "bos_listoptiontpl", null, "ismergerows");
        if (Objects.nonNull(ismergerows)) {
            result = (Boolean) ismergerows;
        }
        return result;
    }

    /**
     * Delegates to InspectBillHelper, giving callers of this class the same custom-property
     * lookup.
     */
    public static Map<Long, Map<String, Object>> getStdEntryCustomProp(Object inspectStdObj, String entityKey) {
        return InspectBillHelper.getStdEntryCustomProp(inspectStdObj, entityKey);
    }
}
