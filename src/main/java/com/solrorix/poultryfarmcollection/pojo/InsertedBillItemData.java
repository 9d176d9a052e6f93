package com.solrorix.poultryfarmcollection.pojo;

/**
 * Key of a bill item the web service stored: its bill id and serial number.
 */
public class InsertedBillItemData {

    private String billId;
    private int slNo;

    public String getBillId() {
        return billId;
    }

    public int getSlNo() {
        return slNo;
    }
}
