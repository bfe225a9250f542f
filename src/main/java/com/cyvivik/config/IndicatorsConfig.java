/*
 * Display settings for floating damage numbers, a health indicator with screen offsets, and an
 * entity level name tag with its own color and show distance. Every field is public, so
 * ConfigManager.copyInto can overwrite it on reload.
 */
package com.cyvivik.config;

public final class IndicatorsConfig {
    @Comment("config for indicators.")
    public boolean disableVanillaDamageHearts = false;

    public boolean enableDamageNumbers = true;
    public boolean onlyPlayerRelatedDamageNumbers = true;
    public int damageNumberColor = 0xFFFF5555;
    public int damageNumberLifespan = 20;
    public float damageNumberMinRatio = 0.5f;
    public float damageNumberMaxRatio = 3.0f;
    public float damageNumberRise = 0.6f;

    public boolean healthIndicator = true;
    public int healthIndicatorOffsetX = -232;
    public int healthIndicatorOffsetY = -15;

    // Entity level name tag
    public boolean enableLevelNameTag = true;
    public int levelNameTagColor = 0xFFFFFFFF;
    public float showDistance = 32.0F;
    }
