/*
 * All three fields are text and null until set, and cn and en hold one result in two languages, so
 * a screen picks one by locale. ControlStateBean wraps this same type for pushed results.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * The state of a remote command: its status (OperationStatusEnum text) and a result text in
 * Chinese and English.
 */
public class ControlPollingResponse {
    private String status;
    private String cn;
    private String en;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }
}
