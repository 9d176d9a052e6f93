package com.solrorix.poultryfarmcollection.pojo;

/**
 * Answer of the login call. status is the web service's own code (200, 410, ...), carried in the
 * body of an HTTP 200 response.
 */
public class LoginRs {

    private int status;
    private String statusMessage;
    private LoginData data;

    public int getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public LoginData getData() {
        return data;
    }
}
