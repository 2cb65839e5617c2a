// Stand-in for NeoForge's PayloadRegistrar (not NeoForge's code): records each payload type's codec and handler.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_SERVER = new ConcurrentHashMap<>();

    /** The stand-in has one network version, so {@code version} is not compared. */
    public PayloadRegistrar(String version) {
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(
            CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type, new Registration<>(codec, handler));
        return this;
    }

    /** What playToServer recorded for the type, or null. */
    public static Registration<?> toServer(CustomPacketPayload.Type<?> type) {
        return TO_SERVER.get(type);
    }

    public record Registration<T extends CustomPacketPayload>(
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
    }
}
