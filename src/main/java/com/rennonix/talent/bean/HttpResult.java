package com.rennonix.talent.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The envelope of every answer: code, msg, data (kept as raw JSON text) and, on login, token.
 */
public class HttpResult {

    private int code;
    private String msg;
    private String data;
    private String token;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public <T> T parseObject(Class<T> clazz) {
        return data == null ? null : JSON.parseObject(data, clazz);
    }

    /** An empty list when data holds no array. */
    public <T> List<T> parseList(Class<T> clazz) {
        Object value = data == null ? null : JSON.parse(data);
        if (value instanceof JSONArray) {
            return ((JSONArray) value).toJavaList(clazz);
        }
        return new ArrayList<>();
    }
}
