package com.landalin.cscecstudynews.model;

/** One organisation of the study server's hierarchy: name, code, parent code, detail flag, level. */
public class OrganizationDictBean {

    private String F_MC;
    private String F_GSBM;
    private String F_GBZPBM;
    private String F_MX;
    private String F_JS;
    private boolean checked;

    public String getF_MC() {
        return F_MC;
    }

    public String getF_GSBM() {
        return F_GSBM;
    }

    public String getF_GBZPBM() {
        return F_GBZPBM;
    }

    public String getF_MX() {
        return F_MX;
    }

    public String getF_JS() {
        return F_JS;
    }

    public boolean isChecked() {
        return checked;
    }
}
