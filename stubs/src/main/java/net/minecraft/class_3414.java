// Stand-in for Minecraft 1.21.5's class_3414 (SoundEvent).
package net.minecraft;

public class class_3414 {
    final class_2960 id;

    public class_3414(class_2960 id) { this.id = id; }
}
