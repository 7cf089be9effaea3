/*
 * Models a list of records under data.data. Each record ties its own content and time to an
 * article, given as article_id plus a nested ArticleBean with title, content and pictures. Each
 * record also ties to a UserBean with a name, an avatar and categories. Rows implement
 * MultiItemEntity for BaseRecyclerViewAdapterHelper multi-type adapters. Only selected and
 * itemType have setters, so they are the only state app code can change on a loaded row.
 */
package com.cs.soutian.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

public class OperatingBean {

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
            private int article_id;
            private String content;
            private String create_time;
            /**
             * article and user have no default. A row without them returns null from getArticle or
             * getUser, so callers must check before reading nested fields.
             */
            private ArticleBean article;
            private UserBean user;
            /**
             * selected starts false and changes only through setSelected. Because the flag is held
             * on the row, it follows the item rather than a view position.
             */
            private boolean selected;
            private int itemType;

            public static class ArticleBean {

                private String title;
                private String content;
                private List<String> pic;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public List<String> getPic() {
                    return pic;
                }
            }

            public static class UserBean {

                private String user_name;
                private String user_avatar;
                private List<String> cate;

                public String getUser_name() {
                    return user_name;
                }

                public String getUser_avatar() {
                    return user_avatar;
                }

                public List<String> getCate() {
                    return cate;
                }
            }

            public int getId() {
                return id;
            }

            public int getArticle_id() {
                return article_id;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public ArticleBean getArticle() {
                return article;
            }

            public UserBean getUser() {
                return user;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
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
