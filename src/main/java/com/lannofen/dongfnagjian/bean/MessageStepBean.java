/*
 * Holds one record made of String ids, the mobile, stolenmobile and oilmobile fields, a sign
 * value, a creation time, type text and an is_get flag, plus an int step value. Setters store
 * values as given and getters return them, with no checks or parsing.
 */
package com.lannofen.dongfnagjian.bean;

public class MessageStepBean {

    /**
     * The field name already starts with get, so its accessor is getGetstep_id, and JavaBeans
     * introspection derives the property name getstep_id from it.
     */
    private String getstep_id;
    private String lianxu_id;
    private String mobile;
    private String stolenmobile;
    private String sign;
    private String create_time;
    /**
     * A String rather than a boolean, so callers compare it as text, and it reads null when never
     * set.
     */
    private String is_get;
    private String type;
    private String sendoil_id;
    private String oilmobile;
    private String sign_id;
    /**
     * The only numeric field, and it reads 0 until setStep runs, while every other field stays
     * null until set.
     */
    private int step;

    public String getLianxu_id() {
        return lianxu_id;
    }

    public void setLianxu_id(String lianxu_id) {
        this.lianxu_id = lianxu_id;
    }

    public String getGetstep_id() {
        return getstep_id;
    }

    public void setGetstep_id(String getstep_id) {
        this.getstep_id = getstep_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStolenmobile() {
        return stolenmobile;
    }

    public void setStolenmobile(String stolenmobile) {
        this.stolenmobile = stolenmobile;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIs_get() {
        return is_get;
    }

    public void setIs_get(String is_get) {
        this.is_get = is_get;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSendoil_id() {
        return sendoil_id;
    }

    public void setSendoil_id(String sendoil_id) {
        this.sendoil_id = sendoil_id;
    }

    public String getOilmobile() {
        return oilmobile;
    }

    public void setOilmobile(String oilmobile) {
        this.oilmobile = oilmobile;
    }

    public String getSign_id() {
        return sign_id;
    }

    public void setSign_id(String sign_id) {
        this.sign_id = sign_id;
    }
}
