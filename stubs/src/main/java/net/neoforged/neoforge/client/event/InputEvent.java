// Stand-in for NeoForge's InputEvent (not NeoForge's code): a keyboard key pressed, released or repeated.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class InputEvent extends Event {
    public static class Key extends InputEvent {
        private final int key;
        private final int action;

        /** A GLFW key code, and a GLFW action: 1 press, 0 release, 2 repeat. */
        public Key(int key, int action) {
            this.key = key;
            this.action = action;
        }

        public int getKey() {
            return key;
        }

        public int getAction() {
            return action;
        }
    }
}
