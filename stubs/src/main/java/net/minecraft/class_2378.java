// Stand-in for Minecraft 1.21.5's class_2378 (Registry): the id of a registered value.
package net.minecraft;

public interface class_2378<T> {
    class_2960 method_10221(T value);
}
