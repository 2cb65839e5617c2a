// Stand-in for Minecraft's ResourceLocation (not the game's code): a validated namespace:path pair.
package net.minecraft.resources;

import java.util.regex.Pattern;

public final class ResourceLocation {
    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9_.-]+");
    private static final Pattern PATH = Pattern.compile("[a-z0-9/._-]+");

    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        if (namespace == null || path == null || !NAMESPACE.matcher(namespace).matches() || !PATH.matcher(path).matches()) {
            // Minecraft throws ResourceLocationException here; this stub throws
            // IllegalArgumentException instead, which tryParse catches.
            throw new IllegalArgumentException("Invalid resource location: " + namespace + ":" + path);
        }
        return new ResourceLocation(namespace, path);
    }

    /** "ns:path", or "path" in the minecraft namespace; throws on invalid input. */
    public static ResourceLocation parse(String location) {
        int colon = location.indexOf(':');
        // A leading colon leaves an empty namespace, which throws here, while Minecraft reads
        // ":path" as that path in the minecraft namespace.
        return colon < 0
                ? fromNamespaceAndPath("minecraft", location)
                : fromNamespaceAndPath(location.substring(0, colon), location.substring(colon + 1));
    }

    /** As {@link #parse}, but null on invalid input. */
    public static ResourceLocation tryParse(String location) {
        try {
            return parse(location);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
