/*
 * Keeps process-wide session values and result codes as public statics that any class can read or
 * overwrite.
 */
package com.rennonix.talent.bean;

public class DataInfo {

    public static final int INPUT_REQUEST_CODE = 100;
    public static final int INPUT_RESULT_CODE = 200;

    public static String TOKEN = "";
    public static String UID = "";
    public static String PASSWORD = "YOUR_PASSWORD";
    public static int IDENTITY = 1;
    public static int SUCCESS_CODE = 200;

    public static String NICKNAME = "";
    public static String AVATAR = "";
}
