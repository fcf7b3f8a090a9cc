// Stand-in for the game's command library (com.mojang.brigadier), which cannot be had here; not the real thing.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Parses one word of the input, or refuses it. */
    T parse(String word) throws CommandSyntaxException;
}
