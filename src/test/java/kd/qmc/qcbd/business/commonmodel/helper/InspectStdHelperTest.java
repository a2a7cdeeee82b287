/*
 * Exercises InspectStdHelper against saved data objects, form views and list selections. Each test
 * builds standards, check items or sampling schemes with TestData, calls one helper method and
 * checks the rows, events, tips or filters it leaves behind. stdView gives the form-event tests a
 * standard whose row 0 is quantitative and row 1 qualitative, and they read the result from that
 * row's type. Each test keeps its own id range (100s, 200s and so on).
 */
package kd.qmc.qcbd.business.commonmodel.helper;

import static kd.qmc.qcbd.TestData.obj;
import static kd.qmc.qcbd.TestData.row;
import static kd.qmc.qcbd.TestData.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.data.ParameterHelper;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.BillDataModel;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.BillFormView;
import kd.bos.form.events.BeforeFieldPostBackEvent;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.qmc.qcbd.business.helper.inspectexecute.InspectBillHelper;
import kd.qmc.qcbd.common.model.InspectProjModel;

public class InspectStdHelperTest {

    /**
     * One field read from every row in order, with nulls kept. This lets an assertion compare a
     * whole column, e.g. [null, 2, 3, 4] when the first row never got a seq.
     */
    private static List<Object> values(DynamicObjectCollection rows, String key) {
        return rows.stream().map(row -> row.get(key)).collect(Collectors.toList());
    }

    /**
     * A one-row list selection naming the header pk and the entry pk, as an F7 list returns it.
     * Tests add rows to it for a multi-pick.
     */
    private static ListSelectedRowCollection picked(Object pk, Object entryPk) {
        ListSelectedRowCollection rows = new ListSelectedRowCollection();
        rows.add(new ListSelectedRow(pk, entryPk));
        return rows;
    }

    // A standard form with one row of each indicator type: row 0 quantitative, row 1 qualitative.
    private static BillFormView stdView() {
        // This standard is only held by the view's model and never saved. Both rows carry the same
        // unnormalised spec value, so any change to it shows on one row and not the other.
        DynamicObject std = obj("qcbd_inspectionstd", 0L);
        row(std, "entryentity", 1L, "normtype", "A", "specvalue", "1.2300");
        row(std, "entryentity", 2L, "normtype", "B", "specvalue", "1.2300");
        return new BillFormView(new BillDataModel(std));
    }

    /**
     * Builds the event a field posts before its value is taken: the raw posted value and the row.
     * Tests read isCancel and the view's tips afterwards.
     */
    private static BeforeFieldPostBackEvent postBack(String fieldKey, Object value, int rowIndex) {
        return new BeforeFieldPostBackEvent(new FieldEdit(fieldKey), value, rowIndex);
    }

    @Test
    public void setProjEntryByStdCopiesJoinedEntriesWithCustomProps() {
        // The config names remark as a custom property for entity t_bill1, so
        // getStdEntryCustomProp yields {remark: r1}, {remark: r2} and {remark: r3}, keyed by 1001,
        // 1002 and 1003.
        save(obj("qcbd_stdcustomprop", 101L, "entityobject", "t_bill1", "propkey", "remark"));
        DynamicObject std = obj("qcbd_inspectionstd", 100L);
        row(std, "entryentity", 1001L, "isjoininspect", true, "checkcontent", "a", "remark", "r1", "topvalue", BigDecimal.TEN);
        row(std, "entryentity", 1002L, "isjoininspect", false, "checkcontent", "b", "remark", "r2");
        row(std, "entryentity", 1003L, "isjoininspect", true, "checkcontent", "c", "remark", "r3");
        save(std);
        DynamicObjectCollection projEntrys = new DynamicObjectCollection();

        // Only entries with isjoininspect true are expected (a and c). They are numbered from 1
        // and carry their entry id in stdentryid. Each keeps its own remark, and c's topvalue
        // stays null because its entry had none.
        InspectStdHelper.setProjEntryByStd(std, projEntrys, new InspectProjModel(true), true, InspectBillHelper.getStdEntryCustomProp(std, "t_bill1"));

        assertEquals(Arrays.asList("a", "c"), values(projEntrys, "checkcontent"));
        assertEquals(Arrays.asList(1, 2), values(projEntrys, "seq"));
        assertEquals(Arrays.asList(1001L, 1003L), values(projEntrys, "stdentryid"));
        assertEquals(Arrays.asList("r1", "r3"), values(projEntrys, "remark"));
        assertEquals(Arrays.asList(BigDecimal.TEN, null), values(projEntrys, "topvalue"));
    }

    @Test
    public void inspectStdAfterF7AppendsAllOrPickedJoinedEntries() {
        DynamicObject std = obj("qcbd_inspectionstd", 200L);
        row(std, "entryentity", 2001L, "isjoininspect", true, "checkcontent", "a");
        row(std, "entryentity", 2002L, "isjoininspect", true, "checkcontent", "b");
        row(std, "entryentity", 2003L, "isjoininspect", false, "checkcontent", "c");
        save(std);
        DynamicObjectCollection projEntrys = new DynamicObjectCollection();
        // A row with no seq already exists, to show that appended rows go after it and are
        // numbered from 2.
        projEntrys.addNew().set("checkcontent", "old");

        // With the flag true, only the picked entry 2002 is appended. With false, every joined
        // entry of standard 200 (a and b) is appended, so b appears twice. The unjoined c never
        // does.
        InspectStdHelper.inspectStdAfterF7(picked(200L, 2002L), projEntrys, new InspectProjModel(true), true, "t_bill2");
        assertEquals(Arrays.asList("old", "b"), values(projEntrys, "checkcontent"));
        InspectStdHelper.inspectStdAfterF7(picked(200L, 2002L), projEntrys, new InspectProjModel(true), false, "t_bill2");
        assertEquals(Arrays.asList("old", "b", "a", "b"), values(projEntrys, "checkcontent"));
        assertEquals(Arrays.asList(null, 2, 3, 4), values(projEntrys, "seq"));
    }

    @Test
    public void checkItemAfterF7OverwritesCurrentRowAndInsertsTheRest() {
        DynamicObject item = obj("qcbd_inspectionitems", 300L);
        row(item, "entryentity", 3001L, "checkcontent", "x1");
        row(item, "entryentity", 3002L, "checkcontent", "x2");
        row(item, "entryentity", 3003L, "checkcontent", "x3");
        save(item);
        DynamicObjectCollection projEntrys = new DynamicObjectCollection();
        Arrays.asList("a", "b", "c").forEach(content -> projEntrys.addNew().set("checkcontent", content));
        // ismergerows is saved as a list option of the current user on qcbd_inspectionstd, and
        // each checkItemAfterF7 call below reads it.
        long userId = RequestContext.get().getCurrUserId();

        ParameterHelper.saveListOption(userId, "qcbd_inspectionstd", "ismergerows", false);
        // With merging off, picking one entry writes every entry of item 300. x1 and x2 overwrite
        // rows 1 and 2 (b and c), and x3 is inserted after them, so c moves to index 4. The return
        // holds the three written rows.
        DynamicObjectCollection written = InspectStdHelper.checkItemAfterF7(1, picked(300L, 3001L), projEntrys, new InspectProjModel(true));
        assertEquals(Arrays.asList("x1", "x2", "x3"), values(written, "checkcontent"));
        assertEquals(Arrays.asList("a", "x1", "x2", "x3", "c"), values(projEntrys, "checkcontent"));
        assertEquals(Arrays.asList(null, 2, 3, 4, 5), values(projEntrys, "seq"));
        // Each written row references the item itself in checkitems, not the picked entry.
        assertEquals(300L, projEntrys.get(2).getDynamicObject("checkitems").getPkValue());

        ParameterHelper.saveListOption(userId, "qcbd_inspectionstd", "ismergerows", true);
        // With merging on, only the picked entry 3002 is written, over row 4. Nothing is inserted,
        // so the list stays five rows long.
        written = InspectStdHelper.checkItemAfterF7(4, picked(300L, 3002L), projEntrys, new InspectProjModel(true));
        assertEquals(1, written.size());
        assertEquals(Arrays.asList("a", "x1", "x2", "x3", "x2"), values(projEntrys, "checkcontent"));

        // Two entries of one item picked: the item is copied once, over the current and next row.
        ListSelectedRowCollection twoOfOneItem = picked(300L, 3001L);
        twoOfOneItem.add(new ListSelectedRow(300L, 3003L));
        // Merging is still on, so only entries 3001 and 3003 are copied. The return holds exactly
        // those two rows.
        written = InspectStdHelper.checkItemAfterF7(0, twoOfOneItem, projEntrys, new InspectProjModel(true));
        assertEquals(2, written.size());
        assertEquals(Arrays.asList("x1", "x3", "x2", "x3", "x2"), values(projEntrys, "checkcontent"));
    }

    @Test
    public void setFilterMatchflagLimitsQualitativeRowsToEqualityFlags() {
        BillFormView view = stdView();
        ListShowParameter qualitative = new ListShowParameter();
        // The current row decides which normtype is read. Row 1 is type B, the qualitative row.
        view.getModel().setEntryCurrentRowIndex("entryentity", 1);
        InspectStdHelper.setFilterMatchflag(new BeforeF7SelectEvent(view, qualitative), view.getModel(), "entryentity", "normtype");
        QFilter filter = qualitative.getListFilterParameter().getFilter();
        // A qualitative row lets the flag named ≠ through and refuses >. A quantitative row gets
        // no filter at all, though both get the createtime order.
        assertTrue(filter.test(obj("qcbd_matchflag", 1L, "name", "≠")));
        assertFalse(filter.test(obj("qcbd_matchflag", 2L, "name", ">")));
        assertEquals("createtime", qualitative.getListFilterParameter().getOrderBy());

        ListShowParameter quantitative = new ListShowParameter();
        view.getModel().setEntryCurrentRowIndex("entryentity", 0);
        InspectStdHelper.setFilterMatchflag(new BeforeF7SelectEvent(view, quantitative), view.getModel(), "entryentity", "normtype");
        assertNull(quantitative.getListFilterParameter().getFilter());
        assertEquals("createtime", quantitative.getListFilterParameter().getOrderBy());
    }

    @Test
    public void limitChangeCancelsDownValueNotBelowTopValue() {
        BillFormView view = stdView();
        BeforeFieldPostBackEvent top = postBack("topvalue", "5", 0);
        // A top value of 5 against 5 passed as the other limit is cancelled, with a tip asking for
        // the top value again. A down value of 4 against 5 passes.
        InspectStdHelper.topValueChange(view.getModel(), view, top, null, new BigDecimal("5"), null);
        assertTrue(top.isCancel());
        assertEquals(Arrays.asList("请重新输入上限值，上限值须大于下限值。"), view.getTips());

        BeforeFieldPostBackEvent down = postBack("downvalue", "4", 0);
        InspectStdHelper.downValueChange(view.getModel(), view, down, null, new BigDecimal("5"), null);
        assertFalse(down.isCancel());
    }

    @Test
    public void bothLimitsZeroAreRefusedOnlyUnderHalfOpenFlags() {
        BillFormView view = stdView();
        // A flag numbered "( ]". The both-zero rule is expected to apply only under this flag.
        DynamicObject halfOpen = obj("qcbd_matchflag", 1L, "number", "( ]");
        BeforeFieldPostBackEvent down = postBack("downvalue", "0", 0);
        InspectStdHelper.downValueChange(view.getModel(), view, down, halfOpen, BigDecimal.ZERO, null);
        // A down value of 0 against a top value of 0 under the "( ]" flag is cancelled and tips
        // that the limits can't both be 0.
        assertTrue(down.isCancel());
        assertEquals(Arrays.asList("请重新输入下限值，上限值和下限值不能同时为0。"), view.getTips());

        BeforeFieldPostBackEvent other = postBack("topvalue", "0", 0);
        // The same zeros under the flag numbered "=" are accepted.
        InspectStdHelper.topValueChange(view.getModel(), view, other, obj("qcbd_matchflag", 2L, "number", "="), BigDecimal.ZERO, null);
        BeforeFieldPostBackEvent blank = postBack("topvalue", " ", 0);
        // A blank posting counts as no value, so the both-zero rule does not fire even under "(
        // ]".
        InspectStdHelper.topValueChange(view.getModel(), view, blank, halfOpen, BigDecimal.ZERO, null);
        assertFalse(other.isCancel() || blank.isCancel());
    }

    @Test
    public void validSpecValueRefusesTextOnQuantitativeRowsOnly() {
        BillFormView view = stdView();
        BeforeFieldPostBackEvent text = postBack("specvalue", "abc", 0);
        // Text on quantitative row 0 is cancelled with a tip that only numbers are allowed. A
        // number on row 0 and text on qualitative row 1 both pass.
        InspectStdHelper.validSpecValue(view.getModel(), view, text, "specvalue");
        assertTrue(text.isCancel());
        assertEquals(Arrays.asList("定量指标类型时，标准值只能输入数值。"), view.getTips());

        BeforeFieldPostBackEvent number = postBack("specvalue", "1.5", 0);
        BeforeFieldPostBackEvent qualitative = postBack("specvalue", "abc", 1);
        InspectStdHelper.validSpecValue(view.getModel(), view, number, "specvalue");
        InspectStdHelper.validSpecValue(view.getModel(), view, qualitative, "specvalue");
        assertFalse(number.isCancel() || qualitative.isCancel());
    }

    @Test
    public void dealSpecValueNormalisesQuantitativeValues() {
        BillFormView view = stdView();
        // Only quantitative row 0 is rewritten, to 1.23 with trailing zeros dropped. Qualitative
        // row 1 keeps the text as typed.
        InspectStdHelper.dealSpecValue(view.getModel(), view, "1.2300", "specvalue", 0);
        InspectStdHelper.dealSpecValue(view.getModel(), view, "1.2300", "specvalue", 1);
        assertEquals("1.23", view.getModel().getValue("specvalue", 0));
        assertEquals("1.2300", view.getModel().getValue("specvalue", 1));
    }

    @Test
    public void inspectionstdChangeRebuildsProjectRowsWithSampleSizes() {
        DynamicObject scheme = obj("qcbd_sampscheme", 800L, "samprate", new BigDecimal("10"));
        DynamicObject std = obj("qcbd_inspectionstd", 801L);
        row(std, "entryentity", 8011L, "isjoininspect", true, "checkcontent", "a", "projsamp", scheme);
        row(std, "entryentity", 8012L, "isjoininspect", false, "checkcontent", "b");
        save(scheme, std);
        DynamicObject bill = obj("t_bill8", 1L);
        DynamicObject matRow = row(bill, "matintoentity", 1L, "materialqty", new BigDecimal("205"), "rinsqty", new BigDecimal("50"),
                "unit", obj("bd_measureunits", 1L, "precision", 0));
        // The old project row and the sample record must both be gone after the standard changes.
        row(matRow, "inspsubentity", 1L, "checkcontent", "old");
        row(matRow, "sampleentity", 1L);

        InspectStdHelper.inspectionstdChange(bill, new BillFormView(new BillDataModel(bill)), BusinessDataServiceHelper.loadSingleFromCache(801L, "qcbd_inspectionstd"), 0);
        DynamicObjectCollection projRows = matRow.getDynamicObjectCollection("inspsubentity");
        // On this view path the unjoined entry b is still copied, with no scheme, so it samples
        // the whole rinsqty.
        assertEquals(Arrays.asList("a", "b"), values(projRows, "checkcontent"));
        // 205 x 10% = 20.5, rounded up without a rule; the row without a scheme takes all 50 sent.
        assertEquals(Arrays.asList(new BigDecimal("21"), new BigDecimal("50")), values(projRows, "projsampqty"));
        // The material row's sampqty is the largest project sample size, 50, not 21.
        assertEquals(new BigDecimal("50"), matRow.get("sampqty"));
        assertTrue(matRow.getDynamicObjectCollection("sampleentity").isEmpty());

        row(matRow, "sampleentity", 2L);
        // Without a view and with the trailing true, only the joined entry a is kept. sampqty then
        // falls to its 21, and the new sample record is cleared even with no view to redraw.
        InspectStdHelper.inspectionstdChange(bill, null, BusinessDataServiceHelper.loadSingleFromCache(801L, "qcbd_inspectionstd"), 0, true);
        assertEquals(Arrays.asList("a"), values(projRows, "checkcontent"));
        assertEquals(new BigDecimal("21"), matRow.get("sampqty"));
        assertTrue(matRow.getDynamicObjectCollection("sampleentity").isEmpty());
    }
}
