/*
 * Holds an int code and one DataDTO whose only field is issueContent; reading it takes
 * getData().getIssueContent(), which needs data to be non-null.
 */
package com.lannofen.dongfnagjian.bean;

public class QuestionCommentBean {
    /**
     * Reads 0 when unset.
     */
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
        private String issueContent;

        public String getIssueContent() {
            return issueContent;
        }

        public void setIssueContent(String issueContent) {
            this.issueContent = issueContent;
        }
    }
}
