// Stand-in for Minecraft 1.21.5's class_638 (ClientWorld): the world the client's player is in.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> registryKey, long timeOfDay, boolean raining, boolean thundering, class_6880<class_1959> biome, class_269 scoreboard) { super(registryKey, timeOfDay, raining, thundering, biome, scoreboard); }
}
