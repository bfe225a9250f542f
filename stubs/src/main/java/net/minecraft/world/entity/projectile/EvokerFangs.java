// Stand-in for Minecraft's EvokerFangs: an entity whose owner is the evoker that cast it.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EvokerFangs extends Entity {
    private LivingEntity owner;

    public EvokerFangs(EntityType<?> type, Level level) { super(type, level); }

    public LivingEntity m_19749_() { return owner; }
}
