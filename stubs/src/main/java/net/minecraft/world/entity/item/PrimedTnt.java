// Stand-in for Minecraft's PrimedTnt: lit TNT whose owner is who lit it.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private LivingEntity owner;

    public PrimedTnt(EntityType<?> type, Level level) { super(type, level); }

    public LivingEntity m_19749_() { return owner; }
}
