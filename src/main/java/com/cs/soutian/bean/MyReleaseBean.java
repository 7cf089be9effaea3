/*
 * Models a list of posts under data.data. Each row has an id, title, content, pictures,
 * categories, a status code and a creation time. Rows implement MultiItemEntity, so a
 * BaseRecyclerViewAdapterHelper multi-type adapter picks each row's layout from getItemType.
 */
package com.cs.soutian.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

public class MyReleaseBean {

    private int code;
    private String msg;
    private DataBeanX data;

    public static class DataBeanX {

        /**
         * Starts empty, so getData returns a list rather than null unless replaced.
         */
        private List<DataBean> data = new ArrayList<>();

        public static class DataBean implements MultiItemEntity {

            private int id;
            private String title;
            private String content;
            /**
             * pic and cate have no default and may be null.
             */
            private List<String> pic;
            private List<String> cate;
            private int status;
            private String create_time;
            /**
             * itemType is the only settable field. Callers set it on each row, because its default
             * 0 picks the type-0 layout.
             */
            private int itemType;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public List<String> getPic() {
                return pic;
            }

            public List<String> getCate() {
                return cate;
            }

            public int getStatus() {
                return status;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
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
