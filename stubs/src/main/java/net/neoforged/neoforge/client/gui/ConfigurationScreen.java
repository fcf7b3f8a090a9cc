// Stand-in for the mod loader (NeoForge), which cannot be had here; not the real thing.
// No renderer: the screen's text form lists each config value's name and current value.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final ModContainer container;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        this.container = container;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        container.getConfigs().forEach((type, spec) -> {
            text.append("== ").append(type).append(" ==\n");
            for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
                text.append(value.getPath()).append(" = ").append(value.get()).append('\n');
            }
        });
        return text.toString();
    }
}
