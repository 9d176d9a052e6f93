package com.solrorix.poultryfarmcollection.pojo;

import java.util.ArrayList;

/**
 * Data of the synchronize answer: master data and bills changed since the dates the app sent,
 * the keys of the bills and items the web service stored from this upload, and the passwords.
 * The lists start empty, so a list the answer leaves out reads as empty.
 */
public class SynchronizeData {

    private ArrayList<FarmerData> farmers = new ArrayList<>();
    private ArrayList<SupervisorData> supervisors = new ArrayList<>();
    private ArrayList<TraderData> traders = new ArrayList<>();
    private ArrayList<BillData> bills = new ArrayList<>();
    private ArrayList<BillItemData> billItems = new ArrayList<>();
    private ArrayList<String> insertedBills = new ArrayList<>();
    private ArrayList<InsertedBillItemData> insertedBillItems = new ArrayList<>();
    private String supervisorPassword;
    private String appAdminPassword;
    private String appSuperAdminPassword;
    private String removeJaliPassword;

    public ArrayList<FarmerData> getFarmers() {
        return farmers;
    }

    public ArrayList<SupervisorData> getSupervisors() {
        return supervisors;
    }

    public ArrayList<TraderData> getTraders() {
        return traders;
    }

    public ArrayList<BillData> getBills() {
        return bills;
    }

    public ArrayList<BillItemData> getBillItems() {
        return billItems;
    }

    public ArrayList<String> getInsertedBills() {
        return insertedBills;
    }

    public ArrayList<InsertedBillItemData> getInsertedBillItems() {
        return insertedBillItems;
    }

    public String getSupervisorPassword() {
        return supervisorPassword;
    }

    public String getAppAdminPassword() {
        return appAdminPassword;
    }

    public String getAppSuperAdminPassword() {
        return appSuperAdminPassword;
    }

    public String getRemoveJaliPassword() {
        return removeJaliPassword;
    }
}
