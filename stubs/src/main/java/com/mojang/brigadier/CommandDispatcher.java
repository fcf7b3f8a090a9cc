// Stand-in for the game's command library (com.mojang.brigadier), which cannot be had here; not the real thing.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Walks the words of the input down the tree and runs the command of the node the last word
     * lands on. A node whose requirement the source fails is not there.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S>> children = roots;
        ArgumentBuilder<S> node = null;
        for (String word : input.trim().split("\\s+")) {
            node = match(children, word, source, arguments);
            children = node.getChildren();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: '" + input.trim() + "' needs more words");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S> match(List<ArgumentBuilder<S>> children, String word, S source,
                                     Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException refused = null;
        for (ArgumentBuilder<S> child : children) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            if (child.getType() == null) {
                if (child.getName().equals(word)) {
                    return child;
                }
            } else {
                try {
                    arguments.put(child.getName(), child.getType().parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    refused = e;
                }
            }
        }
        throw refused != null ? refused : new CommandSyntaxException("Unknown command word '" + word + "'");
    }
}
