/*
 * Models a list of notification messages under data.data, each holding a content string and a
 * creation time.
 */
package com.cs.soutian.bean;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifyBean {

    private int code;
    private String msg;
    private DataBeanX data;

    public static class DataBeanX {

        /**
         * Starts empty, so getData returns a list rather than null unless replaced. The outer data
         * field has no default.
         */
        private List<DataBean> data = new ArrayList<>();

        public static class DataBean {

            private String content;
            private String create_time;

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }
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
