/*
 * Holds one bill's header fields and its list of weighed items as plain data, with a getter and
 * setter per field except id, which has only a setter. Nothing here computes or checks a value:
 * the totals and averages are whatever the caller or the JSON put in. Only the items list has a
 * rule, kept by getBillItems and setBillItems together: a caller never receives a null list. Gson
 * and Java serialization both work on the private fields directly, so the fields, not the
 * accessors, decide what is stored and sent.
 */
package com.solrorix.poultryfarmcollection.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One bill (a row of the bills table) with its items. Field names are the camelCase of the
 * column names, so Gson writes the same names for the draft in preferences and for the web
 * service. Serializable, as it travels in a Bundle under "bill_data".
 */
public class BillData implements Serializable {

    /**
     * A fixed serialVersionUID makes Java serialization check this value instead of one computed
     * from the class shape, so adding a field does not by itself make an older serialized bill
     * unreadable; the new field then reads as 0 or null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Only a setter exists for id, so code here can write it, but only Gson or serialization read
     * it back.
     */
    private int id;
    /**
     * billId, not id, is the value that BillItemData and InsertedBillItemData carry to tie an item
     * to this bill.
     */
    private String billId;
    private int userId;
    private String traderName;
    private String traderCode;
    private String liftingSupervisor;
    private String liftingSupervisorCode;
    private String vehicleSupervisor;
    private String vehicleSupervisorCode;
    private String vehicleSupervisorPhone;
    private String farmerName;
    private String farmerCode;
    private String village;
    private String area;
    private String division;
    private String line;
    private String vehicleNo;
    private String driverName;
    private String machineSerialNo;
    /**
     * The totals are plain stored numbers: adding an item or changing an item's weight does not
     * update them, so code that edits billItems must also set totalSerialNo, totalBirds,
     * totalWeight and avgWeight to keep them in step.
     */
    private int totalRemark;
    private int totalSerialNo;
    private int totalBirds;
    private double totalWeight;
    private double avgWeight;
    private String startTransaction;
    private String endTransaction;
    /**
     * These flags are int rather than boolean, so Gson writes them as numbers; this class accepts
     * any int and gives no value a meaning.
     */
    private int isDeleted;
    private int isSynchronized;
    /**
     * created and updated, like the transaction times, are kept as text that nothing here parses,
     * so their format is whatever the writer used.
     */
    private String created;
    private String updated;
    /**
     * Starts as an empty list, so a new bill or JSON without a billItems key has a list to add to.
     * An explicit JSON null still overwrites it with null, which is why getBillItems checks again.
     */
    private ArrayList<BillItemData> billItems = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getLiftingSupervisor() {
        return liftingSupervisor;
    }

    public void setLiftingSupervisor(String liftingSupervisor) {
        this.liftingSupervisor = liftingSupervisor;
    }

    public String getLiftingSupervisorCode() {
        return liftingSupervisorCode;
    }

    public void setLiftingSupervisorCode(String liftingSupervisorCode) {
        this.liftingSupervisorCode = liftingSupervisorCode;
    }

    public String getVehicleSupervisor() {
        return vehicleSupervisor;
    }

    public void setVehicleSupervisor(String vehicleSupervisor) {
        this.vehicleSupervisor = vehicleSupervisor;
    }

    public String getVehicleSupervisorCode() {
        return vehicleSupervisorCode;
    }

    public void setVehicleSupervisorCode(String vehicleSupervisorCode) {
        this.vehicleSupervisorCode = vehicleSupervisorCode;
    }

    public String getVehicleSupervisorPhone() {
        return vehicleSupervisorPhone;
    }

    public void setVehicleSupervisorPhone(String vehicleSupervisorPhone) {
        this.vehicleSupervisorPhone = vehicleSupervisorPhone;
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

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getMachineSerialNo() {
        return machineSerialNo;
    }

    public void setMachineSerialNo(String machineSerialNo) {
        this.machineSerialNo = machineSerialNo;
    }

    public int getTotalRemark() {
        return totalRemark;
    }

    public void setTotalRemark(int totalRemark) {
        this.totalRemark = totalRemark;
    }

    public int getTotalSerialNo() {
        return totalSerialNo;
    }

    public void setTotalSerialNo(int totalSerialNo) {
        this.totalSerialNo = totalSerialNo;
    }

    public int getTotalBirds() {
        return totalBirds;
    }

    public void setTotalBirds(int totalBirds) {
        this.totalBirds = totalBirds;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public double getAvgWeight() {
        return avgWeight;
    }

    public void setAvgWeight(double avgWeight) {
        this.avgWeight = avgWeight;
    }

    public String getStartTransaction() {
        return startTransaction;
    }

    public void setStartTransaction(String startTransaction) {
        this.startTransaction = startTransaction;
    }

    public String getEndTransaction() {
        return endTransaction;
    }

    public void setEndTransaction(String endTransaction) {
        this.endTransaction = endTransaction;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsSynchronized() {
        return isSynchronized;
    }

    public void setIsSynchronized(int isSynchronized) {
        this.isSynchronized = isSynchronized;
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

    /**
     * Never null: a JSON null or a missing list reads as an empty list.
     */
    public ArrayList<BillItemData> getBillItems() {
        // Replaces a null left by JSON or deserialization with a stored empty list, so later calls
        // return that same list and items added through it stay in the bill. Example: for a bill
        // read from {"billItems":null}, getBillItems().add(item) followed by a second call returns
        // a list of size 1.
        if (billItems == null) {
            billItems = new ArrayList<>();
        }
        return billItems;
    }

    public void setBillItems(ArrayList<BillItemData> billItems) {
        // Keeps the given list itself, not a copy, so later changes to that list show in the bill;
        // null becomes an empty list so the never-null rule also holds on this path.
        this.billItems = billItems != null ? billItems : new ArrayList<BillItemData>();
    }
}
