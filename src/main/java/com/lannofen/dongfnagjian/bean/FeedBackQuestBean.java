/*
 * The outer class carries no data. Its nested RowsDTO holds one entry's title text and its
 * question id, both as strings that stay null until set.
 */
package com.lannofen.dongfnagjian.bean;

public class FeedBackQuestBean {
    public static class RowsDTO {
        private String issueTitle;
        private String quesId;

        public String getIssueTitle() {
            return issueTitle;
        }

        public void setIssueTitle(String issueTitle) {
            this.issueTitle = issueTitle;
        }

        public String getQuesId() {
            return quesId;
        }

        public void setQuesId(String quesId) {
            this.quesId = quesId;
        }
    }
}
