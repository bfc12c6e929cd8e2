/*
 * Holds preference key names plus mutable static app-wide state such as the device token and the
 * selected category data. Any code can reassign the non-final fields.
 */
package com.velvorix.utils;

import com.velvorix.model.SubCategoryDO;

public class Constant {
    public static final String PREF_NAME = "KEYNAME";
    public static final String PREF_KEY_IMAGE = "KEY_IIMAGE";
    public static final String PREF_EMAIL = "EMAIL";
    public static final String PREF_MOBILE = "MOBILE";
    public static final String PREF_LOGIN_TYPE = "LOGIN_TYPE";
    public static String DeviceToken = "";
    public static final String PREF_LOGIN_ID = "login_id";
    /**
     * Starts null until some caller assigns it, so readers must handle the unset case.
     */
    public static SubCategoryDO sub_cat_data;
    public static String FlagNotIsApp = "other";
    public static String userEmail = "emailuser";
    public static String userName = "Name";
    public static String userImage = "image";
    public static String loginType = "loginType";
    public static String userType = "userType";
    public static String strMainCat;
    public static String strSubCat;

    public static String PREF_DEVICE_TOKEN = "token";
}
