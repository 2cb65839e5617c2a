/*
 * Carries a radial-menu choice from client to server and routes it to a handler keyed by wheel
 * name. A client calls sendSelection, which sends a payload holding the wheel key and selection
 * id. On the server, handleDataOnMain looks up the handler stored by registerHandler for that key
 * and calls it with the sending player. A handler must be registered before selections for its key
 * arrive, or those selections are dropped.
 */
package net.ralsarix.uiapi;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class RadialMenuNetwork {

    /**
     * Keyed by wheel key and read from the server main thread while registration may happen
     * elsewhere, hence the concurrent map.
     */
    private static final Map<String, BiConsumer<ServerPlayer, String>> HANDLERS = new ConcurrentHashMap<>();

    public static void registerHandler(String wheelKey, BiConsumer<ServerPlayer, String> handler) {
        // putIfAbsent keeps the first handler for a key; a later registration under the same key
        // is ignored.
        HANDLERS.putIfAbsent(wheelKey, handler);
    }

    public static void sendSelection(String wheelKey, String selectionId) {
        PacketDistributor.sendToServer(new RadialMenuSelectionPayload(wheelKey, selectionId));
    }

    public record RadialMenuSelectionPayload(String wheelKey, String selectionId)
            implements CustomPacketPayload {

        public static final Type<RadialMenuSelectionPayload> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("uiapi", "radial_menu_selection"));

        /**
         * Writes wheelKey then selectionId as UTF-8 strings and reads them back in the same order
         * into the record constructor.
         */
        public static final StreamCodec<ByteBuf, RadialMenuSelectionPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8,
                RadialMenuSelectionPayload::wheelKey,
                ByteBufCodecs.STRING_UTF8,
                RadialMenuSelectionPayload::selectionId,
                RadialMenuSelectionPayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("uiapi");
        registrar.playToServer(
                RadialMenuSelectionPayload.TYPE,
                RadialMenuSelectionPayload.STREAM_CODEC,
                RadialMenuNetwork::handleDataOnMain);
    }

    public static void handleDataOnMain(RadialMenuSelectionPayload data, IPayloadContext context) {
        // enqueueWork defers the lookup and handler call to the main thread instead of running
        // them on the network thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            // Only server players are dispatched, and a wheel key with no handler does nothing.
            if (player instanceof ServerPlayer serverPlayer) {
                var handler = HANDLERS.get(data.wheelKey());
                if (handler != null) {
                    handler.accept(serverPlayer, data.selectionId());
                }
            }
        });
    }
}
