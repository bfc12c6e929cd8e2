/*
 * Mutable holder for three strings (an id, a name and an image), each with a getter and setter
 * pair. The fields are package-visible and start null.
 */
package com.velvorix.model;

public class FavouriteDO {
    String strcatid, strcatname, strimage;

    public String getStrcatid() {
        return strcatid;
    }

    public void setStrcatid(String strcatid) {
        this.strcatid = strcatid;
    }

    public String getStrcatname() {
        return strcatname;
    }

    public void setStrcatname(String strcatname) {
        this.strcatname = strcatname;
    }

    public String getStrimage() {
        return strimage;
    }

    public void setStrimage(String strimage) {
        this.strimage = strimage;
    }
}
