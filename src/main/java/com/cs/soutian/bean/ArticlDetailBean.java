/*
 * Holds one article's detail response: a code, a message and a DataBean with the post, its author,
 * its categories, its pictures and the viewer's praise and collect flags. Every field is private
 * and most have only getters. Their values can therefore only come from reflection, or they keep
 * the Java defaults of 0 and null.
 */
package com.cs.soutian.bean;

import java.util.List;

public class ArticlDetailBean {

    private int code;
    private String msg;
    private DataBean data;

    public static class DataBean {

        private String title;
        private String content;
        private String create_time;
        private String user_name;
        private String user_avatar;
        /**
         * cate is a list of category strings, while cate_id and cate_name are a separate single
         * pair. Each is read through its own getter.
         */
        private List<String> cate;
        private int cate_id;
        private String cate_name;
        private String address_name;
        private List<String> pic;
        /**
         * Only is_praise and is_collect have setters, so app code can change these two flags on
         * the loaded object without a new response.
         */
        private int is_praise;
        private int is_collect;
        private String share;

        public String getTitle() {
            return title;
        }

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

        public List<String> getCate() {
            return cate;
        }

        public int getCate_id() {
            return cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getAddress_name() {
            return address_name;
        }

        public List<String> getPic() {
            return pic;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public String getShare() {
            return share;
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
