/*
 * Holds one farmer's master data as plain fields, each with a getter and setter. The data fills
 * rows of the farmers table and the farmers list of the synchronize answer. Nothing is validated:
 * the code, phone and place fields may be null or empty, and status and isDeleted take any int.
 */
package com.solrorix.poultryfarmcollection.pojo;

/**
 * A farmer, a row of the farmers table; id is the web service's id. Field names are the
 * camelCase of the column names.
 */
public class FarmerData {

    /**
     * Because id is the web service's id rather than a local counter, a farmer read again from a
     * later answer carries the same id as the stored one.
     */
    private int id;
    private String farmerName;
    private String farmerCode;
    /**
     * BillData keeps its own village, area, division and line strings, so copying these into a
     * bill is up to the caller, and a later change to the farmer does not reach a bill already
     * made.
     */
    private String farmerVillage;
    private String farmerArea;
    private String farmerDivision;
    private String farmerPhone;
    private String farmerLine;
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

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public String getFarmerCode() {
        return farmerCode;
    }

    public void setFarmerCode(String farmerCode) {
        this.farmerCode = farmerCode;
    }

    public String getFarmerVillage() {
        return farmerVillage;
    }

    public void setFarmerVillage(String farmerVillage) {
        this.farmerVillage = farmerVillage;
    }

    public String getFarmerArea() {
        return farmerArea;
    }

    public void setFarmerArea(String farmerArea) {
        this.farmerArea = farmerArea;
    }

    public String getFarmerDivision() {
        return farmerDivision;
    }

    public void setFarmerDivision(String farmerDivision) {
        this.farmerDivision = farmerDivision;
    }

    public String getFarmerPhone() {
        return farmerPhone;
    }

    public void setFarmerPhone(String farmerPhone) {
        this.farmerPhone = farmerPhone;
    }

    public String getFarmerLine() {
        return farmerLine;
    }

    public void setFarmerLine(String farmerLine) {
        this.farmerLine = farmerLine;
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
