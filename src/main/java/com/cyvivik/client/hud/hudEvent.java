/*
 * Server-side Forge bus listeners that resend HUD sync data to a player when they join a level,
 * when their player object is cloned, and when they log in. The resend keeps the client's level
 * and experience display current after each of those changes.
 */
package com.cyvivik.client.hud;

import com.cyvivik.math.DLMath;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cyvivik", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class hudEvent {
    /**
     * Lowest priority lets handlers at other priorities finish before the sync is sent, so it
     * reflects their changes.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSpawn(EntityJoinLevelEvent e) {
        // The join event also fires for non-player entities and on the client, so the type pattern
        // limits the sync to server players.
        if (e.getEntity() instanceof ServerPlayer sp) {
            DLMath.sendHudSyncTo(sp);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onClone(PlayerEvent.Clone e) {
        // The clone event carries the new player object, which is the one that receives the sync.
        if (e.getEntity() instanceof ServerPlayer sp) {
            DLMath.sendHudSyncTo(sp);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        ServerPlayer p = (ServerPlayer) e.getEntity();
        DLMath.sendHudSyncTo(p);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
    }
}
