/*
 * Gson model for one page of test results from getTestUpdates. Each paging counter is read from
 * the JSON key of the same name.
 */
package com.belrizo.gamegpuapp.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateTestPartListModel {

    @SerializedName("page")
    @Expose
    public int page;
    @SerializedName("limit")
    @Expose
    public int limit;
    @SerializedName("count")
    @Expose
    public int count;
    @SerializedName("total")
    @Expose
    public int total;
    @SerializedName("pages")
    @Expose
    public int pages;
    /**
     * The page's ApiTestModel entries; the list stays null when "items" is missing.
     */
    @SerializedName("items")
    @Expose
    public List<ApiTestModel> items = null;

}
