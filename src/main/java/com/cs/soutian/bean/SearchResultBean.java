/*
 * Models a search response whose data.data rows reuse every field and getter of an ArticleListBean
 * feed row.
 */
package com.cs.soutian.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchResultBean {

    private int code;
    private String msg;
    private DataBeanX data;

    public static class DataBeanX {

        /**
         * Starts empty, so getData returns a list rather than null unless replaced.
         */
        private List<DataBean> data = new ArrayList<>();

        /** A search result row holds the same fields as a feed row. */
        public static class DataBean extends ArticleListBean.DataBeanX.ArticleBean.DataBean {
        }

        public List<DataBean> getData() {
            return data;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }
}
