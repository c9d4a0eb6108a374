package com.belrizo.gamegpuapp.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A local row's id and hash, sent so the server can tell which rows to add, update or delete.
 */
public class HashModel {

    @SerializedName("id")
    @Expose
    public long id;

    @SerializedName("hash")
    @Expose
    public String hash;

    public HashModel(long id, String hash) {
        this.id = id;
        this.hash = hash;
    }
}
