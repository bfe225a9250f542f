// Stand-in for Minecraft's Item: an item kind with its durability (0 for items that take no damage).
package net.minecraft.world.item;

public class Item {
    private final int maxDamage;

    public Item(int maxDamage) { this.maxDamage = maxDamage; }

    public int m_41462_() { return maxDamage; }
}
