/*
 * Gson model returned by checkGameUpdates: added and updated ApiGamesModel entries plus the ids to
 * delete.
 */
package com.belrizo.gamegpuapp.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateGamesModel {

    @SerializedName("added")
    @Expose
    public List<ApiGamesModel> added = null;

    @SerializedName("updated")
    @Expose
    public List<ApiGamesModel> updated = null;

    /**
     * Stays null when the key is absent.
     */
    @SerializedName("deleted")
    @Expose
    public List<Long> deleted = null;

}
