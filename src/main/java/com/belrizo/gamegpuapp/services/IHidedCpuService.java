package com.belrizo.gamegpuapp.services;

/**
 * The CPU ids the user has hidden from the CPU and Cores charts. Every instance sees the same
 * set, so a CPU hidden in one tab is hidden in the other as well.
 */
public interface IHidedCpuService {
    boolean isExist(long cpuId);

    void addId(long cpuId);

    void removeId(long cpuId);
}
