/*
 * Groups five company text fields, each with a plain getter and setter. It does no checks, so any
 * field may be null or empty. Unlike BillData, it is not Serializable, so it cannot be put in a
 * Bundle with putSerializable.
 */
package com.solrorix.poultryfarmcollection.pojo;

/**
 * Company details printed on the slip and the exported files; kept in preferences.
 */
public class CompanyData {

    private String companyName;
    private String companyAddress1;
    private String companyAddress2;
    private String companyEmail;
    private String companyContactNo;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress1() {
        return companyAddress1;
    }

    public void setCompanyAddress1(String companyAddress1) {
        this.companyAddress1 = companyAddress1;
    }

    public String getCompanyAddress2() {
        return companyAddress2;
    }

    public void setCompanyAddress2(String companyAddress2) {
        this.companyAddress2 = companyAddress2;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public String getCompanyContactNo() {
        return companyContactNo;
    }

    public void setCompanyContactNo(String companyContactNo) {
        this.companyContactNo = companyContactNo;
    }
}
