/*
 * Keeps key-value pairs for the server in one saved-data entry named by ID, stored under "kv".
 * Callers obtain it through get, read with typed getters whose two-argument forms fall back to a
 * default, and write with setters that mark the data modified only when the stored value changes.
 */
package com.cyvivik.data;

import java.util.Objects;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class Data extends SavedData {
    public static final String ID = "cyvivik_data";
    private final CompoundTag kv = new CompoundTag();

    public static Data load(CompoundTag tag) {
        Data d = new Data();
        // 10 = compound；舊格式沒有 "kv" 包裝時直接合併整個 tag
        if (tag.m_128425_("kv", 10)) {
            d.kv.m_128391_(tag.m_128469_("kv"));
        } else {
            d.kv.m_128391_(tag);
        }
        return d;
    }

    @Override
    public CompoundTag m_7176_(@Nonnull CompoundTag out) {
        out.m_128365_("kv", kv.m_6426_());
        return out;
    }

    /** 用「任何已存在的伺服器資源」取得 Data */
    public static Data get(ServerLevel anyLevel) {
        // Both get overloads look up ID in the storage of the level from the server's m_129783_(),
        // so calls from any level reach the same entry.
        ServerLevel overworld = anyLevel.m_7654_().m_129783_();
        return overworld.m_8895_().m_164861_(Data::load, Data::new, ID);
    }

    /** 伺服器端掛載後即可使用 */
    public static Data get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(Data::load, Data::new, ID);
    }

    // -------- 讀：自帶預設值（99 = 任意數值型別，8 = 字串） --------
    public int     getInt(String key)     { return kv.m_128451_(key); }
    public int     getInt(String key, int def) {
        // def applies when the key is absent or holds a non-numeric tag, so a key written by
        // putString returns def here.
        return kv.m_128425_(key, 99) ? kv.m_128451_(key) : def;
    }

    public long    getLong(String key)    { return kv.m_128454_(key); }
    public long    getLong(String key, long def) {
        return kv.m_128425_(key, 99) ? kv.m_128454_(key) : def;
    }

    public float   getFloat(String key)   { return kv.m_128457_(key); }
    public float   getFloat(String key, float def) {
        return kv.m_128425_(key, 99) ? kv.m_128457_(key) : def;
    }

    public double  getDouble(String key)  { return kv.m_128459_(key); }
    public double  getDouble(String key, double def) {
        return kv.m_128425_(key, 99) ? kv.m_128459_(key) : def;
    }

    public boolean getBoolean(String key) { return kv.m_128471_(key); }
    public boolean getBoolean(String key, boolean def) {
        // Unlike the numeric getters, this checks only that the key exists (the same test has()
        // uses), whatever the tag's type.
        return kv.m_128441_(key) ? kv.m_128471_(key) : def;
    }

    public String  getString(String key)  { return kv.m_128461_(key); }
    public String  getString(String key, String def) {
        return kv.m_128425_(key, 8) ? kv.m_128461_(key) : def;
    }

    public Set<String> keys() { return kv.m_128431_(); }

    // -------- 寫：值不同才寫入 + 標記為已修改 --------
    public void putInt(String key, int v) {
        // Storing a value that is already present under the key leaves the data unmarked.
        if (!kv.m_128441_(key) || kv.m_128451_(key) != v) { kv.m_128405_(key, v); m_77762_(); }
    }
    public void putLong(String key, long v) {
        if (!kv.m_128441_(key) || kv.m_128454_(key) != v) { kv.m_128356_(key, v); m_77762_(); }
    }
    public void putFloat(String key, float v) {
        if (!kv.m_128441_(key) || kv.m_128457_(key) != v) { kv.m_128350_(key, v); m_77762_(); }
    }
    public void putDouble(String key, double v) {
        if (!kv.m_128441_(key) || kv.m_128459_(key) != v) { kv.m_128347_(key, v); m_77762_(); }
    }
    public void putBoolean(String key, boolean v) {
        if (!kv.m_128441_(key) || kv.m_128471_(key) != v) { kv.m_128379_(key, v); m_77762_(); }
    }
    public void putString(String key, String v) {
        if (!kv.m_128441_(key) || !Objects.equals(kv.m_128461_(key), v)) { kv.m_128359_(key, v); m_77762_(); }
    }

    // 快捷累加
    public void addInt(String key, int delta) { putInt(key, getInt(key) + delta); }
    public void addLong(String key, long delta) { putLong(key, getLong(key) + delta); }
    public void addFloat(String key, float delta) { putFloat(key, getFloat(key) + delta); }
    public void addDouble(String key, double delta) { putDouble(key, getDouble(key) + delta); }

    // 刪除 & 是否存在
    public void remove(String key) { if (kv.m_128441_(key)) { kv.m_128473_(key); m_77762_(); } }
    public boolean has(String key) { return kv.m_128441_(key); }
}
