package com.belrizo.gamegpuapp.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * MainActivityModule makes a new instance for every injection, so the choices live in a static
 * map from game id to resolution id, shared by all instances in the process. It is kept in memory
 * only and starts empty after the process restarts.
 */
public class SelectedResolutionService implements ISelectedResolutionService {

    private static final Map<Long, Long> selected = new ConcurrentHashMap<>();

    @Override
    public boolean isExist(long gameId) {
        return selected.containsKey(gameId);
    }

    /**
     * Returns 0 when nothing is stored for the game.
     */
    @Override
    public long get(long gameId) {
        Long id = selected.get(gameId);
        return id != null ? id : 0;
    }

    @Override
    public void set(long gameId, long resolutionId) {
        selected.put(gameId, resolutionId);
    }
}
