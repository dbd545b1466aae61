// Stand-in for Brigadier's LiteralCommandNode: matches one word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command) {
        super(command);
        this.literal = literal;
    }

    @Override
    public String getName() { return literal; }

    @Override
    public int parse(String input, int start, CommandContext<S> context) {
        int end = start + literal.length();
        boolean wordEnds = end == input.length() || (end < input.length() && input.charAt(end) == ' ');
        return input.startsWith(literal, start) && wordEnds ? end : -1;
    }
}
