// Stand-in for the ERP platform: the edit control of one field.
package kd.bos.form.field;

public class FieldEdit {
    private final String fieldKey;

    public FieldEdit(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getFieldKey() {
        return fieldKey;
    }
}
