/*
 * Holds the field keys that shared inspection code uses to read a form: the entry key,
 * inspectOrgKey and the other inspect key names. Every key starts as an empty string except
 * inspectOrgKey, which starts as org. Setters store a key as given, and nothing here checks that
 * the name exists on the form.
 */
package kd.qmc.qcbd.business.commonmodel.inspectpro.voluation;

import kd.sdk.annotation.SdkDeprecated;

/**
 * 表单界面标识
 */
public class InspproVoluationKeyModel {

    /**
     * Defaults to an empty string rather than null, so readers do not get null unless a setter
     * stores it.
     */
    private String entryKey;
    private String inspectOrgKey;
    private String inspectDeptKey;
    private String inspectUserKey;
    private String inspectStdKey;
    private String inspectSampKey;
    private String inspectWsKey;

    public InspproVoluationKeyModel() {
        this.entryKey="";
        // This is the only key with a default name, so forms whose organization field is named org
        // need no setup.
        this.inspectOrgKey="org";
        this.inspectDeptKey="";
        this.inspectUserKey="";
        this.inspectStdKey="";
        this.inspectSampKey="";
        this.inspectWsKey="";
    }

    public String getInspectOrgKey() {
        return inspectOrgKey;
    }

    /**
     * Needed only for forms whose organization field has a name other than org.
     */
    public void setInspectOrgKey(String inspectOrgKey) {
        this.inspectOrgKey = inspectOrgKey;
    }

    public String getInspectDeptKey() {
        return inspectDeptKey;
    }

    @SdkDeprecated
    public void setInspectDeptKey(String inspectDeptKey) {
        this.inspectDeptKey = inspectDeptKey;
    }

    public String getInspectUserKey() {
        return inspectUserKey;
    }

    @SdkDeprecated
    public void setInspectUserKey(String inspectUserKey) {
        this.inspectUserKey = inspectUserKey;
    }

    public String getInspectStdKey() {
        return inspectStdKey;
    }


    @SdkDeprecated
    public void setInspectStdKey(String inspectStdKey) {
        this.inspectStdKey = inspectStdKey;
    }

    public String getInspectSampKey() {
        return inspectSampKey;
    }

    @SdkDeprecated
    public void setInspectSampKey(String inspectSampKey) {
        this.inspectSampKey = inspectSampKey;
    }

    public String getInspectWsKey() {
        return inspectWsKey;
    }

    @SdkDeprecated
    public void setInspectWsKey(String inspectWsKey) {
        this.inspectWsKey = inspectWsKey;
    }

    public String getEntryKey() {
        return entryKey;
    }

    @SdkDeprecated
    public void setEntryKey(String entryKey) {
        this.entryKey = entryKey;
    }
}
