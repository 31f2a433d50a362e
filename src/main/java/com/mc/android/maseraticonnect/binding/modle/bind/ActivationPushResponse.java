/*
 * Describes an activation push: an integer type plus a nested status and platform response id. The
 * nested object is returned as stored, so it can be null, while its two string getters turn null
 * or empty into an empty string.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

import android.text.TextUtils;

public class ActivationPushResponse {

    /**
     * type : integer
     * type2data : {"status":"string","platformResponseId":"string"}
     */

    private int type;
    /**
     * Null until set; callers must check it before reading status.
     */
    private DataBean type2data;

    /**
     * Reads 0 when never set.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DataBean getType2data() {
        return type2data;
    }

    public void setType2data(DataBean type2data) {
        this.type2data = type2data;
    }

    public static class DataBean {
        /**
         * status : string
         * platformResponseId : string
         */

        private String status;
        private String platformResponseId;

        public String getStatus() {
            return TextUtils.isEmpty(status) ? "" : status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPlatformResponseId() {
            return TextUtils.isEmpty(platformResponseId) ? "" : platformResponseId;
        }

        public void setPlatformResponseId(String platformResponseId) {
            this.platformResponseId = platformResponseId;
        }
    }
}
