// Stand-in for Minecraft 1.21.5's class_124 (Formatting): the colour the mod uses.
package net.minecraft;

public enum class_124 {
    field_1060(0x55FF55);

    final int color;

    class_124(int color) { this.color = color; }
}
