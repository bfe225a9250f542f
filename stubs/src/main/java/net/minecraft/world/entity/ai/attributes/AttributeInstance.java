// Stand-in for Minecraft's AttributeInstance: an attribute's base value on one entity.
package net.minecraft.world.entity.ai.attributes;

public final class AttributeInstance {
    private final double base;

    public AttributeInstance(double base) { this.base = base; }

    public double m_22115_() { return base; }
}
