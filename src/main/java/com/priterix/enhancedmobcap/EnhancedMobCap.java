/*
 * Entry point of the mod. The constructor registers the common config and a setup listener on the
 * mod event bus, and commonSetup then attaches the mob-cap handler and the command registrar to
 * the game event bus.
 */
package com.priterix.enhancedmobcap;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(EnhancedMobCap.MODID)
public class EnhancedMobCap {
    public static final String MODID = "enhancedmobcap";
    public static final Logger LOGGER = LogManager.getLogger();

    public EnhancedMobCap(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("Enhanced Mob Cap mod initializing...");
        
        modEventBus.addListener(this::commonSetup);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        
        LOGGER.info("Enhanced Mob Cap mod initialized");
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Enhanced Mob Cap common setup starting...");
        
        // Register mob cap event handler
        NeoForge.EVENT_BUS.register(new MobCapEventHandler());
        // ConfigCommand is registered as a class, so its static listener receives events. The
        // handler above is registered as an instance, so its instance listeners receive events.
        NeoForge.EVENT_BUS.register(ConfigCommand.class);
        
        LOGGER.info("Enhanced Mob Cap common setup complete");
    }
}
