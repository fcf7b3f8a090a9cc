/*
 * Registers the operator-only /mobcap command tree. The set and toggle branches write one
 * category's multiplier or switch into Config, status prints all five pairs, and reload reapplies
 * caps. Every branch that changes a setting calls reloadMobCaps, as reload does, and that method
 * routes to MobCapEventHandler.updateMobCaps so the new value reaches the live caps straight away.
 * The class is registered as a class on the game event bus, so only static listeners such as
 * onRegisterCommands receive events.
 */
package com.priterix.enhancedmobcap;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class ConfigCommand {
    /**
     * This is a separate instance from the one registered in EnhancedMobCap, but it sees the same
     * state because the handler's stored originals, flag and reflected field are all static. Until
     * a server-side level load has initialized that state, updateMobCaps only logs a warning, and
     * the new config value is picked up later when initialization calls updateMobCaps.
     */
    private static MobCapEventHandler mobCapHandler = new MobCapEventHandler();
    
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        
        // Sources below permission level 2 fail the requires check, so none of the subcommands
        // below can run for them. The names passed to argument() must match the getDouble and
        // getBool lookups inside each lambda, or the lookup fails when the command executes.
        dispatcher.register(
            Commands.literal("mobcap")
                .requires(source -> source.hasPermission(2)) // OP permission level 2
                .then(
                    Commands.literal("set")
                        .then(
                            Commands.literal("monster")
                                .then(
                                    Commands.argument("multiplier", DoubleArgumentType.doubleArg(0.1, 50.0))
                                        .executes(context -> {
                                            // Brigadier has already rejected input outside 0.1 to
                                            // 50.0 while parsing, so the value written to Config
                                            // is always inside the spec's range. For example,
                                            // /mobcap set monster 2.5 stores 2.5 here.
                                            double multiplier = DoubleArgumentType.getDouble(context, "multiplier");
                                            // The config is written before reloadMobCaps because
                                            // the recomputation reads multipliers through Config;
                                            // reversing the two lines would apply the previous
                                            // value.
                                            Config.MONSTER_CAP_MULTIPLIER.set(multiplier);
                                            reloadMobCaps();
                                            // The message is supplied lazily. Passing true lets
                                            // the game also relay it to other operators and the
                                            // log, whereas status passes false so only the sender
                                            // sees its lines.
                                            context.getSource().sendSuccess(
                                                () -> Component.literal("Set monster cap multiplier to " + multiplier),
                                                true
                                            );
                                            // Returning 1 reports one successful execution to
                                            // Brigadier. Failures inside reloadMobCaps are caught
                                            // and logged and never reach this return value, so the
                                            // command still reports success.
                                            return 1;
                                        })
                                )
                        )
                        .then(
                            Commands.literal("creature")
                                .then(
                                    Commands.argument("multiplier", DoubleArgumentType.doubleArg(0.1, 50.0))
                                        .executes(context -> {
                                            // This follows the same flow as the monster branch.
                                            // With a stored original creature cap of 10 and a
                                            // multiplier of 1.5 set here, the reload writes
                                            // round(15.0) = 15 for that category.
                                            double multiplier = DoubleArgumentType.getDouble(context, "multiplier");
                                            Config.CREATURE_CAP_MULTIPLIER.set(multiplier);
                                            reloadMobCaps();
                                            context.getSource().sendSuccess(
                                                () -> Component.literal("Set creature cap multiplier to " + multiplier),
                                                true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(
                            Commands.literal("ambient")
                                .then(
                                    Commands.argument("multiplier", DoubleArgumentType.doubleArg(0.1, 50.0))
                                        .executes(context -> {
                                            // Only the ambient multiplier changes here.
                                            // updateMobCaps still walks every category, but it
                                            // leaves alone any category whose computed cap equals
                                            // its current cap.
                                            double multiplier = DoubleArgumentType.getDouble(context, "multiplier");
                                            Config.AMBIENT_CAP_MULTIPLIER.set(multiplier);
                                            reloadMobCaps();
                                            context.getSource().sendSuccess(
                                                () -> Component.literal("Set ambient cap multiplier to " + multiplier),
                                                true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(
                            Commands.literal("water_creature")
                                .then(
                                    Commands.argument("multiplier", DoubleArgumentType.doubleArg(0.1, 50.0))
                                        .executes(context -> {
                                            // Literal node names use underscores, so operators
                                            // type water_creature, which maps to the
                                            // WATER_CREATURE config pair in set, toggle and status
                                            // alike.
                                            double multiplier = DoubleArgumentType.getDouble(context, "multiplier");
                                            Config.WATER_CREATURE_CAP_MULTIPLIER.set(multiplier);
                                            reloadMobCaps();
                                            context.getSource().sendSuccess(
                                                () -> Component.literal("Set water creature cap multiplier to " + multiplier),
                                                true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(
                            Commands.literal("water_ambient")
                                .then(
                                    Commands.argument("multiplier", DoubleArgumentType.doubleArg(0.1, 50.0))
                                        .executes(context -> {
                                            // A value equal to the current one is still written.
                                            // updateMobCaps then finds no difference and writes
                                            // nothing to the live cap.
                                            double multiplier = DoubleArgumentType.getDouble(context, "multiplier");
                                            Config.WATER_AMBIENT_CAP_MULTIPLIER.set(multiplier);
                                            reloadMobCaps();
                                            context.getSource().sendSuccess(
                                                () -> Component.literal("Set water ambient cap multiplier to " + multiplier),
                                                true
                                            );
                                            return 1;
                                        })
                                )
                        )
                )
                .then(
                    Commands.literal("toggle")
                        .then(
                            Commands.literal("monster")
                                .then(
                                    Commands.argument("enabled", BoolArgumentType.bool())
                                        .executes(context -> {
                                            // BoolArgumentType accepts only true or false, so
                                            // enabled has no third state to handle.
                                            boolean enabled = BoolArgumentType.getBool(context, "enabled");
                                            // Turning a switch off does not reset its multiplier.
                                            // The next update restores that category's original
                                            // cap, and turning the switch back on reapplies the
                                            // multiplier still stored in Config.
                                            Config.MODIFY_MONSTER_CAP.set(enabled);
                                            reloadMobCaps();
                                            context.getSource().sendSuccess(
                                                () -> Component.literal("Monster cap modification " + (enabled ? "enabled" : "disabled")),
                                                true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(
                            Commands.literal("creature")
                                .then(
                                    Commands.argument("enabled", BoolArgumentType.bool())
                                        .executes(context -> {
                                            // For example, with a stored original of 10 and a
                                            // multiplier of 2.0 the live cap is 20; toggling
                                            // creature off here makes the reload write 10 back.
                                            boolean enabled = BoolArgumentType.getBool(context, "enabled");
                                            Config.MODIFY_CREATURE_CAP.set(enabled);
                                            reloadMobCaps();
                                            context.getSource().sendSuccess(
                                                () -> Component.literal("Creature cap modification " + (enabled ? "enabled" : "disabled")),
                                                true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(
                            Commands.literal("ambient")
                                .then(
                                    Commands.argument("enabled", BoolArgumentType.bool())
                                        .executes(context -> {
                                            // The message lambda captures the already-read enabled
                                            // value rather than re-reading Config when the text is
                                            // built.
                                            boolean enabled = BoolArgumentType.getBool(context, "enabled");
                                            Config.MODIFY_AMBIENT_CAP.set(enabled);
                                            reloadMobCaps();
                                            context.getSource().sendSuccess(
                                                () -> Component.literal("Ambient cap modification " + (enabled ? "enabled" : "disabled")),
                                                true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(
                            Commands.literal("water_creature")
                                .then(
                                    Commands.argument("enabled", BoolArgumentType.bool())
                                        .executes(context -> {
                                            boolean enabled = BoolArgumentType.getBool(context, "enabled");
                                            Config.MODIFY_WATER_CREATURE_CAP.set(enabled);
                                            reloadMobCaps();
                                            context.getSource().sendSuccess(
                                                () -> Component.literal("Water creature cap modification " + (enabled ? "enabled" : "disabled")),
                                                true
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(
                            Commands.literal("water_ambient")
                                .then(
                                    Commands.argument("enabled", BoolArgumentType.bool())
                                        .executes(context -> {
                                            boolean enabled = BoolArgumentType.getBool(context, "enabled");
                                            Config.MODIFY_WATER_AMBIENT_CAP.set(enabled);
                                            reloadMobCaps();
                                            context.getSource().sendSuccess(
                                                () -> Component.literal("Water ambient cap modification " + (enabled ? "enabled" : "disabled")),
                                                true
                                            );
                                            return 1;
                                        })
                                )
                        )
                )
                .then(
                    Commands.literal("status")
                        .executes(context -> {
                            // Status only reads Config and never touches the live caps. It
                            // therefore shows configured values, which can differ from the caps in
                            // effect if the mob cap system has not been initialized yet.
                            context.getSource().sendSuccess(
                                () -> Component.literal("=== Enhanced Mob Cap Status ==="),
                                false
                            );
                            // %.1f rounds the multiplier to one decimal, so a stored 1.25 is shown
                            // as 1.3; calculateNewCap still uses the exact value.
                            context.getSource().sendSuccess(
                                () -> Component.literal(String.format("Monster: %s (x%.1f)",
                                    Config.MODIFY_MONSTER_CAP.get() ? "enabled" : "disabled",
                                    Config.MONSTER_CAP_MULTIPLIER.get())),
                                false
                            );
                            context.getSource().sendSuccess(
                                () -> Component.literal(String.format("Creature: %s (x%.1f)",
                                    Config.MODIFY_CREATURE_CAP.get() ? "enabled" : "disabled",
                                    Config.CREATURE_CAP_MULTIPLIER.get())),
                                false
                            );
                            context.getSource().sendSuccess(
                                () -> Component.literal(String.format("Ambient: %s (x%.1f)",
                                    Config.MODIFY_AMBIENT_CAP.get() ? "enabled" : "disabled",
                                    Config.AMBIENT_CAP_MULTIPLIER.get())),
                                false
                            );
                            context.getSource().sendSuccess(
                                () -> Component.literal(String.format("Water Creature: %s (x%.1f)",
                                    Config.MODIFY_WATER_CREATURE_CAP.get() ? "enabled" : "disabled",
                                    Config.WATER_CREATURE_CAP_MULTIPLIER.get())),
                                false
                            );
                            context.getSource().sendSuccess(
                                () -> Component.literal(String.format("Water Ambient: %s (x%.1f)",
                                    Config.MODIFY_WATER_AMBIENT_CAP.get() ? "enabled" : "disabled",
                                    Config.WATER_AMBIENT_CAP_MULTIPLIER.get())),
                                false
                            );
                            return 1;
                        })
                )
                .then(
                    Commands.literal("reload")
                        .executes(context -> {
                            // This reapplies caps from the current Config values, for example
                            // after the config changed without going through set or toggle. The
                            // success message is sent even if the update failed or the system is
                            // not yet initialized, because reloadMobCaps does not report back.
                            reloadMobCaps();
                            context.getSource().sendSuccess(
                                () -> Component.literal("Mob caps reloaded with current config values"),
                                true
                            );
                            return 1;
                        })
                )
        );
    }
    
    /**
     * Every runtime update passes through here. Any exception from updateMobCaps is caught, so a
     * failed reflective write is logged instead of failing the command.
     */
    private static void reloadMobCaps() {
        try {
            mobCapHandler.updateMobCaps();
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace.
            EnhancedMobCap.LOGGER.error("Failed to update mob caps: " + e.getMessage());
        }
    }
}
