/*
 * Gson model for a named entry with a numeric id read from "_id", used by UpdateCommonListModel
 * lists.
 */
package com.belrizo.gamegpuapp.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiCommonModel {

    @SerializedName("_id")
    @Expose
    public long id;

    @SerializedName("name")
    @Expose
    public String name;
}
