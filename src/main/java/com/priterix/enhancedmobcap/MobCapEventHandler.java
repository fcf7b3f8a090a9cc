/*
 * Changes mob spawn caps at runtime by reflectively rewriting a per-category field on each
 * MobCategory constant. On the first server-side level load it locates that field, records every
 * category's current value as the original, and applies the configured multipliers. After that,
 * updateMobCaps recomputes each cap from those stored originals, so repeated updates never
 * compound. All state is static and shared by every instance, including the one ConfigCommand
 * creates.
 */
package com.priterix.enhancedmobcap;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

public class MobCapEventHandler {
    /**
     * Filled once during initialization. A category missing from this map, because reading its cap
     * failed, is skipped by every later update.
     */
    private static final Map<MobCategory, Integer> ORIGINAL_CAPS = new HashMap<>();
    /**
     * Nothing resets this flag, so once it is true it stays true for the rest of the process and
     * later level loads reuse the first originals.
     */
    private static boolean initialized = false;
    private static Field mobCapField = null;

    /**
     * LevelEvent.Load fires for every level that loads, on client and server alike; only the first
     * server-side load does any work.
     */
    @SubscribeEvent
    public void onWorldLoad(LevelEvent.Load event) {
        // Only on server-side
        if (!event.getLevel().isClientSide() && !initialized) {
            EnhancedMobCap.LOGGER.info("Server-side world load detected, initializing mob caps...");
            initializeMobCapSystem();
        }
    }
    
    private void initializeMobCapSystem() {
        if (initialized) return;
        
        try {
            EnhancedMobCap.LOGGER.info("Initializing dynamic mob cap system on SERVER...");
            
            // Find the mob cap field
            mobCapField = findMobCapField();
            // Returning here leaves initialized false, so the next server-side level load tries
            // again.
            if (mobCapField == null) {
                EnhancedMobCap.LOGGER.error("Could not find mob cap field!");
                return;
            }
            
            mobCapField.setAccessible(true);
            // If this step fails it only logs at debug level and initialization continues; the
            // writes below rely on the field accepting setInt.
            removeFinalModifier(mobCapField);
            
            // Store original values from the server
            for (MobCategory category : MobCategory.values()) {
                // Each constant is read separately, so one failing category does not stop the rest
                // from being recorded.
                try {
                    int originalValue = mobCapField.getInt(category);
                    ORIGINAL_CAPS.put(category, originalValue);
                    EnhancedMobCap.LOGGER.info("[SERVER] Stored original {} cap: {}", category.getName(), originalValue);
                } catch (Exception e) {
                    EnhancedMobCap.LOGGER.error("Failed to read original cap for {}: {}", category.getName(), e.getMessage());
                }
            }
            
            // Set before updateMobCaps is called, because that method refuses to run while
            // initialized is false.
            initialized = true;
            
            // Apply current config values
            updateMobCaps();
            
            EnhancedMobCap.LOGGER.info("[SERVER] Mob cap system initialized successfully");
            
        } catch (Exception e) {
            EnhancedMobCap.LOGGER.error("Failed to initialize mob cap system: " + e.getMessage());
        }
    }
    
    public void updateMobCaps() {
        // Before the first server-side level load, this method does nothing except log the
        // warning.
        if (!initialized || mobCapField == null) {
            EnhancedMobCap.LOGGER.warn("Mob cap system not initialized, cannot update caps");
            return;
        }
        
        try {
            EnhancedMobCap.LOGGER.info("[SERVER] Updating mob caps...");
            
            for (MobCategory category : MobCategory.values()) {
                if (ORIGINAL_CAPS.containsKey(category)) {
                    // The cap always starts from the stored original, not the current value. A
                    // multiplier of 2 applied twice therefore still yields twice the original, not
                    // four times.
                    int originalValue = ORIGINAL_CAPS.get(category);
                    int newValue = calculateNewCap(category, originalValue);
                    
                    // Get current value for comparison
                    int currentValue = mobCapField.getInt(category);
                    
                    // Only changed caps are written. A single try surrounds the loop, so an
                    // exception on one category ends the update for every category after it.
                    if (newValue != currentValue) {
                        mobCapField.setInt(category, newValue);
                        EnhancedMobCap.LOGGER.info("[SERVER] Updated {} cap: {} -> {} (original: {})", 
                            category.getName(), currentValue, newValue, originalValue);
                    }
                }
            }
            EnhancedMobCap.LOGGER.info("[SERVER] Mob cap update complete");
        } catch (Exception e) {
            EnhancedMobCap.LOGGER.error("Failed to update mob caps: " + e.getMessage());
        }
    }
    
    /**
     * Returns the first declared field of MobCategory found among the names tried, in order, or
     * null if none of them exists.
     */
    private Field findMobCapField() {
        try {
            // Try the known field name first
            return MobCategory.class.getDeclaredField("max");
        } catch (NoSuchFieldException e) {
            // Try alternative names
            String[] possibleNames = {"f_21598_", "f_", "maxCount", "capacity"};
            for (String name : possibleNames) {
                try {
                    return MobCategory.class.getDeclaredField(name);
                } catch (NoSuchFieldException ex) {
                    // Continue trying
                }
            }
        }
        return null;
    }
    
    /**
     * Clears the FINAL bit in the field's own modifiers so that setInt is allowed. Any failure is
     * logged at debug level and otherwise ignored.
     */
    private void removeFinalModifier(Field field) {
        try {
            Field modifiersField = Field.class.getDeclaredField("modifiers");
            modifiersField.setAccessible(true);
            modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
        } catch (Exception e) {
            // Final modifier removal might not work on all JVMs, that's okay
            EnhancedMobCap.LOGGER.debug("Could not remove final modifier (might not be needed): " + e.getMessage());
        }
    }
    
    /**
     * Example: an original of 70 with multiplier 1.5 gives round(105.0) = 105, while an original
     * of 3 with multiplier 0.1 gives round(0.3) = 0, which Math.max raises to 1. When the switch
     * is off or the multiplier is exactly 1.0, the original is returned, which is how an update
     * restores a cap.
     */
    private int calculateNewCap(MobCategory category, int originalValue) {
        // Check if modification is enabled for this category
        switch (category) {
            case MONSTER:
                if (Config.MODIFY_MONSTER_CAP.get() && Config.MONSTER_CAP_MULTIPLIER.get() != 1.0) {
                    return Math.max(1, (int) Math.round(originalValue * Config.MONSTER_CAP_MULTIPLIER.get()));
                }
                break;
            case CREATURE:
                if (Config.MODIFY_CREATURE_CAP.get() && Config.CREATURE_CAP_MULTIPLIER.get() != 1.0) {
                    return Math.max(1, (int) Math.round(originalValue * Config.CREATURE_CAP_MULTIPLIER.get()));
                }
                break;
            case AMBIENT:
                if (Config.MODIFY_AMBIENT_CAP.get() && Config.AMBIENT_CAP_MULTIPLIER.get() != 1.0) {
                    return Math.max(1, (int) Math.round(originalValue * Config.AMBIENT_CAP_MULTIPLIER.get()));
                }
                break;
            case WATER_CREATURE:
                if (Config.MODIFY_WATER_CREATURE_CAP.get() && Config.WATER_CREATURE_CAP_MULTIPLIER.get() != 1.0) {
                    return Math.max(1, (int) Math.round(originalValue * Config.WATER_CREATURE_CAP_MULTIPLIER.get()));
                }
                break;
            case WATER_AMBIENT:
                if (Config.MODIFY_WATER_AMBIENT_CAP.get() && Config.WATER_AMBIENT_CAP_MULTIPLIER.get() != 1.0) {
                    return Math.max(1, (int) Math.round(originalValue * Config.WATER_AMBIENT_CAP_MULTIPLIER.get()));
                }
                break;
            // Categories without a config pair always keep their original cap.
            default:
                break;
        }
        return originalValue;
    }
}
