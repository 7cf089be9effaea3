package com.cs.soutian.bean;

/**
 * Result of most calls: data is a plain string (or null).
 */
public class CommentResult {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
