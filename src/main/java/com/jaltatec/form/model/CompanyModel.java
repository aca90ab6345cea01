/*
 * Value object for a company with two string fields, F_BH and F_MC. Equality compares both fields,
 * while the hash uses F_BH alone.
 */
package com.jaltatec.form.model;

/**
 * Description:
 * 公司信息
 */
public class CompanyModel {
    private String F_BH;
    private String F_MC;

    public String getF_BH() {
        return F_BH;
    }

    public void setF_BH(String f_BH) {
        F_BH = f_BH;
    }

    public String getF_MC() {
        return F_MC;
    }

    public void setF_MC(String f_MC) {
        F_MC = f_MC;
    }


    /**
     * 重写equals方法，用于判断两个CompanyModel是否相等
     *
     * @param obj
     * @return
     */
    @Override
    public boolean equals(Object obj) {
        //判断对象是否为空
        if (obj == null) {
            return false;
        }
        //判断对象内存地址是否相等
        if (this == obj) {
            return true;
        }
        //判断对象类型是否相等
        if (obj instanceof CompanyModel) {
            //强制转为CompanyModel对象，用于判断两个对象的属性值是否相等。

            CompanyModel model = (CompanyModel) obj;
            //判断属性相等
            if (model.getF_BH().equals(this.getF_BH()) && model.getF_MC().equals(this.getF_MC()))
                return true;

        }
        return false;
    }

    @Override
    public int hashCode() {

        // Hashing only F_BH stays consistent with equals, because equal models share F_BH; models
        // that differ only in F_MC hash alike but are still unequal. F_BH must be non-null here,
        // and equals also calls equals on the argument's F_BH and F_MC.
        return this.getF_BH().hashCode();
    }
}
