// Stand-in for the mod loader (NeoForge), which cannot be had here; not the real thing.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
