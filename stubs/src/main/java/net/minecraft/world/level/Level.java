// Stand-in for Minecraft's Level: a dimension with its game time, random source and entities by id.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ =
            ResourceKey.create(new ResourceLocation("dimension"), new ResourceLocation("overworld"));

    /**
     * Seeded with 0, so every level repeats the same sequence; Minecraft's level random is
     * unseeded.
     */
    public final RandomSource f_46441_ = RandomSource.create(0);
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public boolean m_5776_() { return clientSide; }
    public long m_46467_() { return gameTime; }
    public void setGameTime(long time) { gameTime = time; }

    public Entity m_6815_(int id) { return entities.get(id); }
    public List<Entity> entities() { return new ArrayList<>(entities.values()); }
    public void addEntity(Entity e) { entities.put(e.m_19879_(), e); }

    public void removeEntity(Entity e) {
        entities.remove(e.m_19879_());
        e.m_146870_();
    }
}
