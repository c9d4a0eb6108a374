package com.belrizo.gamegpuapp.models;

import java.util.Comparator;

/**
 * One card of a game's RAM (type 3) or VRAM (type 2) test list. The test's single value is kept
 * in minFps, the column these tests store it in.
 */
public class RamTestModel {
    private long id;
    private long gpuId;
    private String name;
    private long vendorId;
    private String vendor;
    private long resId;
    private int minFps;
    private boolean hided;

    public RamTestModel(long id, long gpuId, String name, long vendorId, String vendor, long resId,
                        int minFps, boolean hided) {
        this.id = id;
        this.gpuId = gpuId;
        this.name = name;
        this.vendorId = vendorId;
        this.vendor = vendor;
        this.resId = resId;
        this.minFps = minFps;
        this.hided = hided;
    }

    public long getGpuId() {
        return gpuId;
    }

    /**
     * The GPU's name.
     */
    public String getName() {
        return name;
    }

    /**
     * The GPU vendor's name, e.g. "NVIDIA" or "AMD".
     */
    public String getVendor() {
        return vendor;
    }

    public int getMinFps() {
        return minFps;
    }

    public static class Comparators {
        /**
         * By GPU name, ignoring case; a null name sorts first.
         */
        public static final Comparator<RamTestModel> NAME = new Comparator<RamTestModel>() {
            @Override
            public int compare(RamTestModel o1, RamTestModel o2) {
                return CpuTestModel.compareNames(o1.name, o2.name);
            }
        };

        /**
         * Largest value first, then by name.
         */
        public static final Comparator<RamTestModel> VALUE = new Comparator<RamTestModel>() {
            @Override
            public int compare(RamTestModel o1, RamTestModel o2) {
                if (o1.minFps != o2.minFps) return o1.minFps > o2.minFps ? -1 : 1;
                return NAME.compare(o1, o2);
            }
        };
    }
}
