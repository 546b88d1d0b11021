/*
 * Holds an int code and five int counts named for pay, send, receive, comment and total order
 * tallies.
 */
package com.lannofen.dongfnagjian.bean;

public class OrderNumBeans {
    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * All five counts are primitive ints, so a count missing from the source reads as 0, the
         * same as a real zero, and a check such as payNum > 0 treats both alike.
         */
        private int payNum;
        private int sendNum;
        private int receiveNum;
        private int cmtNum;
        /**
         * orderNum is held on its own and is not computed from the other four here.
         */
        private int orderNum;

        public int getPayNum() {
            return payNum;
        }

        public void setPayNum(int payNum) {
            this.payNum = payNum;
        }

        public int getSendNum() {
            return sendNum;
        }

        public void setSendNum(int sendNum) {
            this.sendNum = sendNum;
        }

        public int getReceiveNum() {
            return receiveNum;
        }

        public void setReceiveNum(int receiveNum) {
            this.receiveNum = receiveNum;
        }

        public int getCmtNum() {
            return cmtNum;
        }

        public void setCmtNum(int cmtNum) {
            this.cmtNum = cmtNum;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }
    }
}
