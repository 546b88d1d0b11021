/*
 * Holds an integer code, a message and a list of DataDTO groups, each pairing a recordTime string
 * with a list of PickerLogViewVoListDTO entries. The classes only store and return what is set,
 * with no parsing or checks. Only the outer class implements Serializable; the two nested static
 * classes do not. Unset int fields read as 0 and unset references read as null.
 */
package com.lannofen.dongfnagjian.bean;

import java.io.Serializable;
import java.util.List;

public class RecordStepListBeas implements Serializable {

    private int code;
    private String msg;

    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer RecordStepListBeas instance.
     */
    public static class DataDTO {
        private String recordTime;
        private List<PickerLogViewVoListDTO> pickerLogViewVoList;

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        public List<PickerLogViewVoListDTO> getPickerLogViewVoList() {
            return pickerLogViewVoList;
        }

        public void setPickerLogViewVoList(List<PickerLogViewVoListDTO> pickerLogViewVoList) {
            this.pickerLogViewVoList = pickerLogViewVoList;
        }

        /**
         * Also static, so new RecordStepListBeas.DataDTO.PickerLogViewVoListDTO() works on its
         * own. Its recordTime field is separate from the enclosing DataDTO's recordTime, and
         * nothing keeps the two in step.
         */
        public static class PickerLogViewVoListDTO {

            private int pickerId;
            private String pickerPhone;
            private String pickerName;
            private int byPickerId;
            private String byPickerName;
            /**
             * A String count, so any arithmetic on it needs the caller to parse it first.
             */
            private String pickNum;
            private String createTime;

            public int getPickerId() {
                return pickerId;
            }

            public void setPickerId(int pickerId) {
                this.pickerId = pickerId;
            }

            public String getPickerPhone() {
                return pickerPhone;
            }

            public void setPickerPhone(String pickerPhone) {
                this.pickerPhone = pickerPhone;
            }

            public String getPickerName() {
                return pickerName;
            }

            public void setPickerName(String pickerName) {
                this.pickerName = pickerName;
            }

            public int getByPickerId() {
                return byPickerId;
            }

            public void setByPickerId(int byPickerId) {
                this.byPickerId = byPickerId;
            }

            public String getByPickerName() {
                return byPickerName;
            }

            public void setByPickerName(String byPickerName) {
                this.byPickerName = byPickerName;
            }

            public String getPickNum() {
                return pickNum;
            }

            public void setPickNum(String pickNum) {
                this.pickNum = pickNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Returns the Object field unchanged, so callers must cast it to whatever type was
             * stored.
             */
            public Object getMbrId() {
                return mbrId;
            }

            public void setMbrId(Object mbrId) {
                this.mbrId = mbrId;
            }

            public String getRecordTime() {
                return recordTime;
            }

            public void setRecordTime(String recordTime) {
                this.recordTime = recordTime;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            /**
             * These three fields sit after their accessors, which Java allows because field order
             * in a class body does not affect access from methods.
             */
            private Object mbrId;
            private String recordTime;
            private int pid;
        }
    }
}
