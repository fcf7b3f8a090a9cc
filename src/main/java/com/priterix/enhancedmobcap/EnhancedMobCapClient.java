/*
 * Client-only companion that exposes NeoForge's built-in configuration screen for the mod's config
 * and logs a greeting and the current user's name during client setup.
 */
package com.priterix.enhancedmobcap;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class is not created for the server and will not load there.
@Mod(value = EnhancedMobCap.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = EnhancedMobCap.MODID, value = Dist.CLIENT)
public class EnhancedMobCapClient {
    public EnhancedMobCapClient(ModContainer container) {
        // Register config screen
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
    
    /**
     * The EventBusSubscriber annotation on the class registers this static method, which is why no
     * explicit addListener call exists for it.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        EnhancedMobCap.LOGGER.info("HELLO FROM CLIENT SETUP");
        EnhancedMobCap.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
