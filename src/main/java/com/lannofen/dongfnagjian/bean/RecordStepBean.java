/*
 * Wraps a single DataDTO that holds four string counters. The outer object adds nothing but the
 * data slot, which stays null until setData runs.
 */
package com.lannofen.dongfnagjian.bean;

public class RecordStepBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * All four counts are strings, not numbers, so a caller adding or comparing them must parse
     * them first. An unset count comes back null rather than 0.
     */
    public static class DataDTO {
        private String accumulativeExchangeToday;
        private String todaysTotal;
        private String pickNum;
        private String byHarvestingNum;

        public String getAccumulativeExchangeToday() {
            return accumulativeExchangeToday;
        }

        public void setAccumulativeExchangeToday(String accumulativeExchangeToday) {
            this.accumulativeExchangeToday = accumulativeExchangeToday;
        }

        public String getTodaysTotal() {
            return todaysTotal;
        }

        public void setTodaysTotal(String todaysTotal) {
            this.todaysTotal = todaysTotal;
        }

        public String getPickNum() {
            return pickNum;
        }

        public void setPickNum(String pickNum) {
            this.pickNum = pickNum;
        }

        public String getByHarvestingNum() {
            return byHarvestingNum;
        }

        public void setByHarvestingNum(String byHarvestingNum) {
            this.byHarvestingNum = byHarvestingNum;
        }
    }
}
