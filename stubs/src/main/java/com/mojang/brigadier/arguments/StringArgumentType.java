// Stand-in for Brigadier's StringArgumentType: the greedy string, all the rest of the input.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() { }

    public static StringArgumentType greedyString() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    @Override
    public int end(String input, int start) { return start < input.length() ? input.length() : -1; }

    @Override
    public String convert(String text) { return text; }
}
