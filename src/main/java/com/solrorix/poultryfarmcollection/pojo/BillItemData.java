/*
 * Holds one weighed load's values as plain data. Nothing here computes or checks them, so
 * avgWeight is not derived from weight and birds and can disagree with them unless the caller
 * keeps it in step. An item belongs to its bill through billId, and billId with slNo is the pair
 * that comes back in InsertedBillItemData.
 */
package com.solrorix.poultryfarmcollection.pojo;

import java.io.Serializable;

/**
 * One weighed load ("jali") of a bill, a row of the bill_items table. Field names are the
 * camelCase of the column names. Serializable, as it travels inside BillData.
 */
public class BillItemData implements Serializable {

    /**
     * Fixed so that items serialized inside a BillData stay readable after fields are added here.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id has only a setter; Gson and Java serialization still write it because they read fields
     * directly.
     */
    private int id;
    private int userId;
    private String billId;
    private int slNo;
    private int birds;
    private double weight;
    private double avgWeight;
    /**
     * The three flags are plain ints with no range check; remark is free text and may be null.
     */
    private int isUpdated;
    private int isSupervised;
    private String remark;
    private int isSynchronized;
    private int isDeleted;
    private String created;
    private String updated;

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public int getSlNo() {
        return slNo;
    }

    public void setSlNo(int slNo) {
        this.slNo = slNo;
    }

    public int getBirds() {
        return birds;
    }

    public void setBirds(int birds) {
        this.birds = birds;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getAvgWeight() {
        return avgWeight;
    }

    public void setAvgWeight(double avgWeight) {
        this.avgWeight = avgWeight;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public int getIsSupervised() {
        return isSupervised;
    }

    public void setIsSupervised(int isSupervised) {
        this.isSupervised = isSupervised;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIsSynchronized() {
        return isSynchronized;
    }

    public void setIsSynchronized(int isSynchronized) {
        this.isSynchronized = isSynchronized;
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
