/*
 * Models a nested event message: an event id, a version string, an int timestamp, and a data
 * block. The data block holds a response string and a list of per-item responses, each with a
 * response, name, identifier and configType. The getters and setters add no defaults, so any
 * absent value reads back as null, or as 0 for the timestamp.
 */
package com.mc.android.maseraticonnect.behavior.modle.home;

import java.util.List;

public class BehaviorTestEntity {

    /**
     * Field names start with capitals and are used as they stand. The setters take lowercase
     * parameters, so plain assignment reaches the field without this.
     */
    private String EventID;
    private String Version;
    /**
     * Held as a 32-bit int, so values above 2147483647 cannot fit.
     */
    private int Timestamp;
    private DataBean Data;

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String eventID) {
        EventID = eventID;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public int getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(int timestamp) {
        Timestamp = timestamp;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public static class DataBean {

        private String response;
        private List<ResponseListBean> responseList;

        public String getResponse() {
            return response;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public List<ResponseListBean> getResponseList() {
            return responseList;
        }

        public void setResponseList(List<ResponseListBean> responseList) {
            this.responseList = responseList;
        }

        public static class ResponseListBean {

            private String response;
            private String name;
            /**
             * The accessor names follow this field's spelling: getIdenitfier and setIdenitfier.
             */
            private String idenitfier;
            private String configType;

            public String getResponse() {
                return response;
            }

            public void setResponse(String response) {
                this.response = response;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIdenitfier() {
                return idenitfier;
            }

            public void setIdenitfier(String idenitfier) {
                this.idenitfier = idenitfier;
            }

            public String getConfigType() {
                return configType;
            }

            public void setConfigType(String configType) {
                this.configType = configType;
            }
        }
    }
}
