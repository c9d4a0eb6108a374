package com.belrizo.gamegpuapp.models;

import java.util.Comparator;

/**
 * One card of a game's CPU test list: a CPU test (type 0) whose FPS the presenter may lower to
 * the selected GPU's own result at the same resolution.
 */
public class CpuTestModel {
    private long id;
    private long cpuId;
    private String cpuName;
    private String vendor;
    private long resId;
    private int minFps;
    private int avgFps;
    private boolean hided;

    public CpuTestModel(long id, long cpuId, String cpuName, String vendor, long resId, int minFps,
                        int avgFps, boolean hided) {
        this.id = id;
        this.cpuId = cpuId;
        this.cpuName = cpuName;
        this.vendor = vendor;
        this.resId = resId;
        this.minFps = minFps;
        this.avgFps = avgFps;
        this.hided = hided;
    }

    public long getCpuId() {
        return cpuId;
    }

    public String getCpuName() {
        return cpuName;
    }

    /**
     * The vendor's name, e.g. "Intel" or "AMD".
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
         * By CPU name, ignoring case; a null name sorts first.
         */
        public static final Comparator<CpuTestModel> NAME = new Comparator<CpuTestModel>() {
            @Override
            public int compare(CpuTestModel o1, CpuTestModel o2) {
                return compareNames(o1.cpuName, o2.cpuName);
            }
        };

        /**
         * Best first: min FPS descending, then avg FPS descending, then by name.
         */
        public static final Comparator<CpuTestModel> VALUE = new Comparator<CpuTestModel>() {
            @Override
            public int compare(CpuTestModel o1, CpuTestModel o2) {
                if (o1.minFps != o2.minFps) return o1.minFps > o2.minFps ? -1 : 1;
                if (o1.avgFps != o2.avgFps) return o1.avgFps > o2.avgFps ? -1 : 1;
                return NAME.compare(o1, o2);
            }
        };
    }

    static int compareNames(String name1, String name2) {
        if (name1 == null) return name2 == null ? 0 : -1;
        if (name2 == null) return 1;
        return name1.compareToIgnoreCase(name2);
    }
}
