// Stand-in for Forge's SimpleChannel: messages by id, encoded to bytes on the server and decoded
// and handled on this game's client.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Registration<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder,
                                   Function<FriendlyByteBuf, M> decoder,
                                   BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Integer, Registration<?>> byId = new HashMap<>();
    private final Map<Class<?>, Registration<?>> byClass = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Registration<M> r = new Registration<>(id, encoder, decoder, handler);
        byId.put(id, r);
        byClass.put(type, r);
    }

    /** Sends to each target player whose client is this game's; messages to other players are dropped. */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Registration<M> r = (Registration<M>) byClass.get(message.getClass());
        if (r == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        for (ServerPlayer p : target.players()) {
            var client = Minecraft.m_91087_().f_91074_;
            if (client == null || !client.m_20148_().equals(p.m_20148_())) continue;
            FriendlyByteBuf buf = new FriendlyByteBuf();
            buf.m_130130_(r.id());
            r.encoder().accept(message, buf);
            // Decoding and the handler run at once inside send, on the sender's thread; Forge
            // delivers the message over the connection and handles it on the receiving side.
            receive(buf);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf) {
        Registration<M> r = (Registration<M>) byId.get(buf.m_130242_());
        if (r == null) throw new IllegalStateException("Unknown message id on " + name);
        M decoded = r.decoder().apply(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException("Message not fully read on " + name);
        NetworkEvent.Context ctx = new NetworkEvent.Context();
        // Each message gets a new context whose enqueueWork runs at once, not on the main thread
        // as in Forge, and setPacketHandled has no effect here.
        r.handler().accept(decoded, () -> ctx);
    }
}
