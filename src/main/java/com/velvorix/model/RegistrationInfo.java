/*
 * Gson maps each field from its KeyAbstract key, and with no setters the record stays as parsed.
 * One class covers user, category and subcategory records, so which getters return values depends
 * on the endpoint that was called. Counts and flags arrive as strings, and images_data nests its
 * own list of ImageListDO records.
 */
package com.velvorix.model;

import com.velvorix.api.KeyAbstract;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One record of post_data. Each endpoint fills only the keys it sends; the others stay null.
 */
public class RegistrationInfo {

    /**
     * The user record's id, held apart from cat_id and sub_cat_id.
     */
    @Expose
    @SerializedName(KeyAbstract.KEY_ID)
    private String key_id;

    @Expose
    @SerializedName(KeyAbstract.KEY_NAME)
    private String name;

    @Expose
    @SerializedName(KeyAbstract.KEY_EMAIL)
    private String email;

    @Expose
    @SerializedName(KeyAbstract.KEY_MOBILE)
    private String mobile;

    /**
     * Kept as the raw string the server sends; nothing here interprets it.
     */
    @Expose
    @SerializedName(KeyAbstract.KEY_LOGIN_TYPE)
    private String login_type;

    @Expose
    @SerializedName(KeyAbstract.KEY_IMAGE)
    private String key_image;

    @Expose
    @SerializedName(KeyAbstract.KEY_CAT_ID)
    private String cat_id;

    @Expose
    @SerializedName(KeyAbstract.KEY_CAT_NAME)
    private String cat_name;

    @Expose
    @SerializedName(KeyAbstract.KEY_CAT_IMAGE)
    private String cat_image;

    @Expose
    @SerializedName(KeyAbstract.KEY_SUB_CAT_ID)
    private String sub_cat_id;

    @Expose
    @SerializedName(KeyAbstract.KEY_SUB_CAT_NAME)
    private String sub_cat_name;

    @Expose
    @SerializedName(KeyAbstract.KEY_DESCRIPTION)
    private String description;

    /**
     * A nested array: Gson builds one ImageListDO per element, and the list stays null when the
     * key is absent.
     */
    @Expose
    @SerializedName(KeyAbstract.KEY_IMAGE_DATA)
    private ArrayList<ImageListDO> images_data;

    /**
     * Counts come as strings, so a caller converts them to numbers itself.
     */
    @Expose
    @SerializedName(KeyAbstract.KEY_COUNT_LIKE)
    private String count_like;

    /**
     * is_like and is_favourite hold this record's flags as text, beside the count fields that go
     * with them.
     */
    @Expose
    @SerializedName(KeyAbstract.KEY_IS_LIKE)
    private String is_like;

    @Expose
    @SerializedName(KeyAbstract.KEY_COUNT_FAVOURITE)
    private String count_favourite;

    @Expose
    @SerializedName(KeyAbstract.KEY_IS_FAVOURITE)
    private String is_favourite;

    public String getKey_id() {
        return key_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getKey_image() {
        return key_image;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_image() {
        return cat_image;
    }

    public String getSub_cat_id() {
        return sub_cat_id;
    }

    public String getSub_cat_name() {
        return sub_cat_name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the parsed list itself, so a caller's changes show through later calls.
     */
    public ArrayList<ImageListDO> getImages_data() {
        return images_data;
    }

    public String getCount_like() {
        return count_like;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getCount_favourite() {
        return count_favourite;
    }

    public String getIs_favourite() {
        return is_favourite;
    }
}
