// Stand-in for NeoForge's mod loader (not NeoForge's code): finds each mod file on the classpath by its
// META-INF/neoforge.mods.toml, constructs its @Mod class, registers its client @EventBusSubscriber classes on
// the game bus or the mod's own bus, then posts RegisterPayloadHandlersEvent on each mod bus.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();

    private ModLoader() {
    }

    public static void loadMods() {
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            for (URL toml : Collections.list(loader.getResources(MODS_TOML))) {
                loadModFile(loader, toml);
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        // Of NeoForge's load events, only RegisterPayloadHandlersEvent is posted on the mod buses
        // here.
        MOD_BUSES.values().forEach(bus -> bus.post(new RegisterPayloadHandlersEvent()));
    }

    private static void loadModFile(ClassLoader loader, URL toml)
            throws IOException, URISyntaxException, ReflectiveOperationException {
        List<String> modIds = new ArrayList<>();
        try (InputStream in = toml.openStream()) {
            Matcher m = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) {
                modIds.add(m.group(1));
                MOD_BUSES.put(m.group(1), BusBuilder.builder().build());
            }
        }
        if (modIds.isEmpty()) {
            return;
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : classNames(toml)) {
            classes.add(Class.forName(name, false, loader));
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && modIds.contains(mod.value())) {
                // Only a no-argument constructor is used here, while NeoForge can also pass a mod
                // constructor its mod bus, ModContainer and Dist.
                c.getDeclaredConstructor().newInstance();
            }
        }
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            // Classes are kept only when their sides include CLIENT, as if the stub always ran on
            // the client, while NeoForge checks the side actually running.
            if (subscriber == null || !List.of(subscriber.value()).contains(Dist.CLIENT)) {
                continue;
            }
            String modId = subscriber.modid().isEmpty() ? modIds.get(0) : subscriber.modid();
            (subscriber.bus() == EventBusSubscriber.Bus.MOD ? MOD_BUSES.get(modId) : NeoForge.EVENT_BUS).register(c);
        }
    }

    /** The classes of the mod file that holds this mods.toml, a folder or a jar, in name order. */
    private static List<String> classNames(URL toml) throws IOException, URISyntaxException {
        List<String> entries = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            ((JarURLConnection) toml.openConnection()).getJarFile().stream().forEach(e -> entries.add(e.getName()));
        } else {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.forEach(f -> entries.add(root.relativize(f).toString().replace('\\', '/')));
            }
        }
        return entries.stream()
                .filter(e -> e.endsWith(".class") && !e.endsWith("module-info.class"))
                .map(e -> e.substring(0, e.length() - ".class".length()).replace('/', '.'))
                .sorted()
                .toList();
    }
}
