/*
 * Carries one cylinder reading as read-only data. Each field has a getter, but there is no setter
 * or constructor, so values are filled only by reflection, such as Gson reading JSON. Any field
 * not filled that way reads as 0 or null.
 */
package com.solrorix.poultryfarmcollection.pojo;

/**
 * One row of the cylinder report that BaseFragment.createPdf writes. Dates are text in
 * "yyyy-MM-dd HH:mm:ss".
 */
public class CylinderData {

    private String scaleId;
    private String cylinderNo;
    private int slnNo;
    /**
     * Weights, gas amounts and the percentage are doubles with no unit or range fixed here;
     * nothing ties gasPercentage to currentGas or actualGas, so a report shows whatever was
     * stored.
     */
    private double emptyCylinderWeight;
    private double actualGas;
    private double currentGas;
    private double totalCylinderWeight;
    private double gasPercentage;
    /**
     * The dates and dateTime are strings, so they compare as text; the fixed-width yyyy-MM-dd
     * HH:mm:ss form keeps text order the same as time order.
     */
    private String cylinderRefillDate;
    private String cylinderDueDate;
    private String cylinderLastHpTest;
    private String cylinderNextHpTest;
    private double lowGasAlert;
    private String dateTime;

    public String getScaleId() {
        return scaleId;
    }

    public String getCylinderNo() {
        return cylinderNo;
    }

    public int getSlnNo() {
        return slnNo;
    }

    public double getEmptyCylinderWeight() {
        return emptyCylinderWeight;
    }

    public double getActualGas() {
        return actualGas;
    }

    public double getCurrentGas() {
        return currentGas;
    }

    public double getTotalCylinderWeight() {
        return totalCylinderWeight;
    }

    public double getGasPercentage() {
        return gasPercentage;
    }

    public String getCylinderRefillDate() {
        return cylinderRefillDate;
    }

    public String getCylinderDueDate() {
        return cylinderDueDate;
    }

    public String getCylinderLastHpTest() {
        return cylinderLastHpTest;
    }

    public String getCylinderNextHpTest() {
        return cylinderNextHpTest;
    }

    public double getLowGasAlert() {
        return lowGasAlert;
    }

    public String getDateTime() {
        return dateTime;
    }
}
