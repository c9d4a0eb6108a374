/*
 * Gson model returned by checkGpuUpdates: added and updated ApiGpuModel entries plus the ids to
 * delete.
 */
package com.belrizo.gamegpuapp.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateGpuListModel {

    @SerializedName("added")
    @Expose
    public List<ApiGpuModel> added = null;

    @SerializedName("updated")
    @Expose
    public List<ApiGpuModel> updated = null;

    /**
     * Stays null when the key is absent.
     */
    @SerializedName("deleted")
    @Expose
    public List<Long> deleted = null;

}
