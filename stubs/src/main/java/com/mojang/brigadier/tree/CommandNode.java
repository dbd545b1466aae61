// Stand-in for Brigadier's CommandNode: a node of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;

    protected CommandNode(Command<S> command) { this.command = command; }

    public Command<S> getCommand() { return command; }

    public Collection<CommandNode<S>> getChildren() { return children.values(); }

    /**
     * A child with the same name replaces the old one here; Brigadier merges the two.
     */
    public void addChild(CommandNode<S> node) { children.put(node.getName(), node); }

    public abstract String getName();

    /** Reads this node's part of the input from start into the context; where it ends, or -1. */
    public abstract int parse(String input, int start, CommandContext<S> context);
}
