/*
 * Carries a player's level plus current and required experience, each as a float coefficient with
 * an int base, from server to client and passes them to ModOverlays.syncHud. Until the first
 * message arrives, both HUD overlays draw nothing.
 */
package com.cyvivik.client.hud;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record SyncLevelMsg(int level,float xp_coef, int xp_base, float req_coef, int req_base){
    public static void encode(SyncLevelMsg m, FriendlyByteBuf b) {
        // Fields are written as level, xp coefficient, xp base, requirement coefficient,
        // requirement base, and decode reads them back in that order. Any reordering on one side
        // shifts every later field.
        b.m_130130_(m.level);
        b.writeFloat(m.xp_coef);  b.writeInt(m.xp_base);
        b.writeFloat(m.req_coef); b.writeInt(m.req_base);
    }
    public static SyncLevelMsg decode(FriendlyByteBuf b){
        return new SyncLevelMsg(
                b.m_130242_(),
                b.readFloat(), b.readInt(),
                b.readFloat(), b.readInt());
    }
    public static void handle(SyncLevelMsg m, Supplier<NetworkEvent.Context> ctx) {
        var c = ctx.get();
        // The update is queued onto the main thread and runs only on the client, where syncHud
        // clamps the values and marks the HUD ready.
        c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ModOverlays.syncHud(m.level, m.xp_coef, m.xp_base, m.req_coef, m.req_base)
        ));
        c.setPacketHandled(true);
    }

}
