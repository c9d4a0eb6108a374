package com.belrizo.gamegpuapp.services;

/**
 * The resolution id last chosen for each game, shared by all detail tabs. get is only meaningful
 * after isExist has returned true for the same game.
 */
public interface ISelectedResolutionService {
    boolean isExist(long gameId);

    long get(long gameId);

    void set(long gameId, long resolutionId);
}
