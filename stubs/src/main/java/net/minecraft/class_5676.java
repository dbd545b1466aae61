// Stand-in for Minecraft 1.21.5's class_5676 (CyclingButtonWidget): a click moves to the next value;
// its message reads "option: value".
package net.minecraft;

import java.util.List;
import java.util.function.Function;

/**
 * Each click here moves one value forward and wraps to the first value after the last, whatever
 * the mouse position or keys held. In Minecraft, holding Shift while clicking steps back instead.
 */
public class class_5676<T> extends class_339 {
    private final List<T> values;
    private final Function<T, class_2561> valueToText;
    private final class_2561 optionText;
    private T value;

    private class_5676(int x, int y, int width, int height, class_2561 optionText, List<T> values, Function<T, class_2561> valueToText, T value) {
        super(x, y, width, height, optionText);
        this.values = values;
        this.valueToText = valueToText;
        this.optionText = optionText;
        method_32605(value);
    }

    public static <T> class_5677<T> method_32606(Function<T, class_2561> valueToText) { return new class_5677<>(valueToText); }

    public void method_32605(T value) {
        this.value = value;
        this.message = class_2561.method_43470(optionText.getString() + ": " + valueToText.apply(value).getString());
    }

    public T method_32603() { return value; }

    @Override
    public void method_25348(double mouseX, double mouseY) { method_32605(values.get((values.indexOf(value) + 1) % values.size())); }

    public static class class_5677<T> {
        private final Function<T, class_2561> valueToText;
        private List<T> values = List.of();
        private T initial;

        class_5677(Function<T, class_2561> valueToText) { this.valueToText = valueToText; }

        @SafeVarargs
        public final class_5677<T> method_32624(T... values) {
            this.values = List.of(values);
            return this;
        }

        public class_5677<T> method_32619(T value) {
            this.initial = value;
            return this;
        }

        public class_5676<T> method_35723(int x, int y, int width, int height, class_2561 optionText) { return new class_5676<>(x, y, width, height, optionText, values, valueToText, initial != null ? initial : values.get(0)); }
    }
}
