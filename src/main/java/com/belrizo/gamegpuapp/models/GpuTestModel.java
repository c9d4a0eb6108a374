package com.belrizo.gamegpuapp.models;

import java.util.Comparator;

/**
 * One card of a game's GPU test list: a GPU test (type 1) whose FPS the presenter may lower to
 * the selected CPU's result for the same GPU vendor and resolution.
 */
public class GpuTestModel {
    private long id;
    private long gpuId;
    private String gpuName;
    private long vendorId;
    private String vendor;
    private long resId;
    private int minFps;
    private int avgFps;
    private boolean hided;

    public GpuTestModel(long id, long gpuId, String gpuName, long vendorId, String vendor,
                        long resId, int minFps, int avgFps, boolean hided) {
        this.id = id;
        this.gpuId = gpuId;
        this.gpuName = gpuName;
        this.vendorId = vendorId;
        this.vendor = vendor;
        this.resId = resId;
        this.minFps = minFps;
        this.avgFps = avgFps;
        this.hided = hided;
    }

    public long getGpuId() {
        return gpuId;
    }

    public String getGpuName() {
        return gpuName;
    }

    public long getVendorId() {
        return vendorId;
    }

    /**
     * The vendor's name, e.g. "NVIDIA" or "AMD".
     */
    public String getVendor() {
        return vendor;
    }

    public long getResId() {
        return resId;
    }

    public int getMinFps() {
        return minFps;
    }

    public void setMinFps(int minFps) {
        this.minFps = minFps;
    }

    public int getAvgFps() {
        return avgFps;
    }

    public void setAvgFps(int avgFps) {
        this.avgFps = avgFps;
    }

    public static class Comparators {
        /**
         * By GPU name, ignoring case; a null name sorts first.
         */
        public static final Comparator<GpuTestModel> NAME = new Comparator<GpuTestModel>() {
            @Override
            public int compare(GpuTestModel o1, GpuTestModel o2) {
                return CpuTestModel.compareNames(o1.gpuName, o2.gpuName);
            }
        };

        /**
         * Best first: avg FPS descending, then min FPS descending, then by name.
         */
        public static final Comparator<GpuTestModel> VALUE = new Comparator<GpuTestModel>() {
            @Override
            public int compare(GpuTestModel o1, GpuTestModel o2) {
                if (o1.avgFps != o2.avgFps) return o1.avgFps > o2.avgFps ? -1 : 1;
                if (o1.minFps != o2.minFps) return o1.minFps > o2.minFps ? -1 : 1;
                return NAME.compare(o1, o2);
            }
        };
    }
}
