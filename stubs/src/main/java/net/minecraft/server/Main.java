// Stand-in for the game (Minecraft) and its mod loader, which cannot be had here; not the real thing.
// It does the game's part, in the game's order: loads the mod, loads a world, then takes typed
// commands as the server console. Start it with --client (and --username NAME) to be a client.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.priterix.enhancedmobcap.EnhancedMobCap;
import com.priterix.enhancedmobcap.EnhancedMobCapClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

public class Main {
    public static void main(String[] args) throws Exception {
        // The game's console shows INFO lines; this is set before the first logger is made.
        System.setProperty("log4j2.level", "INFO");
        List<String> options = List.of(args);
        boolean client = options.contains("--client");

        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(EnhancedMobCap.MODID, Path.of("config"));
        new EnhancedMobCap(modBus, container);
        if (client) {
            int name = options.indexOf("--username");
            new Minecraft(new User(name >= 0 && name + 1 < options.size() ? options.get(name + 1) : "Player"));
            new EnhancedMobCapClient(container);
            modBus.register(EnhancedMobCapClient.class);
        }

        modBus.post(new FMLCommonSetupEvent());
        if (client) {
            modBus.post(new FMLClientSetupEvent());
            // As the mods list does when the mod's config button is pressed.
            System.out.print(container.getExtensionPoint(IConfigScreenFactory.class).createScreen(container, null));
        }

        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        if (client) {
            NeoForge.EVENT_BUS.post(new LevelEvent.Load(() -> true));
        }
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(() -> false));

        CommandSourceStack console = new CommandSourceStack(4, System.out::println);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            line = line.strip();
            if (line.startsWith("/")) {
                line = line.substring(1);
            }
            if (line.isEmpty()) {
                continue;
            }
            try {
                dispatcher.execute(line, console);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
