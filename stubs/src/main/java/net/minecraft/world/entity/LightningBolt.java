// Stand-in for Minecraft's LightningBolt.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * The body is empty here, while the game's bolt sets fires and damages entities.
 */
public class LightningBolt extends Entity {
    public LightningBolt(EntityType<?> type, Level level) { super(type, level); }
}
