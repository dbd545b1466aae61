// Stand-in for Minecraft 1.21.5's class_1959 (Biome).
package net.minecraft;

public class class_1959 {
}
