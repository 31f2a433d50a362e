/*
 * Holds a pushed car-status message as nested plain holders: the push type and payload, then one
 * report, then a timestamp and a list of signal sets. A reader walks type13data, rvsEntity and
 * data, then the CarData getters. Nothing here supplies defaults, so any level is null when the
 * incoming data lacks it. Absent numeric signals read as 0 and absent text signals as null.
 */
package com.mc.android.maseraticonnect.module.module.home;

import java.util.List;

/**
 * A car-status push (type "13"): the remote status of doors, engine and climate.
 */
public class InquireCarStatusBean {
    private String type;
    private Type13Data type13data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Type13Data getType13data() {
        return type13data;
    }

    public void setType13data(Type13Data type13data) {
        this.type13data = type13data;
    }

    /**
     * The pushed status.
     */
    public static class Type13Data {
        /**
         * When the status was reported (epoch milliseconds) and the car data of the report.
         */
        public static class RvsEntity {
            private long createTime;
            /**
             * Can be null or empty, so check it before taking the first entry.
             */
            private List<CarData> data;

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public List<CarData> getData() {
                return data;
            }

            public void setData(List<CarData> data) {
                this.data = data;
            }

            /**
             * Signals as the car names them: door lock, engine, propulsion (electric cars),
             * climate and the front temperatures.
             */
            public static class CarData {
                /**
                 * CarData has no setters and no constructor, so its fields can only be filled
                 * reflectively. Keep these field names exactly as they are.
                 */
                private int DOORLOCKLASTELSTS;
                private int ENGINESTS;
                private int POWERTRAINPRPLSNACTV;
                private int R_HVAC_CONTROLSATUS;
                /**
                 * Temperatures arrive as text, not numbers, so parse them before comparing or
                 * doing arithmetic; they may be null.
                 */
                private String FT_DRV_ATC_TEMP;
                private String FT_PSG_ATC_TEMP;

                public int getDOORLOCKLASTELSTS() {
                    return DOORLOCKLASTELSTS;
                }

                public int getENGINESTS() {
                    return ENGINESTS;
                }

                public int getPOWERTRAINPRPLSNACTV() {
                    return POWERTRAINPRPLSNACTV;
                }

                public int getR_HVAC_CONTROLSATUS() {
                    return R_HVAC_CONTROLSATUS;
                }

                public String getFT_DRV_ATC_TEMP() {
                    return FT_DRV_ATC_TEMP;
                }

                public String getFT_PSG_ATC_TEMP() {
                    return FT_PSG_ATC_TEMP;
                }
            }
        }

        /**
         * Null when the payload has no report, even if type and type13data are set.
         */
        private RvsEntity rvsEntity;

        public RvsEntity getRvsEntity() {
            return rvsEntity;
        }

        public void setRvsEntity(RvsEntity rvsEntity) {
            this.rvsEntity = rvsEntity;
        }
    }
}
