// Stand-in for brigadier's StringArgumentType: the rest of the line, for the stand-in game's own
// vanilla commands.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {}

    public static StringArgumentType greedyString() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override public String parse(String words) { return words; }
    @Override public boolean greedy() { return true; }
}
