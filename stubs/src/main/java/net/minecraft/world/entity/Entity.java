// Stand-in for Minecraft's Entity: an id, a UUID, a type, a position in a level and Forge's
// persistent data.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    private Vec3 view = new Vec3(0, 0, 1);
    private boolean removed;
    private final CompoundTag persistentData = new CompoundTag();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }

    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel sl ? sl.m_7654_() : null;
    }

    public CompoundTag getPersistentData() { return persistentData; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public int m_146903_() { return (int) Math.floor(x); }
    public int m_146907_() { return (int) Math.floor(z); }
    public float m_20206_() { return type.m_20679_(); }

    public AABB m_20191_() {
        // The box is 0.6 wide for every type here, unlike Minecraft.
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + m_20206_(), z + 0.3);
    }

    /**
     * Ignores partialTick and puts the eye at 0.85 of the height for every type, unlike Minecraft.
     */
    public Vec3 m_20299_(float partialTick) { return new Vec3(x, y + m_20206_() * 0.85, z); }
    public Vec3 m_20252_(float partialTick) { return view; }
    public void lookAt(Vec3 target) { view = target.m_82546_(m_20299_(0)).m_82541_(); }

    public Component m_7755_() { return type.m_20676_(); }
    public boolean m_213877_() { return removed; }
    /**
     * Only sets the flag; Minecraft's discard also takes the entity out of its level.
     */
    public void m_146870_() { removed = true; }
}
