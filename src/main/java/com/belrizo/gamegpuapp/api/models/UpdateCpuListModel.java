/*
 * Gson model returned by checkCpuUpdates: added and updated ApiCpuModel entries plus the ids to
 * delete.
 */
package com.belrizo.gamegpuapp.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateCpuListModel {

    @SerializedName("added")
    @Expose
    public List<ApiCpuModel> added = null;

    @SerializedName("updated")
    @Expose
    public List<ApiCpuModel> updated = null;

    /**
     * Stays null when the key is absent.
     */
    @SerializedName("deleted")
    @Expose
    public List<Long> deleted = null;

}
