/*
 * Builds the mod from a config file in a temporary folder, then checks the per-chunk caps read
 * back from MobCategory and the text replies of mobcap commands run as a console. setUp posts
 * common setup, then command registration, then a client-side level load, then a server-side one,
 * reading the monster cap once between the two loads. All tests share one dispatcher and one
 * replies list, and run clears that list before each command.
 */
package com.priterix.enhancedmobcap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mod keeps its caps in static state and initialises once a JVM, so the world loads once, in
 * setUp, and each test leaves the caps as it found them: monster x2.0, ambient x3.0 but off.
 */
class EnhancedMobCapTest {
    /**
     * A static TempDir field gives one folder to the whole class, so the file written in setUp is
     * the one every test reads back.
     */
    @TempDir
    static Path configFolder;
    static ModContainer container;
    static final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    static final List<String> replies = new ArrayList<>();
    /**
     * Permission level 4 passes any requirement; replies::add collects the text of each success
     * message in the order it is sent.
     */
    static final CommandSourceStack console = new CommandSourceStack(4, replies::add);
    /**
     * Taken after the client-side load only, so the test can expect the vanilla 70 there.
     */
    static int monsterCapAfterClientLoad;

    @BeforeAll
    static void setUp() throws Exception {
        // Only three keys are written; configFileIsAppliedAtServerWorldLoadOnly expects the other
        // seven to be present in the file afterwards.
        Files.writeString(configFolder.resolve("enhancedmobcap-common.toml"),
            "monsterCapMultiplier = 2.0\nambientCapMultiplier = 3.0\nmodifyAmbientCap = false\n");
        IEventBus modBus = BusBuilder.builder().build();
        container = new ModContainer(EnhancedMobCap.MODID, configFolder);
        new EnhancedMobCap(modBus, container);
        modBus.post(new FMLCommonSetupEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        // LevelAccessor has one method, so each lambda is its isClientSide: true here, false for
        // the server load below.
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(() -> true));
        monsterCapAfterClientLoad = cap(MobCategory.MONSTER);
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(() -> false));
    }

    static int cap(MobCategory category) {
        return category.getMaxInstancesPerChunk();
    }

    /**
     * The returned list is the shared one, so its contents are replaced by the next call; compare
     * it before running another command.
     */
    static List<String> run(String command) throws CommandSyntaxException {
        replies.clear();
        dispatcher.execute(command, console);
        return replies;
    }

    @Test
    void configFileIsAppliedAtServerWorldLoadOnly() throws Exception {
        assertEquals(70, monsterCapAfterClientLoad);
        // 70 x 2.0 gives 140; ambient keeps 15 despite x3.0 because modifyAmbientCap is false, and
        // creature keeps 10 at its x1.0.
        assertEquals(140, cap(MobCategory.MONSTER));
        assertEquals(15, cap(MobCategory.AMBIENT));
        assertEquals(10, cap(MobCategory.CREATURE));
        String file = Files.readString(configFolder.resolve("enhancedmobcap-common.toml"));
        for (String name : List.of("monsterCapMultiplier", "creatureCapMultiplier", "ambientCapMultiplier",
                "waterCreatureCapMultiplier", "waterAmbientCapMultiplier", "modifyMonsterCap", "modifyCreatureCap",
                "modifyAmbientCap", "modifyWaterCreatureCap", "modifyWaterAmbientCap")) {
            assertTrue(file.contains(name + " = "), name);
        }
    }

    @Test
    void setScalesFromTheOriginalWithoutCompounding() throws Exception {
        // 10 x 2.5 gives 25; running it again must still give 25, not 25 x 2.5 = 62, so the cap is
        // scaled from the original each time.
        assertEquals(List.of("Set creature cap multiplier to 2.5"), run("mobcap set creature 2.5"));
        assertEquals(25, cap(MobCategory.CREATURE));
        run("mobcap set creature 2.5");
        assertEquals(25, cap(MobCategory.CREATURE));
        run("mobcap set creature 1.0");
        assertEquals(10, cap(MobCategory.CREATURE));
    }

    @Test
    void toggleRestoresTheOriginalAndReappliesTheMultiplier() throws Exception {
        assertEquals(List.of("Monster cap modification disabled"), run("mobcap toggle monster false"));
        // Disabling puts back the original 70; enabling again gives 70 x 2.0 = 140 from the
        // multiplier still held.
        assertEquals(70, cap(MobCategory.MONSTER));
        run("mobcap toggle monster true");
        assertEquals(140, cap(MobCategory.MONSTER));
    }

    @Test
    void statusListsEveryCategory() throws Exception {
        assertEquals(List.of("=== Enhanced Mob Cap Status ===", "Monster: enabled (x2.0)", "Creature: enabled (x1.0)",
            "Ambient: disabled (x3.0)", "Water Creature: enabled (x1.0)", "Water Ambient: enabled (x1.0)"),
            run("mobcap status"));
    }

    @Test
    void reloadAppliesTheValuesConfigHolds() throws Exception {
        // Setting the config value alone leaves the cap at 20; only reload applies it, giving 20 x
        // 2.0 = 40.
        Config.WATER_AMBIENT_CAP_MULTIPLIER.set(2.0);
        assertEquals(20, cap(MobCategory.WATER_AMBIENT));
        assertEquals(List.of("Mob caps reloaded with current config values"), run("mobcap reload"));
        assertEquals(40, cap(MobCategory.WATER_AMBIENT));
        Config.WATER_AMBIENT_CAP_MULTIPLIER.set(1.0);
        run("mobcap reload");
    }

    @Test
    void clientRegistersTheConfigScreenOfItsContainer() {
        new EnhancedMobCapClient(container);
        Screen screen = container.getExtensionPoint(IConfigScreenFactory.class).createScreen(container, null);
        assertInstanceOf(ConfigurationScreen.class, screen);
        // The screen's text lists each config value as name = value, so this shows the value read
        // from the file.
        assertTrue(screen.toString().contains("monsterCapMultiplier = 2.0"));
    }

    @Test
    void capsAreRoundedAndNeverBelowOne() throws Exception {
        run("mobcap set water_ambient 0.33");
        // 20 x 0.33 = 6.6 is expected as 7, rounded rather than cut; 5 x 0.1 = 0.5 is expected as
        // 1.
        assertEquals(7, cap(MobCategory.WATER_AMBIENT));
        run("mobcap set water_creature 0.1");
        assertEquals(1, cap(MobCategory.WATER_CREATURE));
        run("mobcap set water_ambient 1.0");
        run("mobcap set water_creature 1.0");
    }

    @Test
    void mobcapNeedsPermissionLevelTwo() throws Exception {
        CommandSourceStack player = new CommandSourceStack(1, replies::add);
        // A requirement the source fails hides the node, so at level 1 the word mobcap itself is
        // refused; level 2 is enough.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("mobcap status", player));
        dispatcher.execute("mobcap status", new CommandSourceStack(2, replies::add));
    }

    @Test
    void refusedArgumentsChangeNoCap() {
        // Each command is refused while its words are parsed or matched, so no command body runs
        // and cap and config stay as they were.
        for (String command : List.of("mobcap set monster 99", "mobcap set monster 0.05", "mobcap set monster abc",
                "mobcap toggle monster yes", "mobcap set monster", "mobcap set slime 2")) {
            assertThrows(CommandSyntaxException.class, () -> run(command), command);
        }
        assertEquals(140, cap(MobCategory.MONSTER));
        assertEquals(2.0, Config.MONSTER_CAP_MULTIPLIER.get());
        assertTrue(Config.MODIFY_MONSTER_CAP.get());
    }
}
