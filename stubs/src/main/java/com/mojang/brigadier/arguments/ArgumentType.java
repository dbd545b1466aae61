// Stand-in for Brigadier's ArgumentType: how an argument is read from the input.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /** Where this argument ends in the input when it starts at start, or -1 when it cannot start there. */
    int end(String input, int start);

    T convert(String text);
}
