package com.cs.soutian.bean;

import java.util.List;

/**
 * Photo upload result: data holds the uploaded file URLs.
 */
public class UploadResponse {

    private int code;
    private String msg;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
