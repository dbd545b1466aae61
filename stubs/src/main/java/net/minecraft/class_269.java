// Stand-in for Minecraft 1.21.5's class_269 (Scoreboard): one objective in the sidebar and its score entries, in the
// order they were given (the game's order is no order either).
package net.minecraft;

import java.util.Collection;
import java.util.List;

public class class_269 {
    private final class_266 sidebar;
    private final List<class_9011> entries;

    public class_269(class_266 sidebar, class_9011... entries) {
        this.sidebar = sidebar;
        this.entries = List.of(entries);
    }

    public class_266 method_1189(class_8646 slot) { return slot == class_8646.field_45157 ? sidebar : null; }

    public Collection<class_9011> method_1184(class_266 objective) { return objective == sidebar ? entries : List.of(); }
}
