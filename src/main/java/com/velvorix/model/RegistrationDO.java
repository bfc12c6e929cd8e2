/*
 * Gson fills the three fields by the keys named in KeyAbstract. With no setters, the values come
 * only from parsing, and a key missing from the reply leaves its field null.
 */
package com.velvorix.model;

import com.velvorix.api.KeyAbstract;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The reply of every endpoint: a success flag ("1", "0" or "2"), a message and the records.
 */
public class RegistrationDO {

    @Expose
    @SerializedName(KeyAbstract.KEY_SUCCESS)
    private String success;

    @Expose
    @SerializedName(KeyAbstract.KEY_SUCCESS_MSG)
    private String message;

    /**
     * Null when the reply has no such key, so a caller checks it before iterating.
     */
    @Expose
    @SerializedName(KeyAbstract.KEY_POST_DATA)
    private ArrayList<RegistrationInfo> postdata;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<RegistrationInfo> getPostdata() {
        return postdata;
    }
}
