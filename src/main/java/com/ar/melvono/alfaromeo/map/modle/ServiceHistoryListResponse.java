/*
 * Holds one page of service-reservation history. It has four paging counters and a list of
 * entries, and each entry joins vehicle, dealer, contact and timing fields for one reservation.
 * Every member is a plain getter or setter with no checks. Nothing ties the counters to the list
 * size. Mileage and all times stay as unparsed strings, and the list getter returns the very
 * reference passed to the setter.
 */
package com.ar.melvono.alfaromeo.map.modle;

import java.util.List;

/**
 * 服务地图  历史 的Response
 */
public class ServiceHistoryListResponse {
    /**
     * The four paging ints read 0 until set, and nothing checks that pageNum stays within
     * pageCount or that the list size stays within pageSize.
     */
    private int totalCount;
    private int pageCount;
    private int pageNum;
    private int pageSize;
    /**
     * Stays null until setArrayList is called, so getArrayList can return null as well as an empty
     * list; callers must handle both.
     */
    private List<ArrayListBean> arrayList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<ArrayListBean> getArrayList() {
        return arrayList;
    }

    public void setArrayList(List<ArrayListBean> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * One history entry, that is, a single reservation with its vehicle, dealer and timing data.
     */
    public static class ArrayListBean {

        private String uin;
        private String din;
        private String carNick;
        private String vin;
        /**
         * Mileage is kept as text, so any arithmetic or comparison needs parsing first, and a
         * non-numeric value is stored as given.
         */
        private String totalMileage;
        private String reservationMarket;
        /**
         * The create, confirm and ToHear times, like reservationTime and updateTime, are plain
         * strings, so their format is whatever the setter received and ordering them needs
         * parsing.
         */
        private String reservationCreateTime;
        private String reservationConfirmTime;
        private String reservationToHearTime;
        // 1-已预约，2-已确认，3-已提车 5 - 已取消
        private int reservationStatus;
        private String reservationTime;
        /**
         * The field and its accessors keep the spelling serviviceType, so renaming the field alone
         * would not change getServiviceType or setServiviceType.
         */
        private int serviviceType;
        private String reservationPerson;
        private String reservationPhone;
        private String resellerAddress;
        private String resellerName;
        private String resellerPhone;
        private String updateTime;
        /**
         * The field is declared last but its accessors come first, and it holds a dealer code as a
         * string.
         */
        private String resellerCode;

        public String getResellerCode() {
            return resellerCode;
        }

        public void setResellerCode(String resellerCode) {
            this.resellerCode = resellerCode;
        }

        public String getUin() {
            return uin;
        }

        public void setUin(String uin) {
            this.uin = uin;
        }

        public String getDin() {
            return din;
        }

        public void setDin(String din) {
            this.din = din;
        }

        public String getCarNick() {
            return carNick;
        }

        public void setCarNick(String carNick) {
            this.carNick = carNick;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getTotalMileage() {
            return totalMileage;
        }

        public void setTotalMileage(String totalMileage) {
            this.totalMileage = totalMileage;
        }

        public String getReservationMarket() {
            return reservationMarket;
        }

        public void setReservationMarket(String reservationMarket) {
            this.reservationMarket = reservationMarket;
        }

        public String getReservationCreateTime() {
            return reservationCreateTime;
        }

        public void setReservationCreateTime(String reservationCreateTime) {
            this.reservationCreateTime = reservationCreateTime;
        }

        public String getReservationConfirmTime() {
            return reservationConfirmTime;
        }

        public void setReservationConfirmTime(String reservationConfirmTime) {
            this.reservationConfirmTime = reservationConfirmTime;
        }

        public String getReservationToHearTime() {
            return reservationToHearTime;
        }

        public void setReservationToHearTime(String reservationToHearTime) {
            this.reservationToHearTime = reservationToHearTime;
        }

        /**
         * Returns 0 when the status was never set, and 0 is none of the codes listed on the field,
         * so a check for a known status should cover it.
         */
        public int getReservationStatus() {
            return reservationStatus;
        }

        public void setReservationStatus(int reservationStatus) {
            this.reservationStatus = reservationStatus;
        }

        public String getReservationTime() {
            return reservationTime;
        }

        public void setReservationTime(String reservationTime) {
            this.reservationTime = reservationTime;
        }

        public int getServiviceType() {
            return serviviceType;
        }

        public void setServiviceType(int serviviceType) {
            this.serviviceType = serviviceType;
        }

        public String getReservationPerson() {
            return reservationPerson;
        }

        public void setReservationPerson(String reservationPerson) {
            this.reservationPerson = reservationPerson;
        }

        public String getReservationPhone() {
            return reservationPhone;
        }

        public void setReservationPhone(String reservationPhone) {
            this.reservationPhone = reservationPhone;
        }

        public String getResellerAddress() {
            return resellerAddress;
        }

        public void setResellerAddress(String resellerAddress) {
            this.resellerAddress = resellerAddress;
        }

        public String getResellerName() {
            return resellerName;
        }

        public void setResellerName(String resellerName) {
            this.resellerName = resellerName;
        }

        public String getResellerPhone() {
            return resellerPhone;
        }

        public void setResellerPhone(String resellerPhone) {
            this.resellerPhone = resellerPhone;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
