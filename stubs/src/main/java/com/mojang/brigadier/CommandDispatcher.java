// Stand-in for Brigadier's CommandDispatcher: walks the input word by word down the registered nodes, a
// literal that matches the next word tried before the arguments, as Brigadier does, and runs
// the command of the node where the input ends.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new LiteralCommandNode<>("", null);

    /**
     * Registering a literal that is already present replaces the old node here, whereas Brigadier
     * merges its command and children into it.
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Redirects, forks and requirements are never followed or checked here, unlike Brigadier.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        int cursor = 0;
        while (node == root || cursor < input.length()) {
            if (node != root && input.charAt(cursor++) != ' ') {
                throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data: " + input);
            }
            CommandNode<S> next = null;
            for (int pass = 0; pass < 2 && next == null; pass++) {
                for (CommandNode<S> child : node.getChildren()) {
                    int end = (child instanceof LiteralCommandNode) == (pass == 0) ? child.parse(input, cursor, context) : -1;
                    if (end >= 0) {
                        next = child;
                        cursor = end;
                        break;
                    }
                }
            }
            if (next == null) {
                throw new CommandSyntaxException("Unknown or incomplete command, see below for error: " + input + "<--[HERE]");
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error: " + input + "<--[HERE]");
        }
        return node.getCommand().run(context);
    }
}
