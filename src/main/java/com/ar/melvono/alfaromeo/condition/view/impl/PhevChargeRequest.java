/*
 * Carries one state string, fixed when the request is built.
 */
package com.ar.melvono.alfaromeo.condition.view.impl;

public class PhevChargeRequest {
    public String state;

    public PhevChargeRequest(String state) {
        this.state = state;
    }
}
