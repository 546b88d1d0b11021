/*
 * Pairs an int code with a list of bank card entries. Each DataDTO holds a card number, opening
 * bank, holder name, card id and an int default mark. Neither class implements Serializable,
 * unlike AddressBean.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class BankListBeans {
    private List<DataDTO> data;
    private int code;

    /**
     * Returns the held list itself, not a copy, and null until setData is called.
     */
    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class DataDTO {
        /**
         * The card number is kept as a String, so long digit runs and leading zeros survive
         * unchanged.
         */
        private String bankCardNo;
        private String openBank;
        /**
         * An int, not a boolean, which reads 0 until setIsDefault runs.
         */
        private int isDefault;
        private String cardholderName;
        private String bankCardId;

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public String getOpenBank() {
            return openBank;
        }

        public void setOpenBank(String openBank) {
            this.openBank = openBank;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getCardholderName() {
            return cardholderName;
        }

        public void setCardholderName(String cardholderName) {
            this.cardholderName = cardholderName;
        }

        public String getBankCardId() {
            return bankCardId;
        }

        public void setBankCardId(String bankCardId) {
            this.bankCardId = bankCardId;
        }
    }
}
