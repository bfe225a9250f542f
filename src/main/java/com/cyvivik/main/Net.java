/*
 * Creates one network channel, only on the first init call, and registers three message types on
 * it, each with its encoder, decoder and handler. Other code sends through the public CH field, so
 * init must run before any send.
 */
package com.cyvivik.main;

import com.cyvivik.client.hud.SyncLevelMsg;
import com.cyvivik.client.indicator.DamageIndicatorS2C;
import com.cyvivik.client.indicator.SyncLevelChannel;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Net {
    public static SimpleChannel CH;
    private static final String PROTOCOL = "1";

    private Net() {}

    public static void init() {
        if (CH != null) return;
        CH = NetworkRegistry.newSimpleChannel(
                ResourceLocation.fromNamespaceAndPath("cyvivik", "main"),
                () -> PROTOCOL,
                PROTOCOL::equals,
                PROTOCOL::equals
        );

        // Ids are handed out in registration order as 0, 1 and 2, so the order of these calls
        // fixes each message's id, and both sides must register the same sequence.
        int id = 0;
        CH.registerMessage(id++, DamageIndicatorS2C.class,
                DamageIndicatorS2C::encode,
                DamageIndicatorS2C::decode,
                DamageIndicatorS2C::handle);
        CH.registerMessage(id++, SyncLevelMsg.class,
                SyncLevelMsg::encode,
                SyncLevelMsg::decode,
                SyncLevelMsg::handle);
        CH.registerMessage(
                id++,
                SyncLevelChannel.class,
                SyncLevelChannel::encode,
                SyncLevelChannel::decode,
                SyncLevelChannel::handle
        );
    }
}
