// Stand-in for the game's command library (com.mojang.brigadier), which cannot be had here; not the real thing.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
