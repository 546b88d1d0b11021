/*
 * Holds one delivery address record plus a String response code; the record carries an id, a
 * default flag, a label, receiver name and phone, and city, district and street text.
 */
package com.lannofen.dongfnagjian.bean;

public class OrderAddressBean {
    private DataDTO data;
    /**
     * A String code, so compare it with equals rather than ==.
     */
    private String code;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * All eight fields start null and are returned as stored.
     */
    public static class DataDTO {
        private String addrId;
        /**
         * isDefault is a String flag, not a boolean, so it is checked by string comparison and
         * stays null when unset.
         */
        private String isDefault;
        private String addrLabel;
        /**
         * Only city, district and address are held here; unlike AddressVoDTO in OrderDetailBean
         * there is no province field, so an address line built from this record has one part
         * fewer.
         */
        private String city;
        private String receiveName;
        private String phone;
        private String district;
        private String address;

        public String getAddrId() {
            return addrId;
        }

        public void setAddrId(String addrId) {
            this.addrId = addrId;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public String getAddrLabel() {
            return addrLabel;
        }

        public void setAddrLabel(String addrLabel) {
            this.addrLabel = addrLabel;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
