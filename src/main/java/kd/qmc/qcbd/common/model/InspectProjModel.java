/*
 * Names the fields of a bill's inspection project rows that InspectStdHelper fills from a
 * standard entry. Every name is the standard entry's own, except the unit field, which a bill
 * may rename.
 */
package kd.qmc.qcbd.common.model;

public class InspectProjModel {
    private String unitField = "unit";

    /**
     * @param isInspBill no caller shows what the flag changes; it is kept for callers only
     */
    public InspectProjModel(boolean isInspBill) {
    }

    public String getUnitField() {
        return unitField;
    }

    public void setUnitField(String unitField) {
        this.unitField = unitField;
    }

    public String getIsJoinInspectField() {
        return "isjoininspect";
    }

    public String getCheckItemsField() {
        return "checkitems";
    }

    public String getCheckContentField() {
        return "checkcontent";
    }

    public String getCheckMethodField() {
        return "checkmethod";
    }

    public String getCheckBasisField() {
        return "checkbasis";
    }

    public String getCheckInstructField() {
        return "checkinstruct";
    }

    public String getCheckFreqField() {
        return "checkfreq";
    }

    public String getKeyQualityField() {
        return "keyquality";
    }

    public String getNormTypeField() {
        return "normtype";
    }

    public String getMatchFlagField() {
        return "matchflag";
    }

    public String getSpecValueField() {
        return "specvalue";
    }

    public String getProjSampField() {
        return "projsamp";
    }

    public String getTopValueField() {
        return "topvalue";
    }

    public String getDownValueField() {
        return "downvalue";
    }

    public String getStdEntryId() {
        return "stdentryid";
    }
}
