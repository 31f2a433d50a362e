package com.ar.melvono.alfaromeo.map.modle;

import java.util.List;

/**
 * Configured values of one enum type (charging brands, filters).
 */
public class EnumBeanResponse {
    private List<DataListDTO> dataList;

    public List<DataListDTO> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListDTO> dataList) {
        this.dataList = dataList;
    }

    /**
     * One configured value.
     */
    public static class DataListDTO {
        private String enumType;
        private String enumCode;
        private String enumName;

        public String getEnumType() {
            return enumType;
        }

        public void setEnumType(String enumType) {
            this.enumType = enumType;
        }

        public String getEnumCode() {
            return enumCode;
        }

        public void setEnumCode(String enumCode) {
            this.enumCode = enumCode;
        }

        public String getEnumName() {
            return enumName;
        }

        public void setEnumName(String enumName) {
            this.enumName = enumName;
        }
    }
}
