// Stand-in for NeoForge's Dist (not NeoForge's code): which side a class runs on.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
