// Stand-in for Minecraft's EntityType: a kind of entity with its display name, vanilla max health
// and height.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public final class EntityType<T extends Entity> {
    private final String displayName;
    private final double maxHealth;
    private final float height;

    public EntityType(String displayName, double maxHealth, float height) {
        this.displayName = displayName;
        this.maxHealth = maxHealth;
        this.height = height;
    }

    public Component m_20676_() { return Component.m_237113_(displayName); }
    public double maxHealth() { return maxHealth; }
    public float m_20679_() { return height; }
}
