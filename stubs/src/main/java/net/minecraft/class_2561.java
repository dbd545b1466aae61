// Stand-in for Minecraft 1.21.5's class_2561 (Text), in its intermediary names: only what the mod and the stand-in host call.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String string) { return new class_5250(string); }
}
