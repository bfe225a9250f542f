// Stand-in for Minecraft's LootContextParams: the entity the loot is for.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.entity.Entity;

public final class LootContextParams {
    private LootContextParams() {}

    public static final LootContextParam<Entity> f_81455_ = new LootContextParam<>("this_entity");
}
