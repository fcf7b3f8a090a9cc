// Stand-in for the mod loader (NeoForge), which cannot be had here; not the real thing.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /** The game bus, a real bus of net.neoforged:bus. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
