// Stand-in for the game (Minecraft), which cannot be had here; not the real thing.
package net.minecraft.client;

public class Minecraft {
    private static Minecraft instance;
    private final User user;

    /** The client made last is the running one. */
    public Minecraft(User user) {
        this.user = user;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }
}
