/*
 * Sends a mob's level from server to client as two fixed-width ints. On the client the handler,
 * run on the main thread, stores the level in the entity's persistent data under "dl_level", where
 * LevelNameTag reads it. It does nothing when no world is loaded or the id is not a loaded living
 * entity.
 */
package com.cyvivik.client.indicator;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

public record SyncLevelChannel(int entityId, int level) {
  public static void encode(SyncLevelChannel msg, FriendlyByteBuf buf) {
    // Write order must match the read order in decode.
    buf.writeInt(msg.entityId());
    buf.writeInt(msg.level());
  }

  public static SyncLevelChannel decode(FriendlyByteBuf buf) {
    int id = buf.readInt();
    int level = buf.readInt();
    return new SyncLevelChannel(id, level);
  }

  public static void handle(SyncLevelChannel msg, Supplier<NetworkEvent.Context> ctx) {
    NetworkEvent.Context c = ctx.get();
    c.enqueueWork(() -> {
      Minecraft mc = Minecraft.m_91087_();
      if (mc.f_91073_ == null) return;
      Entity ent = mc.f_91073_.m_6815_(msg.entityId());
      if (ent instanceof LivingEntity living) {
        // Overwrites any earlier value, so the latest packet for an id wins.
        living.getPersistentData().m_128405_("dl_level", msg.level());
      }
    });
    c.setPacketHandled(true);
  }
}
