/*
 * Carries a single string, resultId, with a plain getter and setter; it reads null until set.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * A send-to-car task as accepted: the id its result is read by.
 */
public class SendToCarRes {
    private String resultId;

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }
}
