/*
 * A plain holder with a setter and getter per field. Every value, counts included, is kept as a
 * String, so callers parse the counts before any arithmetic and compare the flags as text. The
 * fields are package-private, so classes in com.velvorix.model can reach them without the
 * accessors.
 */
package com.velvorix.model;

/**
 * A category row of the home list, with this device's like and favourite flags and their counts.
 */
public class HomeCategoryDo {
    /**
     * Each field is null until its setter runs. catCount_like and catcount_favourite differ in
     * capitalisation, and their accessors follow each spelling.
     */
    String catID, catName, catImage, catLike, catFavourite, catCount_like, catcount_favourite;

    public String getCatID() {
        return catID;
    }

    public void setCatID(String catID) {
        this.catID = catID;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatImage() {
        return catImage;
    }

    public void setCatImage(String catImage) {
        this.catImage = catImage;
    }

    public String getCatLike() {
        return catLike;
    }

    public void setCatLike(String catLike) {
        this.catLike = catLike;
    }

    public String getCatFavourite() {
        return catFavourite;
    }

    public void setCatFavourite(String catFavourite) {
        this.catFavourite = catFavourite;
    }

    public String getCatCount_like() {
        return catCount_like;
    }

    public void setCatCount_like(String catCount_like) {
        this.catCount_like = catCount_like;
    }

    public String getCatcount_favourite() {
        return catcount_favourite;
    }

    public void setCatcount_favourite(String catcount_favourite) {
        this.catcount_favourite = catcount_favourite;
    }
}
