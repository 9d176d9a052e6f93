package com.solrorix.poultryfarmcollection.pojo;

/**
 * The logged-in user as the login call returns it; stored as JSON in preferences. maxBillId is the
 * highest number n among the user's bill ids ("<userCode>_<n>") the web service holds.
 */
public class LoginData {

    private String id;
    private String userCode;
    private int maxBillId;
    private String username;
    private String firstName;
    private String lastName;
    private String phone;
    private String email;

    public String getId() {
        return id;
    }

    public String getUserCode() {
        return userCode;
    }

    public int getMaxBillId() {
        return maxBillId;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
