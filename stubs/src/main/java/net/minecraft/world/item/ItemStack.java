// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item m_41720_() { return item; }
    public int m_41613_() { return count; }
    public void m_41764_(int count) { this.count = count; }
    public ItemStack m_41777_() { return new ItemStack(item, count); }

    /** The most one stack holds: one for an item that takes damage, else 64. */
    public int m_41741_() { return m_41763_() ? 1 : 64; }

    /** Empty for air, no item or a count of 0 or less. */
    public boolean m_41619_() {
        return item == null || item == BuiltInRegistries.AIR || count <= 0;
    }

    public boolean m_41763_() { return !m_41619_() && item.m_41462_() > 0; }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : count + " " + BuiltInRegistries.f_257033_.m_7981_(item);
    }
}
