package com.belrizo.gamegpuapp.common;

/**
 * Callback that receives two ints, model and value, when a task finishes.
 */
public interface OnTaskCompleted {
    void onTaskCompleted(int model, int value);
}
