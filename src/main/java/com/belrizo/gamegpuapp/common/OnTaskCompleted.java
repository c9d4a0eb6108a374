package com.belrizo.gamegpuapp.common;

/**
 * Callback that receives the finished task's code and its result.
 */
public interface OnTaskCompleted {
    void onTaskCompleted(int taskCode, int taskResult);
}
