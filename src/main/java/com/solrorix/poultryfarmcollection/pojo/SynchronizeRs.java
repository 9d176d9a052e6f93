package com.solrorix.poultryfarmcollection.pojo;

/**
 * Answer of the synchronize call. status is the web service's own code (200, 402, 410, ...),
 * carried in the body of an HTTP 200 response.
 */
public class SynchronizeRs {

    private int status;
    private String statusMessage;
    private SynchronizeData data;

    public int getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public SynchronizeData getData() {
        return data;
    }
}
