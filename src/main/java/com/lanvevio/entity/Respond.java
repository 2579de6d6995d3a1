/*
 * Holds the generic reply envelope, whose subclasses such as DeviceBean add no fields.
 */
package com.lanvevio.entity;

/**
 * 通用返回：code 200 为成功，msg 为提示，data 为附带内容
 */
public class Respond {

    private int code;
    private String msg;
    private Object data;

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

    /**
     * Returns String.valueOf of whatever object was stored, so an Integer 5 comes back as "5".
     * Null is passed through as null and never turned into the text "null".
     */
    public String getData() {
        return data == null ? null : String.valueOf(data);
    }

    public void setData(Object data) {
        this.data = data;
    }
}
