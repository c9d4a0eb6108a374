/*
 * Gson model for one CPU entry, read from JSON keys that differ from some field names, such as
 * "_id" and "vendor_id".
 */
package com.belrizo.gamegpuapp.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiCpuModel {

    @SerializedName("_id")
    @Expose
    public long id;

    @SerializedName("name")
    @Expose
    public String name;

    /**
     * Boxed, so a missing "cores" or "threads" key leaves null, whereas the long fields default to
     * 0.
     */
    @SerializedName("cores")
    @Expose
    public Integer cores;

    @SerializedName("threads")
    @Expose
    public Integer threads;

    @SerializedName("vendor_id")
    @Expose
    public long vendorId;

    @SerializedName("url")
    @Expose
    public String url;
}
