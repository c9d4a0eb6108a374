package com.belrizo.gamegpuapp.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reply carrying one item; error is null when the key is absent.
 */
public class ResponseSingleItem<T> {

    @SerializedName("item")
    @Expose
    public T item;

    @SerializedName("error")
    @Expose
    public String error;

}
