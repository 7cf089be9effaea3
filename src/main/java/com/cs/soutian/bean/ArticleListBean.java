/*
 * Models a paged article feed response, nested as data.article.data, which is a list of rows. Each
 * row implements MultiItemEntity from BaseRecyclerViewAdapterHelper, whose multi-type adapters
 * call getItemType to pick a row layout. Every row field except itemType has only a getter.
 */
package com.cs.soutian.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

public class ArticleListBean {

    private int code;
    private String msg;
    private DataBeanX data;

    public static class DataBeanX {

        private ArticleBean article;

        public static class ArticleBean {

            /**
             * Starts as an empty ArrayList, so getData returns an empty list rather than null
             * unless something replaces it. data.article itself has no default and may be null.
             */
            private List<DataBean> data = new ArrayList<>();

            public static class DataBean implements MultiItemEntity {

                private int id;
                private String title;
                private String content;
                /**
                 * pic and cate have no default, so either may be null for a row.
                 */
                private List<String> pic;
                private String user_name;
                private String user_avatar;
                private String create_time;
                private List<String> cate;
                private int is_top;
                /**
                 * itemType is the only field with a setter. Code must set it on each row before an
                 * adapter uses it, because the default 0 selects whatever layout is registered for
                 * type 0.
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
        }

        public ArticleBean getArticle() {
            return article;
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
