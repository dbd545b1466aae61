// Stand-in for Minecraft 1.21.5's class_1792 (Item): its id (toString) and display name.
package net.minecraft;

public class class_1792 {
    public static final class_1792 AIR = new class_1792("air", "Air");
    private final String id;
    final String name;

    public class_1792(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() { return "minecraft:" + id; }
}
