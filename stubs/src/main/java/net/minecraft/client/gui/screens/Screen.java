// Stand-in for the game (Minecraft), which cannot be had here; not the real thing.
// No renderer: a screen is only its text form.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
