package com.belrizo.gamegpuapp.services;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * MainActivityModule makes a new instance for every injection, so the ids live in a static set:
 * all instances in the process read and write the same one. The set is kept in memory only and
 * starts empty after the process restarts.
 */
public class HidedCpuService implements IHidedCpuService {

    private static final Set<Long> hidedIds = Collections.synchronizedSet(new HashSet<Long>());

    @Override
    public boolean isExist(long cpuId) {
        return hidedIds.contains(cpuId);
    }

    @Override
    public void addId(long cpuId) {
        hidedIds.add(cpuId);
    }

    @Override
    public void removeId(long cpuId) {
        hidedIds.remove(cpuId);
    }
}
