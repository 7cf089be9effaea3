/*
 * Models a label response with two lists under data. my_label entries carry an id, a name and an
 * is_del int; labels entries carry an id and a name. Unlike most beans here, both entry classes
 * have setters for every field, so app code can build or edit entries.
 */
package com.cs.soutian.bean;

import java.util.ArrayList;
import java.util.List;

public class LableBean {

    private int code;
    private String msg;
    private DataBean data;

    public static class DataBean {

        /**
         * Both lists start as empty ArrayLists, so getMy_label and getLabels return lists rather
         * than null unless replaced. The outer data has no default.
         */
        private List<MyLabelBean> my_label = new ArrayList<>();
        private List<LabelsBean> labels = new ArrayList<>();

        public static class MyLabelBean {

            private int id;
            private String name;
            /**
             * is_del can be changed in place through setIs_del. This class gives its values no
             * meaning.
             */
            private int is_del;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIs_del() {
                return is_del;
            }

            public void setIs_del(int is_del) {
                this.is_del = is_del;
            }
        }

        public static class LabelsBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public List<MyLabelBean> getMy_label() {
            return my_label;
        }

        public List<LabelsBean> getLabels() {
            return labels;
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
