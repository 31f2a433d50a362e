package com.ar.melvono.alfaromeo.map.modle;

/**
 * A remote-control result pushed to the app (push type 1).
 */
public class ControlStateBean {
    private Type1Data type1data;

    public Type1Data getType1data() {
        return type1data;
    }

    public void setType1data(Type1Data type1data) {
        this.type1data = type1data;
    }

    /**
     * The command's final status and its text in Chinese and English.
     */
    public static class Type1Data {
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
}
