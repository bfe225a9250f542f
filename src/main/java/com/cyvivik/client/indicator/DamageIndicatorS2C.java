/*
 * Carries one damage number from server to client: target entity id, damage ratio, coefficient and
 * unit text. The handler queues the work onto the main thread and, on the client side only, passes
 * the values to DamageNumbersClient, which spawns the floating number.
 */
package com.cyvivik.client.indicator;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public final class DamageIndicatorS2C
{

    public final int entityId;
    public final float damageRatio;
    public final float coeff;
    public final String unit;

    public DamageIndicatorS2C(int entityId, float damageRatio, float coeff, String unit)
    {
        this.entityId = entityId;
        this.damageRatio = damageRatio;
        this.coeff = coeff;
        this.unit = unit;
    }

    public static void encode(DamageIndicatorS2C pkt, FriendlyByteBuf buf)
    {
        // Fields are written in this order and decode reads them back in the same order; changing
        // one side without the other corrupts the packet.
        buf.m_130130_(pkt.entityId);
        buf.writeFloat(pkt.damageRatio);
        buf.writeFloat(pkt.coeff);
        buf.m_130070_(pkt.unit);
    }

    public static DamageIndicatorS2C decode(FriendlyByteBuf buf)
    {
        // Arguments are evaluated left to right, which keeps the read order matching encode.
        return new DamageIndicatorS2C(buf.m_130242_(), buf.readFloat(), buf.readFloat(), buf.m_130277_());
    }

    public static void handle(DamageIndicatorS2C pkt, Supplier<NetworkEvent.Context> ctx)
    {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> DistExecutor.safeRunWhenOn(
                Dist.CLIENT,
                () -> new DistExecutor.SafeRunnable()
                {
                    @Override
                    public void run()
                    {
                        // The coefficient is passed as the shown amount, while the ratio only sets
                        // the text size.
                        DamageNumbersClient.enqueue(pkt.entityId, pkt.damageRatio, pkt.coeff, pkt.unit);
                    }
                }));
        // Marked handled at once; the queued work runs later on the main thread.
        c.setPacketHandled(true);
    }

}
