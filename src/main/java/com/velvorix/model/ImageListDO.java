/*
 * Gson-mapped holder for one image string, bound to the JSON key named by
 * KeyAbstract.KEY_SUB_CAT_IMAGE.
 */
package com.velvorix.model;

import com.velvorix.api.KeyAbstract;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageListDO {

    /**
     * Marks the field so Gson still includes it when configured to handle only exposed fields.
     */
    @Expose
    @SerializedName(KeyAbstract.KEY_SUB_CAT_IMAGE)
    private String sub_cat_image;

    public String getSub_cat_image() {
        return sub_cat_image;
    }

    public void setSub_cat_image(String sub_cat_image) {
        this.sub_cat_image = sub_cat_image;
    }
}
