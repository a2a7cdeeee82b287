/*
 * Tests LotNumberHelper against inventory records that are saved once before any test runs. It
 * checks three things: whether a bill row's lot-number field is enabled or cleared, how a grid
 * bind event sets that field for each row of its own grid, and when a material counts as
 * lot-controlled. The assertions expect only the material whose record is audited ("C") and has
 * enablelot true to be treated as lot-controlled.
 */
package kd.qmc.qcbd.business.commonmodel.helper;

import static kd.qmc.qcbd.TestData.obj;
import static kd.qmc.qcbd.TestData.row;
import static kd.qmc.qcbd.TestData.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.BillDataModel;
import kd.bos.entity.datamodel.RowDataEntity;
import kd.bos.form.BillFormView;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.EntryGridBindDataEvent;

public class LotNumberHelperTest {
    // Lot-controlled, not lot-controlled, lot-controlled but its record not audited, no record.
    private static final DynamicObject LOT = obj("bd_material", 91L);
    private static final DynamicObject NO_LOT = obj("bd_material", 92L);
    private static final DynamicObject UNAUDITED = obj("bd_material", 93L);
    private static final DynamicObject NO_RECORD = obj("bd_material", 94L);
    /**
     * Has an audited, lot-enabled record like LOT, yet the grid test expects its row to be
     * disabled, because that row carries a non-zero srcbillid.
     */
    private static final DynamicObject LOT_OF_SOURCE_BILL = obj("bd_material", 95L);

    /**
     * Runs once for the class, so every test sees the same records. NO_RECORD deliberately gets
     * none, so a lookup for material 94 finds nothing.
     */
    @BeforeClass
    public static void saveInventoryInfo() {
        // Each record points at its material through masterid. Status "A" versus "C" is the only
        // difference between UNAUDITED and LOT.
        save(obj("bd_materialinventoryinfo", 901L, "masterid", LOT, "enablelot", true, "status", "C", "enable", "1"),
                obj("bd_materialinventoryinfo", 902L, "masterid", NO_LOT, "enablelot", false, "status", "C", "enable", "1"),
                obj("bd_materialinventoryinfo", 903L, "masterid", UNAUDITED, "enablelot", true, "status", "A", "enable", "1"),
                obj("bd_materialinventoryinfo", 905L, "masterid", LOT_OF_SOURCE_BILL, "enablelot", true, "status", "C", "enable", "1"));
    }

    @Test
    public void lotnumberEnableClearsAndEnablesByInventoryRecord() {
        DynamicObject bill = obj("t_bill9", 1L);
        // The rows hold L0, L1 and L2, so a cleared value can be told apart from a kept one.
        for (int i = 0; i < 3; i++) {
            row(bill, "entryentity", i + 1L, "lotnumber", "L" + i);
        }
        BillFormView view = new BillFormView(new BillDataModel(bill));

        // Row 0 is passed true and row 2 false. The test expects row 0 to lose L0 and row 2 to
        // keep L2, while enabling follows the material's record.
        LotNumberHelper.lotnumberEnable(view.getModel(), view, LOT, 0, true);
        LotNumberHelper.lotnumberEnable(view.getModel(), view, UNAUDITED, 1, true);
        LotNumberHelper.lotnumberEnable(view.getModel(), view, NO_LOT, 2, false);

        assertEquals(Arrays.asList(true, false, false), Arrays.asList(view.getEnable(0, "lotnumber"), view.getEnable(1, "lotnumber"), view.getEnable(2, "lotnumber")));
        assertNull(view.getModel().getValue("lotnumber", 0));
        assertEquals("L2", view.getModel().getValue("lotnumber", 2));
    }

    @Test
    public void lotnumberEntryGridBindSetsEachBoundRowOfItsGrid() {
        DynamicObject bill = obj("t_bill10", 1L);
        List<RowDataEntity> rows = new ArrayList<>();
        // Each pair is a material and its srcbillid. The 5L marks a row as copied from a source
        // bill, and the null material row checks that a missing material is skipped.
        Object[][] materials = {{LOT, 0L}, {NO_LOT, 0L}, {LOT_OF_SOURCE_BILL, 5L}, {null, 0L}};
        for (int i = 0; i < materials.length; i++) {
            // The RowDataEntity index matches the row's position, which view.getEnable reads by.
            rows.add(new RowDataEntity(i, row(bill, "entryentity", i + 1L, "material", materials[i][0], "srcbillid", materials[i][1])));
        }
        BillFormView view = new BillFormView(new BillDataModel(bill));

        // The event comes from grid "otherentry" while the entry key is "entryentity". The test
        // expects the helper to leave rows untouched, so the enable state stays null, that is,
        // never set.
        LotNumberHelper.lotnumberEntryGridBind(view.getModel(), view, new EntryGridBindDataEvent(new EntryGrid("otherentry"), rows), "entryentity", "material");
        assertNull(view.getEnable(0, "lotnumber"));
        LotNumberHelper.lotnumberEntryGridBind(view.getModel(), view, new EntryGridBindDataEvent(new EntryGrid("entryentity"), rows), "entryentity", "material");
        // A row from a source bill is not looked up, so it is disabled; a row without material is left alone.
        assertEquals(Arrays.asList(true, false, false, null),
                Arrays.asList(view.getEnable(0, "lotnumber"), view.getEnable(1, "lotnumber"), view.getEnable(2, "lotnumber"), view.getEnable(3, "lotnumber")));
    }

    @Test
    public void lotnumberCheckReadsTheAuditedInventoryRecord() {
        assertTrue(LotNumberHelper.lotnumberCheck(LOT));
        assertFalse(LotNumberHelper.lotnumberCheck(UNAUDITED));
        // All three calls must give false, and a null material must give false rather than throw.
        assertFalse(LotNumberHelper.lotnumberCheck(NO_LOT) || LotNumberHelper.lotnumberCheck(NO_RECORD) || LotNumberHelper.lotnumberCheck(null));
    }
}
