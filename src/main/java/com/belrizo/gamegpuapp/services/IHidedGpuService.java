package com.belrizo.gamegpuapp.services;

/**
 * The GPU ids the user has hidden from the GPU, VRAM and RAM charts. Every instance sees the
 * same set, so a GPU hidden in one tab is hidden in the others as well.
 */
public interface IHidedGpuService {
    boolean isExist(long gpuId);

    void addId(long gpuId);

    void removeId(long gpuId);
}
