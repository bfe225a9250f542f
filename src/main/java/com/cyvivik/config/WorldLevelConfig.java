/*
 * Holds settings for a world minimum level that rises by levelPerUpdate every timePerLevel ticks
 * (24000 by default) until it reaches the highest player level.
 */
package com.cyvivik.config;

public final class WorldLevelConfig {
    @Comment("World level system is a system that increase the minumum level over time until it reaches the player with highest level.")
    public boolean worldLevelingSystem = true;

    @Comment("Time interval between world level updates (24000 = 1 minecraft day).")
    public int timePerLevel = 24000;

    @Comment("Amount of the world level increases each update.")
    public int levelPerUpdate = 1;
}
