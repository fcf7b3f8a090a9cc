// Stand-in for the mod loader (NeoForge), which cannot be had here; not the real thing.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
