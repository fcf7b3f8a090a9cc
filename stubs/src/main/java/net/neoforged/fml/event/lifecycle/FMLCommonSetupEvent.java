// Stand-in for the mod loader (NeoForge), which cannot be had here; not the real thing.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
