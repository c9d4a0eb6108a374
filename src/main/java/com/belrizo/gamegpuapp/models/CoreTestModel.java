package com.belrizo.gamegpuapp.models;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One card of a game's core test list: all core tests (type 4) of one CPU. values maps each
 * test's extra (the legend, e.g. the number of cores "4") to its avg FPS, negated when the test
 * also has a min FPS; the map keeps the order the tests were added in.
 */
public class CoreTestModel {
    private long id;
    private String name;
    private long vendorId;
    private String vendor;
    private long cpuId;
    private long resId;
    private LinkedHashMap<String, Float> values;
    private boolean hided;

    public CoreTestModel(long id, String name, long vendorId, String vendor, long cpuId, long resId,
                         LinkedHashMap<String, Float> values, boolean hided) {
        this.id = id;
        this.name = name;
        this.vendorId = vendorId;
        this.vendor = vendor;
        this.cpuId = cpuId;
        this.resId = resId;
        this.values = values;
        this.hided = hided;
    }

    /**
     * The CPU's name.
     */
    public String getName() {
        return name;
    }

    public long getVendorId() {
        return vendorId;
    }

    /**
     * The CPU vendor's name, e.g. "Intel" or "AMD".
     */
    public String getVendor() {
        return vendor;
    }

    public long getCpuId() {
        return cpuId;
    }

    /**
     * The live map, so callers add values to it with put.
     */
    public LinkedHashMap<String, Float> getValues() {
        return values;
    }

    /**
     * The largest FPS among the values, whatever their sign; 0 for no values.
     */
    private float getMaxValue() {
        float max = 0;
        if (values != null) {
            for (Map.Entry<String, Float> entry : values.entrySet()) {
                if (entry.getValue() != null) max = Math.max(max, Math.abs(entry.getValue()));
            }
        }
        return max;
    }

    public static class Comparators {
        /**
         * By CPU name, ignoring case; a null name sorts first.
         */
        public static final Comparator<CoreTestModel> NAME = new Comparator<CoreTestModel>() {
            @Override
            public int compare(CoreTestModel o1, CoreTestModel o2) {
                return CpuTestModel.compareNames(o1.name, o2.name);
            }
        };

        /**
         * By value: the CPU whose best core result (largest FPS among its values) is highest comes
         * first; equal results go by name.
         */
        public static final Comparator<CoreTestModel> CORES = new Comparator<CoreTestModel>() {
            @Override
            public int compare(CoreTestModel o1, CoreTestModel o2) {
                int result = Float.compare(o2.getMaxValue(), o1.getMaxValue());
                return result != 0 ? result : NAME.compare(o1, o2);
            }
        };
    }
}
