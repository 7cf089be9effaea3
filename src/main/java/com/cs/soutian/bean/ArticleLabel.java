/*
 * Wraps a response that lists labels as id and name pairs. Unlike the other list beans here, data
 * has no initial list, so getData can return null.
 */
package com.cs.soutian.bean;

import java.util.List;

public class ArticleLabel {

    private int code;
    private String msg;
    private List<DataBean> data;

    public static class DataBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }
}
