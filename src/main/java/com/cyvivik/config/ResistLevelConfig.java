/*
 * Holds the numbers for region-based mob strengthening: a capped weight per tracked region, a
 * radius that grows with weight, per-weight resist and damage bonuses, and kill counts that push
 * weight up or down. The @Comment texts are what JsonConfigIO.writeWithComments prints above each
 * key.
 */
package com.cyvivik.config;

public final class ResistLevelConfig {
    @Comment("""
            Resist Leveling System is a system make mob stronger over time
            base on player kills in certain region.
            When enabled, mobs will gain resistances and deal more damage.
            """)
    public boolean resistLevelingSystem = true;

    @Comment("The maximum weight a region can have.")
    public double maxWeight = 20.0;

    @Comment("""
            The number of regions to track.
            if the numbers of regions exceed this value, the oldest region will be removed.
            """)
    public int regionListSize = 10;

    @Comment("The radius of initial region.")
    public int initial_region = 50;

    @Comment("The amount the region radius increases per weight unit.")
    public int regionIncreasePerWeight = 50;

    /**
     * With the defaults, the immortality threshold in the text is never reached. At maxWeight 20,
     * 20 * 0.045 = 0.9, and reaching 1.0 would need a weight of about 22.2.
     */
    @Comment("""
            The amount of damage resistance gained per weight unit. (e.g., 0.05 = 5% damage resist per weight unit)
            mobs will become immortal if weight * resistPerWeight >= 1.0
            """)
    public double resistPerWeight = 0.045;



    @Comment("The amount of bonus damage gained per weight unit. (e.g., 0.05 = 5% bonus damage per weight unit)")
    public double damagePerWeight = 0.05;

    /**
     * With the defaults, every 25 kills the current region gains 1.0 weight and the other regions
     * lose 0.1, as described below.
     */
    @Comment("The number of player kills required to create or increase region weight.")
    public int killToUpdateWeight = 25;

    @Comment("""
            The amount the region weight increases per update.
            the regions where you are gain more weight when you kill mobs in it.
            """)
    public double weightIncreasePerUpdate = 1.0;

    @Comment("""
            The amount the region weight decreases per update.
            the regions where you are not in lose weight when you kill mobs somewhere else.
            """)
    public double weightDecreasePerUpdate = 0.1;
}
