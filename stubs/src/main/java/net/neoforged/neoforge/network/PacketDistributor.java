// Stand-in for NeoForge's PacketDistributor (not NeoForge's code): the client's connection to a plain
// single-player server, in process. A payload crosses its registered codec through a netty buffer and reaches
// its handler with the connected ServerPlayer.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private static final ServerPlayer CONNECTED = new ServerPlayer();

    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.toServer(payload.type());
        if (registration == null) {
            throw new IllegalStateException("Payload type was never registered: " + payload.type().id());
        }
        deliver(registration, payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload) {
        ByteBuf wire = Unpooled.buffer();
        registration.codec().encode(wire, (T) payload);
        T received = registration.codec().decode(wire);
        wire.release();
        registration.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() {
                return CONNECTED;
            }

            /** The server side is this call itself, so its work runs at once. */
            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }
}
