/*
 * Wraps a response whose data holds one string, write. Either data or write may be null, so
 * callers check both.
 */
package com.cs.soutian.bean;

public class ArticleHintBean {

    private int code;
    private String msg;
    private DataBean data;

    public static class DataBean {

        private String write;

        public String getWrite() {
            return write;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }
}
