/*
 * Pairs an int code with rows, a list of RowsDTO entries. Each entry carries a time, a trading
 * text, a change amount, a change name and an int change type. The rows list is stored and
 * returned as given, with no copy.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class BillListBeans {
    private List<RowsDTO> rows;
    private int code;

    public List<RowsDTO> getRows() {
        return rows;
    }

    public void setRows(List<RowsDTO> rows) {
        this.rows = rows;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class RowsDTO {
        private String operTime;
        private String trading;
        /**
         * changeMoney is a String, so any sign or formatting stays as received, and the caller
         * parses it if a number is needed.
         */
        private String changeMoney;
        /**
         * changeType is an int and reads 0 until setChangeType runs.
         */
        private int changeType;
        private String changeName;

        public String getOperTime() {
            return operTime;
        }

        public void setOperTime(String operTime) {
            this.operTime = operTime;
        }

        public String getTrading() {
            return trading;
        }

        public void setTrading(String trading) {
            this.trading = trading;
        }

        public String getChangeMoney() {
            return changeMoney;
        }

        public void setChangeMoney(String changeMoney) {
            this.changeMoney = changeMoney;
        }

        public int getChangeType() {
            return changeType;
        }

        public void setChangeType(int changeType) {
            this.changeType = changeType;
        }

        public String getChangeName() {
            return changeName;
        }

        public void setChangeName(String changeName) {
            this.changeName = changeName;
        }
    }
}
