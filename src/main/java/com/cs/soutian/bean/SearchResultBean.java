package com.cs.soutian.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

public class SearchResultBean {

    private int code;
    private String msg;
    private DataBeanX data;

    public static class DataBeanX {

        private List<DataBean> data = new ArrayList<>();

        public static class DataBean implements MultiItemEntity {

            private int id;
            private String title;
            private String content;
            private List<String> pic;
            private String user_name;
            private String user_avatar;
            private String create_time;
            private List<String> cate;
            private int is_top;
            private int itemType;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<String> getPic() {
                return pic;
            }

            public void setPic(List<String> pic) {
                this.pic = pic;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getCreate_time() {
                return create_time;
            }

            public List<String> getCate() {
                return cate;
            }

            public void setCate(List<String> cate) {
                this.cate = cate;
            }

            public int getIs_top() {
                return is_top;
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

        public void setData(List<DataBean> data) {
            this.data = data;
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

    public void setData(DataBeanX data) {
        this.data = data;
    }
}
