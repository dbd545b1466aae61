// Stand-in for Minecraft 1.21.5's class_2583 (Style): colour and italics of a text.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null);
    private final Integer color;
    private final Boolean italic;

    private class_2583(Integer color, Boolean italic) {
        this.color = color;
        this.italic = italic;
    }

    public class_2583 method_10977(class_124 formatting) { return new class_2583(formatting.color, italic); }

    public class_2583 method_10978(Boolean italic) { return new class_2583(color, italic); }

    public class_2583 method_36139(int rgb) { return new class_2583(rgb, italic); }
}
