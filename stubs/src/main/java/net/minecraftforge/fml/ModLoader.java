// Stand-in for Forge's mod loader (net.minecraftforge.fml.ModLoader): finds the mods named by each
// META-INF/mods.toml, builds their @Mod classes, registers their event subscribers, fills the
// registries, posts the creative tab event and loads their configs.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    /**
     * What each creative tab was given by the mods, in order.
     */
    public static final Map<ResourceKey<CreativeModeTab>, List<Item>> TAB_CONTENTS = new HashMap<>();
    private static final List<Object> MODS = new ArrayList<>();

    private ModLoader() {
    }

    /**
     * Loads every mod once per process, as the game does at launch; configs go to gameDir/config.
     */
    public static synchronized List<Object> load(Path gameDir, Dist dist) throws IOException, ReflectiveOperationException {
        if (!MODS.isEmpty()) {
            return MODS;
        }
        FMLEnvironment.dist = dist;
        // Vanilla's own entries come first, as the game's bootstrap registers them.
        Class.forName(Blocks.class.getName());
        Class.forName(Items.class.getName());
        List<FMLJavaModLoadingContext> contexts = new ArrayList<>();
        List<String> modIds = new ArrayList<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            Config toml;
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                toml = new TomlParser().parse(reader);
            }
            List<Class<?>> classes = classesUnder(toRoot(url));
            for (Config entry : toml.<List<Config>>get("mods")) {
                String modId = entry.get("modId");
                for (Class<?> type : classes) {
                    Mod mod = type.getAnnotation(Mod.class);
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    if (mod != null && mod.value().equals(modId)) {
                        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
                        // A mod class needs a public constructor taking the context, or
                        // getConstructor throws; Forge can also build a mod class through a
                        // no-argument constructor.
                        MODS.add(type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context));
                        contexts.add(context);
                        modIds.add(modId);
                    } else if (subscriber != null && subscriber.modid().equals(modId)
                            && Arrays.asList(subscriber.value()).contains(dist)) {
                        // Subscribers always go on the Forge bus here, since the stub annotation
                        // has no bus element to send them to the mod bus.
                        MinecraftForge.EVENT_BUS.register(type);
                    }
                }
            }
        }
        // Each mod runs all of its registry events before the next mod starts, and only these four
        // registries get one; Forge posts each registry's event to every mod before moving on to
        // the next registry.
        for (FMLJavaModLoadingContext context : contexts) {
            // Blocks first: block entity types and items look their blocks up.
            for (var registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.SOUND_EVENTS, ForgeRegistries.ITEMS,
                    ForgeRegistries.BLOCK_ENTITY_TYPES)) {
                context.getModEventBus().post(new RegisterEvent(registry));
            }
            // Only this one tab key is posted, so entries a mod adds for any other tab are never
            // seen; Forge posts the event for each creative tab.
            BuildCreativeModeTabContentsEvent tab = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256869_);
            context.getModEventBus().post(tab);
            TAB_CONTENTS.computeIfAbsent(tab.getTabKey(), key -> new ArrayList<>()).addAll(tab.getEntries());
        }
        Files.createDirectories(gameDir.resolve("config"));
        for (int index = 0; index < contexts.size(); index++) {
            String modId = modIds.get(index);
            contexts.get(index).getConfigs().forEach((type, spec) -> spec.load(
                    gameDir.resolve("config").resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml")));
        }
        return MODS;
    }

    private static Path toRoot(URL url) throws IOException {
        try {
            return Path.of(url.toURI()).getParent().getParent();
        } catch (URISyntaxException exception) {
            throw new IOException(exception);
        }
    }

    private static List<Class<?>> classesUnder(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
                        ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
