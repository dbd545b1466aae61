// Stand-in for Minecraft 1.21.5's class_2960 (Identifier): minecraft:path.
package net.minecraft;

public final class class_2960 {
    private final String path;

    public class_2960(String path) { this.path = path; }

    @Override
    public String toString() { return "minecraft:" + path; }
}
