// Stand-in for Minecraft 1.21.5's class_342 (TextFieldWidget): keeps its text within its max length (32 until
// method_1880 changes it), takes typed characters while focused and tells its changed listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) { super(x, y, width, height, text); }

    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    public void method_1863(Consumer<String> changedListener) { this.changedListener = changedListener; }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            setTextAndNotify(text.substring(0, maxLength));
        }
    }

    public String method_1882() { return text; }

    public void method_1852(String text) { setTextAndNotify(text.length() > maxLength ? text.substring(0, maxLength) : text); }

    /**
     * Unlike the game's field, typed characters always go at the end rather than at a cursor or
     * over a selection, and keys such as backspace are not handled.
     */
    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_25370() || Character.isISOControl(chr)) {
            return false;
        }
        if (text.length() < maxLength) {
            setTextAndNotify(text + chr);
        }
        return true;
    }

    private void setTextAndNotify(String text) {
        this.text = text;
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        String shown = text.isEmpty() && placeholder != null ? "(" + placeholder.getString() + ")" : text;
        System.out.println("  [" + message.getString() + ": " + shown + "]");
    }
}
