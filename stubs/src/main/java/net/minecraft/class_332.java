// Stand-in for Minecraft 1.21.5's class_332 (DrawContext): prints the text it draws; fills draw nothing.
package net.minecraft;

public class class_332 {
    public void method_25294(int x1, int y1, int x2, int y2, int color) { }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) { method_51433(textRenderer, text.getString(), centerX - textRenderer.method_1727(text.getString()) / 2, y, color, true); }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) { return method_51433(textRenderer, text, x, y, color, true); }

    /**
     * Colour, position and shadow are ignored; only the text is printed.
     */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        System.out.println("  " + text);
        return x + textRenderer.method_1727(text);
    }
}
