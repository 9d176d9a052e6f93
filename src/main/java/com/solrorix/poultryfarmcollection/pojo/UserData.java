/*
 * Groups six text fields about the user, each with a plain getter and setter and no checks, so any
 * field may be null or empty. It shares no type with LoginData, which has only getters, whereas
 * every field here can be set.
 */
package com.solrorix.poultryfarmcollection.pojo;

/**
 * User details kept in preferences.
 */
public class UserData {

    private String userName;
    private String userAddress1;
    private String userAddress2;
    /**
     * Three address lines, one more than CompanyData has.
     */
    private String userAddress3;
    private String userEmail;
    private String userContactNo;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAddress1() {
        return userAddress1;
    }

    public void setUserAddress1(String userAddress1) {
        this.userAddress1 = userAddress1;
    }

    public String getUserAddress2() {
        return userAddress2;
    }

    public void setUserAddress2(String userAddress2) {
        this.userAddress2 = userAddress2;
    }

    public String getUserAddress3() {
        return userAddress3;
    }

    public void setUserAddress3(String userAddress3) {
        this.userAddress3 = userAddress3;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserContactNo() {
        return userContactNo;
    }

    public void setUserContactNo(String userContactNo) {
        this.userContactNo = userContactNo;
    }
}
