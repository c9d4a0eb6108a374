/*
 * Gson change-set model for tests: added and updated ApiTestModel entries plus the ids to delete.
 */
package com.belrizo.gamegpuapp.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateTestListModel {

    @SerializedName("added")
    @Expose
    public List<ApiTestModel> added = null;

    @SerializedName("updated")
    @Expose
    public List<ApiTestModel> updated = null;

    /**
     * Stays null when the key is absent.
     */
    @SerializedName("deleted")
    @Expose
    public List<Long> deleted = null;

}
