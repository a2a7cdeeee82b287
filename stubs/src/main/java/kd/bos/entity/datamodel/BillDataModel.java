// Stand-in for the ERP platform: a data model over one bill object held in memory. A field key
// resolves to the bill header, else to the top-level entry whose rows hold that property.
package kd.bos.entity.datamodel;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public class BillDataModel implements IDataModel {
    private final DynamicObject bill;
    private final Map<String, Integer> currentRows = new HashMap<>();

    public BillDataModel(DynamicObject bill) {
        this.bill = bill;
    }

    @Override
    public DynamicObject getDataEntity() {
        return bill;
    }

    private DynamicObject getHolder(String key, int rowIndex) {
        if (!bill.containsProperty(key)) {
            for (Object value : bill.getValues().values()) {
                if (value instanceof DynamicObjectCollection && ((DynamicObjectCollection) value).stream().anyMatch(row -> row.containsProperty(key))) {
                    return ((DynamicObjectCollection) value).get(rowIndex);
                }
            }
        }
        return bill;
    }

    @Override
    public Object getValue(String key) {
        return bill.get(key);
    }

    @Override
    public Object getValue(String key, int rowIndex) {
        return getHolder(key, rowIndex).get(key);
    }

    @Override
    public void setValue(String key, Object value, int rowIndex) {
        getHolder(key, rowIndex).set(key, value);
    }

    @Override
    public int getEntryRowCount(String entryKey) {
        return bill.getDynamicObjectCollection(entryKey).size();
    }

    @Override
    public DynamicObject getEntryRowEntity(String entryKey, int rowIndex) {
        return bill.getDynamicObjectCollection(entryKey).get(rowIndex);
    }

    @Override
    public int getEntryCurrentRowIndex(String entryKey) {
        return currentRows.getOrDefault(entryKey, 0);
    }

    @Override
    public void setEntryCurrentRowIndex(String entryKey, int rowIndex) {
        currentRows.put(entryKey, rowIndex);
    }

    // The bill lives in memory, so there is no init mode and no cache to refresh.
    @Override
    public void beginInit() {
    }

    @Override
    public void endInit() {
    }

    @Override
    public void updateCache() {
    }

    @Override
    public void updateEntryCache(DynamicObjectCollection entryEntities) {
    }
}
