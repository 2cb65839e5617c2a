/*
 * Registers two handlers under one wheel key, sends a selection for it and one for a key with no
 * handler, and checks what arrives on the server side. Only the first handler for a key runs, it
 * gets the ServerPlayer and the id unchanged, and the unhandled send adds nothing.
 */
package net.ralsarix.uiapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class RadialMenuNetworkTest {

    @Test
    void aSelectionReachesItsWheelsHandlerWithThePlayer() {
        // Loading the mod registers the payload on its mod bus.
        Minecraft.getInstance();
        List<Object> received = new ArrayList<>();
        List<String> second = new ArrayList<>();
        RadialMenuNetwork.registerHandler("spells", (player, id) -> {
            received.add(player);
            received.add(id);
        });
        // A second registration under the same key does not replace the first.
        RadialMenuNetwork.registerHandler("spells", (player, id) -> second.add(id));

        RadialMenuNetwork.sendSelection("spells", "fireball ✦");
        RadialMenuNetwork.sendSelection("no-handler", "ignored");

        // Two entries, the player then the id, mean the first handler ran exactly once and the
        // no-handler send reached no list.
        assertEquals(2, received.size());
        assertInstanceOf(ServerPlayer.class, received.get(0));
        assertEquals("fireball ✦", received.get(1));
        // The first handler for a key stays.
        assertTrue(second.isEmpty());
    }
}
