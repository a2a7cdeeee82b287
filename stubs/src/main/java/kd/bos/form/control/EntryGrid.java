// Stand-in for the ERP platform: the grid that shows one entry.
package kd.bos.form.control;

public class EntryGrid {
    private final String entryKey;

    public EntryGrid(String entryKey) {
        this.entryKey = entryKey;
    }

    public String getEntryKey() {
        return entryKey;
    }
}
