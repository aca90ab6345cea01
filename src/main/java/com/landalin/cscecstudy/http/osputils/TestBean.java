/*
 * Plain data holder with twenty-two String fields and one int field, exposed only through matching
 * getters and setters plus toString. No field is validated or derived from another: every String
 * starts null and F_KCXS starts at 0. The accessor names copy the field names exactly, so renaming
 * a field means renaming its pair of accessors as well.
 */
package com.landalin.cscecstudy.http.osputils;

public class TestBean {

    private String F_STID;
    private String F_CHDATE;
    private String F_FBSJ;
    private String F_FBZT;
    private String F_WHRMC;
    private String F_LXFS;
    private String F_KCDG;
    private String F_OPUSER;
    private String F_WHR;
    private String F_WHRDW;
    private String F_FLBH;
    private String F_WHRDWMC;
    private String F_KCJS;
    private String F_SYZT;
    private String F_GUID;
    private String F_KCBQ;
    private String F_JSJJ;
    private String F_OPNAME;
    private String F_KCMC;
    private String F_JJ;
    private String F_NOTE;
    private String F_JYXZ;
    /**
     * The only non-String field. As a primitive int it cannot hold null, so an absent value reads
     * as 0.
     */
    private int F_KCXS;

    /**
     * The accessors follow their own order rather than the declaration order, with F_FBZT's pair
     * placed right after F_STID's.
     */
    public String getF_STID() {
        return F_STID;
    }

    public void setF_STID(String F_STID) {
        this.F_STID = F_STID;
    }

    public String getF_FBZT() {
        return F_FBZT;
    }

    public void setF_FBZT(String F_FBZT) {
        this.F_FBZT = F_FBZT;
    }

    public String getF_CHDATE() {
        return F_CHDATE;
    }

    public void setF_CHDATE(String F_CHDATE) {
        this.F_CHDATE = F_CHDATE;
    }

    public String getF_FBSJ() {
        return F_FBSJ;
    }

    public void setF_FBSJ(String F_FBSJ) {
        this.F_FBSJ = F_FBSJ;
    }

    public String getF_WHRMC() {
        return F_WHRMC;
    }

    public void setF_WHRMC(String F_WHRMC) {
        this.F_WHRMC = F_WHRMC;
    }

    public String getF_LXFS() {
        return F_LXFS;
    }

    public void setF_LXFS(String F_LXFS) {
        this.F_LXFS = F_LXFS;
    }

    public String getF_KCDG() {
        return F_KCDG;
    }

    public void setF_KCDG(String F_KCDG) {
        this.F_KCDG = F_KCDG;
    }

    public String getF_OPUSER() {
        return F_OPUSER;
    }

    public void setF_OPUSER(String F_OPUSER) {
        this.F_OPUSER = F_OPUSER;
    }

    public String getF_WHRDW() {
        return F_WHRDW;
    }

    public void setF_WHRDW(String F_WHRDW) {
        this.F_WHRDW = F_WHRDW;
    }

    public String getF_FLBH() {
        return F_FLBH;
    }

    public void setF_FLBH(String F_FLBH) {
        this.F_FLBH = F_FLBH;
    }

    public String getF_KCJS() {
        return F_KCJS;
    }

    public void setF_KCJS(String F_KCJS) {
        this.F_KCJS = F_KCJS;
    }

    public String getF_SYZT() {
        return F_SYZT;
    }

    public void setF_SYZT(String F_SYZT) {
        this.F_SYZT = F_SYZT;
    }

    public String getF_GUID() {
        return F_GUID;
    }

    public void setF_GUID(String F_GUID) {
        this.F_GUID = F_GUID;
    }

    public String getF_WHR() {
        return F_WHR;
    }

    public void setF_WHR(String F_WHR) {
        this.F_WHR = F_WHR;
    }

    public String getF_KCBQ() {
        return F_KCBQ;
    }

    public void setF_KCBQ(String F_KCBQ) {
        this.F_KCBQ = F_KCBQ;
    }

    public String getF_JSJJ() {
        return F_JSJJ;
    }

    public void setF_JSJJ(String F_JSJJ) {
        this.F_JSJJ = F_JSJJ;
    }

    public String getF_WHRDWMC() {
        return F_WHRDWMC;
    }

    public void setF_WHRDWMC(String F_WHRDWMC) {
        this.F_WHRDWMC = F_WHRDWMC;
    }

    public String getF_KCMC() {
        return F_KCMC;
    }

    public void setF_KCMC(String F_KCMC) {
        this.F_KCMC = F_KCMC;
    }

    public String getF_JJ() {
        return F_JJ;
    }

    public void setF_JJ(String F_JJ) {
        this.F_JJ = F_JJ;
    }

    public String getF_OPNAME() {
        return F_OPNAME;
    }

    public void setF_OPNAME(String F_OPNAME) {
        this.F_OPNAME = F_OPNAME;
    }

    public String getF_NOTE() {
        return F_NOTE;
    }

    public void setF_NOTE(String F_NOTE) {
        this.F_NOTE = F_NOTE;
    }

    public String getF_JYXZ() {
        return F_JYXZ;
    }

    public void setF_JYXZ(String F_JYXZ) {
        this.F_JYXZ = F_JYXZ;
    }

    public int getF_KCXS() {
        return F_KCXS;
    }

    public void setF_KCXS(int F_KCXS) {
        this.F_KCXS = F_KCXS;
    }

    /**
     * Lists all twenty-three fields in accessor order, with F_FBZT second. String values are
     * wrapped in single quotes and print as 'null' when unset, while F_KCXS is printed bare. For a
     * fresh instance the output begins TestBean{F_STID='null', F_FBZT='null' and ends F_KCXS=0}.
     */
    @Override
    public String toString() {
        return "TestBean{" +
                "F_STID='" + F_STID + '\'' +
                ", F_FBZT='" + F_FBZT + '\'' +
                ", F_CHDATE='" + F_CHDATE + '\'' +
                ", F_FBSJ='" + F_FBSJ + '\'' +
                ", F_WHRMC='" + F_WHRMC + '\'' +
                ", F_LXFS='" + F_LXFS + '\'' +
                ", F_KCDG='" + F_KCDG + '\'' +
                ", F_OPUSER='" + F_OPUSER + '\'' +
                ", F_WHRDW='" + F_WHRDW + '\'' +
                ", F_FLBH='" + F_FLBH + '\'' +
                ", F_KCJS='" + F_KCJS + '\'' +
                ", F_SYZT='" + F_SYZT + '\'' +
                ", F_GUID='" + F_GUID + '\'' +
                ", F_WHR='" + F_WHR + '\'' +
                ", F_KCBQ='" + F_KCBQ + '\'' +
                ", F_JSJJ='" + F_JSJJ + '\'' +
                ", F_WHRDWMC='" + F_WHRDWMC + '\'' +
                ", F_KCMC='" + F_KCMC + '\'' +
                ", F_JJ='" + F_JJ + '\'' +
                ", F_OPNAME='" + F_OPNAME + '\'' +
                ", F_NOTE='" + F_NOTE + '\'' +
                ", F_JYXZ='" + F_JYXZ + '\'' +
                ", F_KCXS=" + F_KCXS +
                '}';
    }
}
