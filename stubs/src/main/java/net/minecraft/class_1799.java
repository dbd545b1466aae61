// Stand-in for Minecraft 1.21.5's class_1799 (ItemStack): an item and a count; field_8037 is the empty stack.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1792.AIR, 0);
    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { return item; }

    public boolean method_7960() { return item == class_1792.AIR || count <= 0; }

    public int method_7947() { return count; }

    public class_2561 method_7964() { return class_2561.method_43470(item.name); }
}
