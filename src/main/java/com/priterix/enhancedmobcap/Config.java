/*
 * Declares the mod's settings as one NeoForge config spec: a spawn-cap multiplier and an on/off
 * switch for each of five mob categories. MobCapEventHandler reads both values of a pair when it
 * recomputes caps, ConfigCommand writes them at runtime, and EnhancedMobCap registers SPEC as a
 * common config.
 */
package com.priterix.enhancedmobcap;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    /**
     * Every field below appends to this builder, and static initializers run top to bottom, so all
     * define calls happen before SPEC is built at the end.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    
    /**
     * The 0.1 to 50.0 range matches the bounds on the set command's argument. The default 1.0
     * leaves the cap unchanged because calculateNewCap ignores a multiplier equal to 1.0.
     */
    public static final ModConfigSpec.ConfigValue<Double> MONSTER_CAP_MULTIPLIER = BUILDER
        .comment("Multiplier for monster spawn cap (default: 1.0 = vanilla)")
        .defineInRange("monsterCapMultiplier", 1.0, 0.1, 50.0);
    
    public static final ModConfigSpec.ConfigValue<Double> CREATURE_CAP_MULTIPLIER = BUILDER
        .comment("Multiplier for creature spawn cap (default: 1.0 = vanilla)")
        .defineInRange("creatureCapMultiplier", 1.0, 0.1, 50.0);
    
    public static final ModConfigSpec.ConfigValue<Double> AMBIENT_CAP_MULTIPLIER = BUILDER
        .comment("Multiplier for ambient spawn cap (default: 1.0 = vanilla)")
        .defineInRange("ambientCapMultiplier", 1.0, 0.1, 50.0);
    
    public static final ModConfigSpec.ConfigValue<Double> WATER_CREATURE_CAP_MULTIPLIER = BUILDER
        .comment("Multiplier for water creature spawn cap (default: 1.0 = vanilla)")
        .defineInRange("waterCreatureCapMultiplier", 1.0, 0.1, 50.0);
    
    public static final ModConfigSpec.ConfigValue<Double> WATER_AMBIENT_CAP_MULTIPLIER = BUILDER
        .comment("Multiplier for water ambient spawn cap (default: 1.0 = vanilla)")
        .defineInRange("waterAmbientCapMultiplier", 1.0, 0.1, 50.0);
    
    /**
     * Each switch gates its category's multiplier: when false, calculateNewCap returns the stored
     * original cap whatever the multiplier is.
     */
    public static final ModConfigSpec.ConfigValue<Boolean> MODIFY_MONSTER_CAP = BUILDER
        .comment("Enable modification of monster spawn cap (default: true)")
        .define("modifyMonsterCap", true);
    
    public static final ModConfigSpec.ConfigValue<Boolean> MODIFY_CREATURE_CAP = BUILDER
        .comment("Enable modification of creature spawn cap (default: true)")
        .define("modifyCreatureCap", true);
    
    public static final ModConfigSpec.ConfigValue<Boolean> MODIFY_AMBIENT_CAP = BUILDER
        .comment("Enable modification of ambient spawn cap (default: true)")
        .define("modifyAmbientCap", true);
    
    public static final ModConfigSpec.ConfigValue<Boolean> MODIFY_WATER_CREATURE_CAP = BUILDER
        .comment("Enable modification of water creature spawn cap (default: true)")
        .define("modifyWaterCreatureCap", true);
    
    public static final ModConfigSpec.ConfigValue<Boolean> MODIFY_WATER_AMBIENT_CAP = BUILDER
        .comment("Enable modification of water ambient spawn cap (default: true)")
        .define("modifyWaterAmbientCap", true);
    
    /**
     * This must stay the last field so it captures all ten definitions above, since a value
     * defined after build() would not be part of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
}
