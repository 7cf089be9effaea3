/*
 * Models a comment list response. data carries an int view and a comment object, whose data is the
 * list of comments; each comment has text, a time, an author name and an avatar.
 */
package com.cs.soutian.bean;

import java.util.ArrayList;
import java.util.List;

public class CommentListBean {

    private int code;
    private String msg;
    /**
     * data is null until set, so a chain such as getData().getComment() needs a null check first.
     */
    private DataBeanX data;

    public static class DataBeanX {

        private int view;
        private CommentBean comment;

        public static class CommentBean {

            /**
             * Initialised empty, so getData on the comment object returns a list rather than null
             * unless replaced. data and comment themselves have no default.
             */
            private List<DataBean> data = new ArrayList<>();

            public static class DataBean {

                private String content;
                private String create_time;
                private String user_name;
                private String user_avatar;

                public String getContent() {
                    return content;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getUser_name() {
                    return user_name;
                }

                public String getUser_avatar() {
                    return user_avatar;
                }
            }

            public List<DataBean> getData() {
                return data;
            }
        }

        public int getView() {
            return view;
        }

        public CommentBean getComment() {
            return comment;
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
