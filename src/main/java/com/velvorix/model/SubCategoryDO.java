/*
 * A mutable holder that the list side fills through its setters. DescriptionActivity reads the
 * description and image list from it through Constant.sub_cat_data.
 */
package com.velvorix.model;

import java.util.ArrayList;

/**
 * A subcategory of the list screen, handed to the description screen with its images.
 */
public class SubCategoryDO {
    String subcatid, subcatName, description;
    /**
     * The setter stores the list it is given, so this holder and its caller share one list.
     */
    ArrayList<ImageListDO> imageListDOArrayList;

    public String getSubcatid() {
        return subcatid;
    }

    public void setSubcatid(String subcatid) {
        this.subcatid = subcatid;
    }

    public String getSubcatName() {
        return subcatName;
    }

    public void setSubcatName(String subcatName) {
        this.subcatName = subcatName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<ImageListDO> getImageListDOArrayList() {
        return imageListDOArrayList;
    }

    public void setImageListDOArrayList(ArrayList<ImageListDO> imageListDOArrayList) {
        this.imageListDOArrayList = imageListDOArrayList;
    }
}
