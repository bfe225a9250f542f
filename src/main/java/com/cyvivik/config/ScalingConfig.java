/*
 * Holds per-level multipliers for distance-based levels. Each is paired with a mode string that
 * chooses between the ADD and MULT formulas in its @Comment. The level is the distance from spawn
 * divided by blocksPerLevel.
 */
package com.cyvivik.config;

public final class ScalingConfig {
    @Comment("""
                Distance from spawn per level required.
                e.g., blocksPerLevel = 100 => mob spawns 1000 blocks away from spawn will be level 10.
            """)
    public int blocksPerLevel = 100;

    /**
     * Under ADD at level 10, the 0.2 default gives 1 + 0.2 * 10 = 3 times base HP.
     */
    @Comment("addtional mob HP per level.")
    public double mobHpPerLevel = 0.2;

    /**
     * MULT raises the per-level value itself to the level, so it only grows stats when the value
     * is above 1: 0.2^10 is about 1e-7, while 1.1^10 is about 2.59.
     */
    @Comment("""
            ADD: mobBaseHeatlth * (1 + mobHpPerLevel * level).
            MULT: mobBaseHeatlth * (mobHpPerLevel) ^ level.
            """)
    public String mobHpMode = "ADD";

    @Comment("addtional mob ATK per level.")
    public double mobAtkPerLevel = 0.2;

    @Comment("""
            ADD: mobBaseAttack * (1 + mobAtkPerLevel * level).
            MULT: mobBaseAttack * (mobAtkPerLevel) ^ level.
            """)
    public String mobAtkMode = "ADD";

    /**
     * Under ADD, level 5 needs 200 * (1 + 0.2 * 5) = 400 XP.
     */
    @Comment("the amount of XP required for first upgrade.")
    public int firstUpgradeNeed = 200;

    @Comment("the additional amount of XP required to next level per level.")
    public double requireXpToNextLevel = 0.2;


    @Comment("""
            ADD: requireXpToNextLevel = firstUpgradeNeed * (1 + requireXpToNextLevel * level).
            MULT: requireXpToNextLevel = firstUpgradeNeed * (requireXpToNextLevel) ^ level.
            """)
    public String requireXpMode = "ADD";


    @Comment("the additional amount of XP (xp for distance leveling not vallina) dropped by mob per level.")
    public double xpDropPerLevel = 0.2;

    @Comment("""
            ADD: xpDrop = baseMobHealth * (1 + xpDropPerLevel * level).
            MULT: xpDrop = baseMobHealth * (xpDropPerLevel) ^ level.
            """)
    public String xpDropMode = "ADD";

    @Comment("addtional player HP per level.")
    public double playerHpPerLevel = 0.2;

    @Comment("""
            ADD: playerBaseHealth * (1 + playerHpPerLevel * level).
            MULT: playerBaseHealth * (playerHpPerLevel) ^ level.
            """)
    public String playerHpMode = "ADD";

    @Comment("addtional player ATK per level.")
    public double playerAtkPerLevel = 0.2;

    @Comment("""
            ADD: playerBaseAttack * (1 + playerAtkPerLevel * level).
            MULT: playerBaseAttack * (playerAtkPerLevel) ^ level.
            """)
    public String playerAtkMode = "ADD";


    /**
     * Under ADD at level 10, the 0.2 default gives 1 + 0.2 * 10 = 3 times the base loot amount.
     */
    @Comment("the additional amount of loot dropped by mob per level.")
    public double lootPerLevel = 0.2;

    @Comment("""
            ADD: lootAmount = baseLootAmount * (1 + lootPerLevel * level).
            MULT: lootAmount = baseLootAmount * (lootPerLevel) ^ level.
            """)
    public String lootMode = "ADD";
}
