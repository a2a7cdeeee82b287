/*
 * Tests how an inspection scheme's values are filled into bills. It covers the dimension helper's
 * mapping from match dimensions to bill fields, and three fillers (apply bill, joint-inspection
 * bill and the args' default factory) on both the form path and the operate path. Each test builds
 * a bill in memory, wraps it via args() in a BillFormView over the same objects, and passes either
 * the scheme from scheme() or null. Passing null is expected to clear filled fields, except where
 * drawNow keeps a standard already drawn on the apply bill.
 */
package kd.qmc.qcbd.business.commonmodel.inspectpro;

import static kd.qmc.qcbd.TestData.obj;
import static kd.qmc.qcbd.TestData.row;
import static kd.qmc.qcbd.TestData.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.BillDataModel;
import kd.bos.form.BillFormView;
import kd.qmc.qcbd.business.commonmodel.inspectpro.voluation.InspproVoluationKeyModel;
import kd.qmc.qcbd.business.commonmodel.inspectpro.voluation.impl.InspectProVoluationApply;
import kd.qmc.qcbd.business.commonmodel.inspectpro.voluation.impl.InspectProVoluationJoinInspect;

public class InspectProTest {
    private static final DynamicObject DEPT = obj("bos_adminorg", 1L);
    private static final DynamicObject USER = obj("bos_user", 2L);
    private static final DynamicObject JOIN_DEPT = obj("bos_adminorg", 3L);

    /**
     * Reads one property from each row in row order, giving null where a row lacks it, so the
     * assertions also check row count and order.
     */
    private static List<Object> values(DynamicObjectCollection rows, String key) {
        return rows.stream().map(row -> row.get(key)).collect(Collectors.toList());
    }

    // A saved standard whose first entry is joined and sampled at 10%, and an inspection scheme on
    // it that names the department, the inspector and the first entry's joining department.
    private static DynamicObject scheme() {
        // The 10% sampling rate behind the sample-size assertions: 205 becomes 20 and 3 becomes
        // 0.3.
        DynamicObject sampScheme = obj("qcbd_sampscheme", 1300L, "samprate", new BigDecimal("10"));
        DynamicObject std = obj("qcbd_inspectionstd", 1301L);
        // Only this entry is joined and carries unit 7 and the sampling scheme. The join-inspect
        // tests expect it to be the only sub-item copied.
        row(std, "entryentity", 13011L, "isjoininspect", true, "checkcontent", "a", "unit", obj("bd_measureunits", 7L), "projsamp", sampScheme);
        row(std, "entryentity", 13012L, "isjoininspect", false, "checkcontent", "b");
        // Only the standard and its sampling scheme are saved, so fillers can load them by id. The
        // scheme itself is handed over as an object.
        save(sampScheme, std);
        DynamicObject pro = obj("qcbd_inspectpro", 130L);
        DynamicObject proEntry = row(pro, "entryentity", 1L, "inspectstd", std, "inspectdept", DEPT, "inspectuser", USER, "inspectws", obj("t_ws", 4L));
        // stdentryid 13011 ties the joining department to the first standard entry, so only
        // sub-item "a" is expected to receive JOIN_DEPT.
        row(proEntry, "subprojentry", 1L, "stdentryid", 13011L, "joindept", JOIN_DEPT);
        return pro;
    }

    /**
     * entryKey names the bill entry to fill. The dept and user keys name the entry fields that
     * receive the scheme's inspectdept and inspectuser.
     */
    private static InspectDealArgs args(DynamicObject bill, String entryKey) {
        InspectDealArgs args = new InspectDealArgs();
        args.setBillData(bill);
        args.setView(new BillFormView(new BillDataModel(bill)));
        InspproVoluationKeyModel keyModel = args.getVoluationKeyModel();
        keyModel.setEntryKey(entryKey);
        keyModel.setInspectDeptKey("dept");
        keyModel.setInspectUserKey("user");
        return args;
    }

    @Test
    public void dimenHelperFindsBillFieldsOfMatchDimensions() {
        DynamicObject material = obj("qcbd_pro_matchdimen", 121L, "profield", "material");
        DynamicObject supplier = obj("qcbd_pro_matchdimen", 122L, "profield", "supplier");
        // Entity objects are keyed by their number string rather than a long id, and
        // getBillFieldByType is called with that number.
        DynamicObject entity = obj("bos_entityobject", "t_bill12", "number", "t_bill12");
        DynamicObject materialConfig = obj("qcbd_pro_fieldmapconfig", 1201L, "calfield", material);
        row(materialConfig, "entryentity", 1L, "entityobject", entity, "billfield", "materialid");
        // Maps to another entity, so "mat" must not show up for t_bill12.
        row(materialConfig, "entryentity", 2L, "entityobject", obj("bos_entityobject", "t_other", "number", "t_other"), "billfield", "mat");
        DynamicObject supplierConfig = obj("qcbd_pro_fieldmapconfig", 1202L, "calfield", supplier);
        row(supplierConfig, "entryentity", 1L, "entityobject", entity, "billfield", "supplierid");
        save(material, supplier, materialConfig, supplierConfig);
        DynamicObject transAcType = obj("t_transtype", 1L);
        // The transaction type lists only the material dimension, so only materialid is expected
        // back; a null type gives an empty set.
        row(transAcType, "promatchdimen", 1L, "fbasedataid", material);

        assertEquals(new HashSet<>(Arrays.asList("materialid")), InspectProDimenHelper.getBillFieldByType("t_bill12", transAcType));
        assertTrue(InspectProDimenHelper.getBillFieldByType("t_bill12", null).isEmpty());
        // Without a transaction type, every saved config for the entity counts, which gives both
        // fields.
        assertEquals(new HashSet<>(Arrays.asList("materialid", "supplierid")), InspectProDimenHelper.getBillFieldByDimenReflex("t_bill12"));
        assertEquals(new HashSet<>(Arrays.asList("material", "supplier")), InspectProDimenHelper.getProfieldAllDimen());
    }

    @Test
    public void applyFormPathFillsStandardAndSubItemsFromScheme() {
        DynamicObject bill = obj("t_apply13", 1L, "joininspectflag", true);
        // The keyed fields exist but are null, so the assertions show that the filler set them on
        // row 0.
        DynamicObject entry = row(bill, "materialentry", 1L, "inspectstd", null, "dept", null, "user", null);
        InspectDealArgs args = args(bill, "materialentry");

        new InspectProVoluationApply().voluationFormDeal(args, new InspectProGlobalCache(), scheme(), 0);

        assertEquals(1301L, entry.getDynamicObject("inspectstd").getPkValue());
        assertSame(DEPT, entry.get("dept"));
        assertSame(USER, entry.get("user"));
        DynamicObjectCollection subRows = entry.getDynamicObjectCollection("subprojentry");
        // One sub row per standard entry, in entry order, including the non-joined "b". The unit
        // is copied into unitid, and "P" marks only the joined entry.
        assertEquals(Arrays.asList("a", "b"), values(subRows, "checkcontent"));
        assertEquals(7L, subRows.get(0).getDynamicObject("unitid").getPkValue());
        assertEquals(Arrays.asList(JOIN_DEPT, null), values(subRows, "joindept"));
        assertEquals(Arrays.asList("P", null), values(subRows, "joininspectstatus"));

        // With drawNow true, a null scheme leaves the standard in place. With it false, the same
        // call clears the standard.
        args.setDrawNow(true);
        new InspectProVoluationApply().voluationFormDeal(args, new InspectProGlobalCache(), null, 0);
        assertEquals(1301L, entry.getDynamicObject("inspectstd").getPkValue());
        args.setDrawNow(false);
        new InspectProVoluationApply().voluationFormDeal(args, new InspectProGlobalCache(), null, 0);
        assertNull(entry.get("inspectstd"));
    }

    @Test
    public void applyOperatePathKeepsDrawnStandardAndClearsWithoutJoinOrScheme() {
        DynamicObject bill = obj("t_apply13", 2L, "joininspectflag", true);
        DynamicObject drawn = obj("qcbd_inspectionstd", 1399L);
        DynamicObject entry = row(bill, "materialentry", 1L, "inspectstd", drawn);
        // Holds one sub row before the first call.
        row(entry, "subprojentry", 1L);
        InspectDealArgs args = args(bill, "materialentry");
        args.setDrawNow(true);
        InspectProVoluationApply apply = new InspectProVoluationApply();

        // With drawNow true, the drawn standard 1399 is kept both with and without a scheme.
        apply.voluationOperateDeal(args, new InspectProGlobalCache(), scheme(), 0);
        assertSame(drawn, entry.get("inspectstd"));
        apply.voluationOperateDeal(args, new InspectProGlobalCache(), null, 0);
        assertSame(drawn, entry.get("inspectstd"));
        args.setDrawNow(false);
        // With drawNow false, the scheme rebuilds two sub rows (statuses "P" and null) and fills
        // the department.
        apply.voluationOperateDeal(args, new InspectProGlobalCache(), scheme(), 0);
        assertEquals(Arrays.asList("P", null), values(entry.getDynamicObjectCollection("subprojentry"), "joininspectstatus"));
        assertSame(DEPT, entry.get("dept"));

        // Switching the header's joininspectflag off clears the standard and empties the sub rows,
        // even though a scheme is given.
        bill.set("joininspectflag", false);
        apply.voluationOperateDeal(args, new InspectProGlobalCache(), scheme(), 0);
        assertNull(entry.get("inspectstd"));
        assertTrue(entry.getDynamicObjectCollection("subprojentry").isEmpty());
    }

    @Test
    public void joinInspectFormPathRebuildsSubItemsWithSampleSizes() {
        DynamicObject bill = obj("t_incom14", 1L, "sampnumrule", "DOWN");
        // 205 units of a unit with precision 0, so the 20.5 sample must be rounded to a whole
        // number.
        DynamicObject matRow = row(bill, "matintoentity", 1L, "inspectionstd", null, "materialqty", new BigDecimal("205"),
                "unit", obj("bd_measureunits", 1L, "precision", 0));
        // The old row is expected to be replaced: afterwards only "a" remains, with a fresh
        // uquuid.
        row(matRow, "inspsubentity", 1L, "checkcontent", "old", "uquuid", "old");
        InspectDealArgs args = args(bill, "matintoentity");
        // The operate-path test below expects the same "inspectionstd" field to be filled without
        // setting this key.
        args.getVoluationKeyModel().setInspectStdKey("inspectionstd");

        new InspectProVoluationJoinInspect().voluationFormDeal(args, new InspectProGlobalCache(), scheme(), 0);

        assertEquals(1301L, matRow.getDynamicObject("inspectionstd").getPkValue());
        DynamicObjectCollection projRows = matRow.getDynamicObjectCollection("inspsubentity");
        assertEquals(Arrays.asList("a"), values(projRows, "checkcontent"));
        assertEquals(JOIN_DEPT, projRows.get(0).get("joindept"));
        assertEquals(16, projRows.get(0).getString("uquuid").length());
        assertEquals("[]", projRows.get(0).get("projckvalstr"));
        // 205 x 10% = 20.5, rounded down by the bill's rule.
        assertEquals(new BigDecimal("20"), projRows.get(0).get("projsampqty"));
        // The material row's sampqty is expected to equal its one sub row's sample of 20.
        assertEquals(new BigDecimal("20"), matRow.get("sampqty"));

        // A null scheme clears the standard but leaves the sub rows, which is why one row remains.
        new InspectProVoluationJoinInspect().voluationFormDeal(args, new InspectProGlobalCache(), null, 0);
        assertNull(matRow.get("inspectionstd"));
        assertEquals(1, projRows.size());
    }

    @Test
    public void joinInspectOperatePathRebuildsSubItemsWithSampleSizes() {
        // No sampnumrule is set, and the unit has precision 1, so 3 x 10% stays 0.3.
        DynamicObject bill = obj("t_incom14", 2L);
        DynamicObject matRow = row(bill, "matintoentity", 1L, "materialqty", new BigDecimal("3"), "unit", obj("bd_measureunits", 1L, "precision", 1));
        InspectDealArgs args = args(bill, "matintoentity");

        new InspectProVoluationJoinInspect().voluationOperateDeal(args, new InspectProGlobalCache(), scheme(), 0);
        DynamicObjectCollection projRows = matRow.getDynamicObjectCollection("inspsubentity");
        String uquuid = projRows.get(0).getString("uquuid");
        assertEquals(1301L, matRow.getDynamicObject("inspectionstd").getPkValue());
        assertEquals(JOIN_DEPT, projRows.get(0).get("joindept"));
        // 3 x 10% = 0.3 kept to the unit's one decimal.
        assertEquals(new BigDecimal("0.3"), projRows.get(0).get("projsampqty"));

        // projRows is the collection fetched after the first run. The test therefore expects later
        // runs to refill that same collection with a new row, rather than store a new collection
        // in the row.
        new InspectProVoluationJoinInspect().voluationOperateDeal(args, new InspectProGlobalCache(), scheme(), 0);
        assertNotEquals(uquuid, projRows.get(0).get("uquuid"));
        new InspectProVoluationJoinInspect().voluationOperateDeal(args, new InspectProGlobalCache(), null, 0);
        assertNull(matRow.get("inspectionstd"));
        assertEquals(1, projRows.size());
    }

    @Test
    public void defaultFactoryFillsKeyedFieldsFromSchemeAndClearsWithout() {
        DynamicObject bill = obj("t_bill15", 1L);
        // "ws" holds a plain value that no key in args() names.
        DynamicObject entry = row(bill, "entryentity", 1L, "dept", null, "user", null, "ws", "kept");
        InspectDealArgs args = args(bill, "entryentity");

        args.getFactory().voluationFormDeal(args, new InspectProGlobalCache(), scheme(), 0);
        assertSame(DEPT, entry.get("dept"));
        assertSame(USER, entry.get("user"));
        // The scheme's inspectws is not copied, because only the dept and user keys are set.
        assertEquals("kept", entry.get("ws"));

        // A null scheme clears only the keyed fields.
        args.getFactory().voluationOperateDeal(args, new InspectProGlobalCache(), null, 0);
        assertNull(entry.get("dept"));
        assertNull(entry.get("user"));
        assertEquals("kept", entry.get("ws"));
    }
}
