// Stand-in for Minecraft 1.21.5's class_1937 (World): a fixed dimension, time, weather, biome and scoreboard, and the
// entities in it; playSound prints the sound. addEntity is the stand-in host's.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class class_1937 {
    private final class_5321<class_1937> registryKey;
    private final long timeOfDay;
    private final boolean raining;
    private final boolean thundering;
    private final class_6880<class_1959> biome;
    private final class_269 scoreboard;
    private final List<class_1297> entities = new ArrayList<>();

    protected class_1937(class_5321<class_1937> registryKey, long timeOfDay, boolean raining, boolean thundering, class_6880<class_1959> biome, class_269 scoreboard) {
        this.registryKey = registryKey;
        this.timeOfDay = timeOfDay;
        this.raining = raining || thundering;
        this.thundering = thundering;
        this.biome = biome;
        this.scoreboard = scoreboard;
    }

    /**
     * Only prints the sound's id and position; nothing is played, and the source, category, volume
     * and pitch are ignored.
     */
    public void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { System.out.println("[sound] " + sound.id + " at " + pos); }

    public void addEntity(class_1297 entity) { entities.add(entity); }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && box.contains(entity.method_23317(), entity.method_23318(), entity.method_23321())
                    && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public class_269 method_8428() { return scoreboard; }

    public class_5321<class_1937> method_27983() { return registryKey; }

    public long method_8532() { return timeOfDay; }

    public boolean method_8530() { return timeOfDay % 24000 < 12000; }

    public boolean method_8546() { return thundering; }

    public boolean method_8419() { return raining; }

    /**
     * The position is ignored: every position gives the one fixed biome.
     */
    public class_6880<class_1959> method_23753(class_2338 pos) { return biome; }

    /**
     * Only the biome registry is given, and any other key throws.
     */
    public class_5455 method_30349() {
        class_2378<class_1959> biomes = value -> value == biome.comp_349() ? biome.method_40230().orElseThrow().method_29177() : null;
        return new class_5455() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
                if ((Object) key != class_7924.field_41236) {
                    throw new IllegalStateException("Missing registry: " + key.method_29177());
                }
                return (class_2378<E>) biomes;
            }
        };
    }
}
