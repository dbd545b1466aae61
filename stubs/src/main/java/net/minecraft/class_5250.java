// Stand-in for Minecraft 1.21.5's class_5250 (MutableText): a literal text with its style.
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String string;
    private class_2583 style = class_2583.field_24360;

    class_5250(String string) { this.string = string; }

    @Override
    public String getString() { return string; }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        this.style = styleUpdater.apply(style);
        return this;
    }
}
