/*
 * Holds one supervisor's master data as plain fields, each with a getter and setter. It does no
 * checks, so supervisorRole may hold a value other than 1 or 2, and any text field may be null.
 */
package com.solrorix.poultryfarmcollection.pojo;

/**
 * A supervisor, a row of the supervisors table; id is the web service's id. supervisorRole 1
 * is a lifting supervisor, 2 a vehicle supervisor. Field names are the camelCase of the column
 * names.
 */
public class SupervisorData {

    private int id;
    private String supervisorName;
    private String supervisorCode;
    private String supervisorEmail;
    /**
     * Both roles share this class, so telling lifting supervisors from vehicle supervisors takes a
     * check on this value. BillData keeps a name and code for each role and also a phone for the
     * vehicle supervisor, which supervisorPhone can supply.
     */
    private int supervisorRole;
    private String supervisorPhone;
    private String supervisorAddress;
    /**
     * status and isDeleted are ints with no fixed range here; created and updated are text that
     * this class never parses.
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

    public String getSupervisorName() {
        return supervisorName;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public String getSupervisorCode() {
        return supervisorCode;
    }

    public void setSupervisorCode(String supervisorCode) {
        this.supervisorCode = supervisorCode;
    }

    public String getSupervisorEmail() {
        return supervisorEmail;
    }

    public void setSupervisorEmail(String supervisorEmail) {
        this.supervisorEmail = supervisorEmail;
    }

    public int getSupervisorRole() {
        return supervisorRole;
    }

    public void setSupervisorRole(int supervisorRole) {
        this.supervisorRole = supervisorRole;
    }

    public String getSupervisorPhone() {
        return supervisorPhone;
    }

    public void setSupervisorPhone(String supervisorPhone) {
        this.supervisorPhone = supervisorPhone;
    }

    public String getSupervisorAddress() {
        return supervisorAddress;
    }

    public void setSupervisorAddress(String supervisorAddress) {
        this.supervisorAddress = supervisorAddress;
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
