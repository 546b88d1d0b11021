/*
 * Holds a list of address entries, each a nested AddressListData with receiver, phone, region,
 * label and address fields. Both classes implement Serializable. For a whole AddressBean to
 * serialize, the list held in data must itself be a serializable list such as ArrayList.
 */
package com.lannofen.dongfnagjian.bean;

import java.io.Serializable;
import java.util.List;

public class AddressBean implements Serializable {
    private List<AddressListData> data;

    /**
     * Returns the stored list itself, not a copy, and null until setData is called, so changes to
     * it show through the bean.
     */
    public List<AddressListData> getData() {
        return data;
    }

    public void setData(List<AddressListData> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be created without an AddressBean instance and
     * serialized on their own.
     */
    public static class AddressListData implements Serializable {
        /**
         * An int rather than a boolean, so any number can be held. It reads 0 until set.
         */
        private int isDefault;
        private String addrLabel;
        private String phone;
        private String city;
        private String district;
        private String address;
        private String receiveName;
        /**
         * addrId is a String, so it keeps exactly the text it is given, leading zeros included.
         */
        private String addrId;
        private String province;

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getAddrLabel() {
            return addrLabel;
        }

        public void setAddrLabel(String addrLabel) {
            this.addrLabel = addrLabel;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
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

        public String getReceiveName() {
            return receiveName;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public String getAddrId() {
            return addrId;
        }

        public void setAddrId(String addrId) {
            this.addrId = addrId;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
