/*
 * Models a list of rows holding avatarUrl and nickName plus two ints, step and mbrId, together
 * with an int code.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class TeamRankBean {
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
        private String avatarUrl;
        private String nickName;
        /**
         * step and mbrId are ints and read 0 when unset. No ordering is kept here, so any ranking
         * by step has to be sorted by the caller. TeamRankBeans rows add whetherPick but otherwise
         * repeat these fields in a separate class.
         */
        private int step;
        private int mbrId;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getMbrId() {
            return mbrId;
        }

        public void setMbrId(int mbrId) {
            this.mbrId = mbrId;
        }
    }
}
