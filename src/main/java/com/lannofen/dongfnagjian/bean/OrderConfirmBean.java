/*
 * Holds a confirmation response whose only payload is the address id in data.addrId; reading it
 * needs data to be non-null first.
 */
package com.lannofen.dongfnagjian.bean;

public class OrderConfirmBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private String addrId;

        public String getAddrId() {
            return addrId;
        }

        public void setAddrId(String addrId) {
            this.addrId = addrId;
        }
    }
}
