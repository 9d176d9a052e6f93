/*
 * Holds one trader's master data as plain fields, each with a getter and setter, with no checks on
 * any value. A bill keeps only the trader's name and code, in BillData's traderName and
 * traderCode, so email, phone and address stay here and are not part of a bill.
 */
package com.solrorix.poultryfarmcollection.pojo;

/**
 * A trader, a row of the traders table; id is the web service's id. Field names are the
 * camelCase of the column names.
 */
public class TraderData {

    /**
     * Nothing here assigns id, so a TraderData created in the app reads 0 until setId is called.
     */
    private int id;
    private String traderName;
    private String traderCode;
    private String traderEmail;
    private String traderPhone;
    private String traderAddress;
    /**
     * status and isDeleted accept any int; created and updated are unparsed text.
     */
    private int status;
    private int isDeleted;
    private String created;
    private String updated;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTraderName() {
        return traderName;
    }

    public void setTraderName(String traderName) {
        this.traderName = traderName;
    }

    public String getTraderCode() {
        return traderCode;
    }

    public void setTraderCode(String traderCode) {
        this.traderCode = traderCode;
    }

    public String getTraderEmail() {
        return traderEmail;
    }

    public void setTraderEmail(String traderEmail) {
        this.traderEmail = traderEmail;
    }

    public String getTraderPhone() {
        return traderPhone;
    }

    public void setTraderPhone(String traderPhone) {
        this.traderPhone = traderPhone;
    }

    public String getTraderAddress() {
        return traderAddress;
    }

    public void setTraderAddress(String traderAddress) {
        this.traderAddress = traderAddress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
