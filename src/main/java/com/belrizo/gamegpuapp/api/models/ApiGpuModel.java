/*
 * Gson model for one GPU entry; the ids come from "_id" and "vendor_id".
 */
package com.belrizo.gamegpuapp.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiGpuModel {

    @SerializedName("_id")
    @Expose
    public long id;

    @SerializedName("name")
    @Expose
    public String name;

    /**
     * Boxed, so a missing "ram" key stays null rather than 0.
     */
    @SerializedName("ram")
    @Expose
    public Integer ram;

    @SerializedName("vendor_id")
    @Expose
    public long vendorId;

    @SerializedName("url")
    @Expose
    public String url;
}
