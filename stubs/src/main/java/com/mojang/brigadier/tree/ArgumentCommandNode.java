// Stand-in for Brigadier's ArgumentCommandNode: reads one argument by its type.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command) {
        super(command);
        this.name = name;
        this.type = type;
    }

    @Override
    public String getName() { return name; }

    @Override
    public int parse(String input, int start, CommandContext<S> context) {
        // Unreadable input returns -1 here and stores nothing; Brigadier's parse throws
        // CommandSyntaxException instead.
        int end = type.end(input, start);
        if (end >= 0) {
            context.putArgument(name, type.convert(input.substring(start, end)));
        }
        return end;
    }
}
