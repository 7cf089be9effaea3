/*
 * Models a profile response with id, nickname, avatar and mobile under data.
 */
package com.cs.soutian.bean;

import java.io.Serializable;

/**
 * Both this class and DataBean implement Serializable without a serialVersionUID. The computed
 * default id therefore changes when fields change, and copies serialized earlier then fail to
 * load.
 */
public class MyInfoBean implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public static class DataBean implements Serializable {

        private int id;
        private String nickname;
        private String avatar;
        private String mobile;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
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
