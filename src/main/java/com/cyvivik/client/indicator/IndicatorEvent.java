/*
 * Runs on the server when a player starts tracking a living entity. It reads the entity's cached
 * level from persistent data under "dl_level", computes and stores it with DLMath if the stored
 * value is 0, then sends that player a SyncLevelChannel packet with the id and level.
 */
package com.cyvivik.client.indicator;

import com.cyvivik.main.Net;
import com.cyvivik.math.DLMath;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "cyvivik", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class IndicatorEvent {
  @SubscribeEvent
  public static void onStartTracking(PlayerEvent.StartTracking e) {
    if (!(e.getTarget() instanceof LivingEntity living)) return;
    if (!(e.getEntity() instanceof ServerPlayer sp)) return;

    int level = living.getPersistentData().m_128451_("dl_level");
    // A missing key reads as 0, so 0 means "not yet computed"; a computed level of 0 is recomputed
    // on every new tracking.
    if (level == 0) {
      level = DLMath.getLevel(living);
      living.getPersistentData().m_128405_("dl_level", level);
    }

    // Sent only to the tracking player, so each client learns a level when the entity comes into
    // its view.
    Net.CH.send(PacketDistributor.PLAYER.with(() -> sp), new SyncLevelChannel(living.m_19879_(), level));
  }
}
