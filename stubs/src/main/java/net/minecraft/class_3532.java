// Stand-in for Minecraft 1.21.5's class_3532 (MathHelper).
package net.minecraft;

public class class_3532 {
    public static int method_15340(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
}
