/*
 * Gson model for one test result that links game, GPU, CPU, resolution and quality by id, with
 * frame-rate figures and extra text. Unlike the catalogue models, its id is read from "id" and not
 * "_id".
 */
package com.belrizo.gamegpuapp.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiTestModel {

    @SerializedName("id")
    @Expose
    public long id;

    @SerializedName("game_id")
    @Expose
    public long game_id;

    @SerializedName("gpu_id")
    @Expose
    public long gpu_id;

    @SerializedName("cpu_id")
    @Expose
    public long cpu_id;

    @SerializedName("res_id")
    @Expose
    public long res_id;

    @SerializedName("quality_id")
    @Expose
    public long quality_id;

    /**
     * Filled from the JSON key "avg_fps".
     */
    @SerializedName("avg_fps")
    @Expose
    public int avg_fps;

    @SerializedName("min_fps")
    @Expose
    public int min_fps;

    @SerializedName("extra")
    @Expose
    public String extra;

    /**
     * The Java name test_type is mapped to the JSON key "type".
     */
    @SerializedName("type")
    @Expose
    public int test_type;

}
