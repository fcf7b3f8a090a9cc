// Stand-in for the game (Minecraft), which cannot be had here; not the real thing.
package net.minecraft.world.level;

public interface LevelAccessor {
    boolean isClientSide();
}
