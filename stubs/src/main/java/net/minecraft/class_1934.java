// Stand-in for Minecraft 1.21.5's class_1934 (GameMode). The game's enum answers name() with its source name
// (SURVIVAL), which an enum of intermediary-named constants would not, so this is a class.
package net.minecraft;

public final class class_1934 {
    public static final class_1934 field_9215 = new class_1934("SURVIVAL");
    private final String name;

    private class_1934(String name) { this.name = name; }

    public String name() { return name; }
}
