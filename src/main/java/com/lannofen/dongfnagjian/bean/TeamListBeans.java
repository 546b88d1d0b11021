/*
 * Models a list of rows, each describing a member by avatar, name and deadline, with a nested list
 * of TeamVosDTO entries that carry their own name and avatar. Each row also keeps an isextend
 * flag, false by default. Lists are stored and returned by reference at both levels.
 */
package com.lannofen.dongfnagjian.bean;

import java.util.List;

public class TeamListBeans {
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
        private String mbrName;
        private String deadline;
        private List<TeamVosDTO> teamVos;
        /**
         * isextend starts false and changes only through setIsextend, independently of every other
         * field in the row.
         */
        private boolean isextend;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getMbrName() {
            return mbrName;
        }

        public void setMbrName(String mbrName) {
            this.mbrName = mbrName;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        /**
         * teamVos is null until set, so a row without members yields null, not an empty list.
         */
        public List<TeamVosDTO> getTeamVos() {
            return teamVos;
        }

        public void setTeamVos(List<TeamVosDTO> teamVos) {
            this.teamVos = teamVos;
        }

        public boolean isIsextend() {
            return isextend;
        }

        public void setIsextend(boolean isextend) {
            this.isextend = isextend;
        }

        /**
         * TeamVosDTO has no isextend flag and no nested list, so the nesting stops at two levels.
         */
        public static class TeamVosDTO {
            private String mbrName;
            private String avatarUrl;

            public String getMbrName() {
                return mbrName;
            }

            public void setMbrName(String mbrName) {
                this.mbrName = mbrName;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
            }
        }
    }
}
