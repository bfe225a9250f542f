/*
 * Holds a client-side map from entity id to mob level, filled and cleared by id and read back per
 * entity, with -1 meaning no level is known.
 */
package com.cyvivik.client.indicator;

import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cyvivik", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientMobLevelData {
  private static final Int2IntMap LEVELS = new Int2IntOpenHashMap();

  public static void setLevel(int entityId, int level) {
    LEVELS.put(entityId, level);
  }

  public static void remove(int entityId) {
    LEVELS.remove(entityId);
  }

  public static int getLevel(LivingEntity entity) {
    // Looks up by the entity's numeric id, so a level stored under an id reused by another entity
    // would be returned for it until removed.
    return LEVELS.getOrDefault(entity.m_19879_(), -1);
  }
}
