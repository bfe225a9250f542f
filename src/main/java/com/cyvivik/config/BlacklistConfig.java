/*
 * Holds the two lists of registry-id strings that BlacklistCache.rebuild resolves into entity and
 * item sets; there, null lists and blank entries are skipped.
 */
package com.cyvivik.config;

import java.util.ArrayList;
import java.util.List;

public final class BlacklistConfig {
    @Comment("list of mob that won't apply the leveling system. Use the entity's registry name (e.g., minecraft:zombie).\n")
    public List<String> mobBlacklist = new ArrayList<>(List.of(
        "minecraft:entity_id", "minecraft:entity_id2"
    ));

    @Comment("item that won't apply the leveling system. Use the item's registry name (e.g., minecraft:diamond_sword).\n")
    public List<String> itemBlacklist = new ArrayList<>(List.of(
        "minecraft:item_id", "minecraft:item_id2"
    ));
}
