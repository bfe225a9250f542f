// Stand-in for Minecraft's SavedData: world data that is written when the game saves, if dirty.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag out);

    public void m_77762_() { dirty = true; }
    public boolean m_77764_() { return dirty; }
    public void m_77760_(boolean dirty) { this.dirty = dirty; }
}
