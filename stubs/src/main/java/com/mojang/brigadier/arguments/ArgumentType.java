// Stand-in for brigadier's ArgumentType: parses the words of one argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;

    /** True when the argument takes all the words that are left. */
    default boolean greedy() { return false; }
}
