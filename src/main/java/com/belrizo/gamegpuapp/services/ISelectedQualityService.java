package com.belrizo.gamegpuapp.services;

/**
 * The quality id last chosen for each game, shared by all detail tabs. get is only meaningful
 * after isExist has returned true for the same game.
 */
public interface ISelectedQualityService {
    boolean isExist(long gameId);

    long get(long gameId);

    void set(long gameId, long qualityId);
}
