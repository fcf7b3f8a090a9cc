// Stand-in for the mod loader (NeoForge), which cannot be had here; not the real thing.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Path configFolder;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    private final Map<Class<?>, Object> extensionPoints = new HashMap<>();

    public ModContainer(String modId, Path configFolder) {
        this.modId = modId;
        this.configFolder = configFolder;
    }

    /** Loads the spec from {@code <config folder>/<modid>-common.toml} for COMMON. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        spec.load(configFolder.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
        configs.put(type, spec);
    }

    public Map<ModConfig.Type, ModConfigSpec> getConfigs() {
        return configs;
    }

    public <T> void registerExtensionPoint(Class<T> type, T extension) {
        extensionPoints.put(type, extension);
    }

    /** How the loader gets back what the mod registered; null when nothing was. */
    public <T> T getExtensionPoint(Class<T> type) {
        return type.cast(extensionPoints.get(type));
    }
}
