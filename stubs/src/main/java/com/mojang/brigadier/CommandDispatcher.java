// Stand-in for brigadier's CommandDispatcher: the command tree, and running an input line on it.
package com.mojang.brigadier;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Walks the words from the root: literals by exact name, arguments by parsing; nodes whose
     * requirement fails for the source are passed over. Runs the last node's command.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split(" +");
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        for (int i = 0; i < words.length; i++) {
            CommandNode<S> next = null;
            CommandSyntaxException argError = null;
            // Takes the first usable child in insertion order that matches; brigadier instead
            // prefers a matching literal and weighs every branch that parses.
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                if (child.getType() == null) {
                    if (child.getName().equals(words[i])) { next = child; break; }
                    continue;
                }
                String word = child.getType().greedy() ? String.join(" ", Arrays.copyOfRange(words, i, words.length)) : words[i];
                try {
                    args.put(child.getName(), child.getType().parse(word));
                    if (child.getType().greedy()) i = words.length - 1;
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    argError = e;
                }
            }
            if (next == null) {
                if (argError != null) throw argError;
                throw new CommandSyntaxException(i == 0 ? "Unknown command: " + words[0]
                        : "Incorrect argument for command at '" + words[i] + "'");
            }
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, args));
    }
}
