/*
 * Wraps the pushed payload in one more object, so the id is read as
 * getType7data().getPlatformResponseId(). Either level can be null, so check the wrapper before
 * the inner id.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * A pushed car position (push type 7): the platform response id to poll the update with.
 */
public class CarPushPositionBean {
    private Type7dataBean type7data;

    public Type7dataBean getType7data() {
        return type7data;
    }

    public void setType7data(Type7dataBean type7data) {
        this.type7data = type7data;
    }

    public static class Type7dataBean {
        private String platformResponseId;

        public String getPlatformResponseId() {
            return platformResponseId;
        }

        public void setPlatformResponseId(String platformResponseId) {
            this.platformResponseId = platformResponseId;
        }
    }
}
