// Stand-in for Minecraft's AbstractHurtingProjectile (fireballs and the like).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractHurtingProjectile extends Projectile {
    protected AbstractHurtingProjectile(EntityType<?> type, Level level) { super(type, level); }
}
