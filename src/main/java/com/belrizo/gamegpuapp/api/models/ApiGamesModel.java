/*
 * Holds one game record as Gson reads it from the server's JSON. Each field is filled from the key
 * named in its annotation and read back through a getter; with no setters, a parsed record is not
 * changed by this class.
 */
package com.belrizo.gamegpuapp.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Id comes from the "_id" key. added is a "yyyy-MM-dd" date string and image is the poster's
 * URL.
 */
public class ApiGamesModel {

    /**
     * Gson writes this field by reflection; a reply without "_id" leaves it at 0, as missing
     * string keys leave their fields null.
     */
    @SerializedName("_id")
    @Expose
    private long id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("added")
    @Expose
    private String added;

    @SerializedName("image")
    @Expose
    private String image;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getAdded() {
        return added;
    }

    /**
     * Null when the reply has no "image" key, so code that loads the poster has to allow for that.
     */
    public String getImage() {
        return image;
    }
}
