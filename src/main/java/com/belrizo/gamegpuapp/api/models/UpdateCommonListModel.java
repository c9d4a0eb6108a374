/*
 * Gson model for a change set of added and updated ApiCommonModel entries plus deleted ids;
 * checkResolutionUpdates and checkQualityUpdates return it.
 */
package com.belrizo.gamegpuapp.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateCommonListModel {

    @SerializedName("added")
    @Expose
    public List<ApiCommonModel> added = null;

    @SerializedName("updated")
    @Expose
    public List<ApiCommonModel> updated = null;

    /**
     * Stays null when the key is absent.
     */
    @SerializedName("deleted")
    @Expose
    public List<Long> deleted = null;

}
