// Stand-in for Minecraft's AreaEffectCloud: a lingering cloud whose owner is who threw it.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private LivingEntity owner;

    public AreaEffectCloud(EntityType<?> type, Level level) { super(type, level); }

    public LivingEntity m_19749_() { return owner; }
}
