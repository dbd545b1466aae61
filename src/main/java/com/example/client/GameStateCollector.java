/*
 * Builds a pretty-printed JSON description of the local player and world from the class_310
 * instance. collectSnapshotAsJson assembles nested maps for player stats, effects, inventory,
 * armour, optional sidebar lines, world data and optional nearby mobs, and getNearbyMobs supplies
 * the mob list. The two public static flags switch sections on or off for every later call.
 * fetchRecentSnapshot reuses a snapshot file while it is fresh enough; otherwise it builds a new
 * snapshot without writing it.
 */
package com.example.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7924;
import net.minecraft.class_8646;
import net.minecraft.class_9011;

@Environment(EnvType.CLIENT)
public class GameStateCollector {

    /**
     * Off by default, so nearby_mobs is absent from the JSON until something sets this to true.
     */
    public static boolean COLLECT_MOB_DATA = false;
    /**
     * When true, a scoreboard key is always present, with an empty lines list if no sidebar
     * objective is found.
     */
    public static boolean COLLECT_SCOREBOARD = true;

    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    private static List<Map<String, Object>> getNearbyMobs(double radius) {
        class_310 client = class_310.method_1551();

        // Returns an empty immutable list when field_1687 or field_1724 is null.
        if (client.field_1687 == null || client.field_1724 == null) {
            return List.of();
        }

        class_638 world = client.field_1687;
        class_1657 player = client.field_1724;

        double px = player.method_23317();
        double py = player.method_23318();
        double pz = player.method_23321();

        // An axis-aligned cube of side 2 × radius centred on the player. With radius 40 and the
        // player at (10, 64, -5), it spans (-30, 24, -45) to (50, 104, 35), and its corners lie
        // about 69 units away.
        class_238 box = new class_238(
            px - radius, py - radius, pz - radius,
            px + radius, py + radius, pz + radius
        );

        // The filter drops only the player itself, compared by identity. Every other class_1309
        // that method_8390 returns for the box is kept.
        List<class_1309> entities = world.method_8390(
            class_1309.class,
            box,
            e -> e != player
        );

        List<Map<String, Object>> mobsInfo = new ArrayList<>();
        for (class_1309 mob : entities) {
            Map<String, Object> mobData = new HashMap<>();
            // Uses method_5797 when method_16914 is true, and the method_5864().method_5897() text
            // otherwise.
            mobData.put("name", mob.method_16914() ? mob.method_5797().getString() : mob.method_5864().method_5897().getString());
            mobData.put("position", List.of(mob.method_23317(), mob.method_23318(), mob.method_23321()));
            mobData.put("health", mob.method_6032());
            mobData.put("max_health", mob.method_6063());
            mobsInfo.add(mobData);
        }

        return mobsInfo;
    }

    public static String collectSnapshotAsJson() {
        class_310 client = class_310.method_1551();

        if (client.field_1687 == null || client.field_1724 == null) {
            // With no world or player, the result is the literal "{}" rather than an object with
            // empty sections.
            return "{}";
        }

        class_746 player = client.field_1724;
        class_638 world = client.field_1687;
        Map<String, Object> snapshot = new HashMap<>();

        Map<String, Object> playerData = new HashMap<>();
        playerData.put("name", player.method_5477().getString());
        playerData.put("position", List.of(player.method_23317(), player.method_23318(), player.method_23321()));
        playerData.put("health", player.method_6032());
        playerData.put("hunger", player.method_7344().method_7586());
        playerData.put("saturation", player.method_7344().method_7589());
        playerData.put("xp_level", player.field_7520);
        playerData.put("xp_progress", player.field_7510);
        playerData.put("game_mode", client.field_1761.method_2920().name());
        playerData.put("held_item", player.method_6047().method_7909().toString());

        List<Map<String, Object>> effects = new ArrayList<>();
        for (class_1293 effect : player.method_6026()) {
            Map<String, Object> eff = new HashMap<>();
            // An effect whose method_40230 Optional is empty is reported with type "unknown".
            eff.put("type", effect.method_5579().method_40230().map(key -> key.method_29177().toString()).orElse("unknown"));
            eff.put("amplifier", effect.method_5578());
            eff.put("duration", effect.method_5584());
            effects.add(eff);
        }
        playerData.put("effects", effects);
        // playerData goes into snapshot before inventory and armor are added. This works because
        // the map is held by reference, so later puts still appear in the output.
        snapshot.put("player", playerData);

        List<Map<String, Object>> inventory = new ArrayList<>();
        // Walks every slot index below method_5439(). Empty stacks are skipped but the index is
        // kept in "slot": items in slots 0 and 5 give two entries with slot 0 and slot 5.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                Map<String, Object> itemData = new HashMap<>();
                itemData.put("slot", i);
                itemData.put("item", stack.method_7909().toString());
                itemData.put("count", stack.method_7947());
                itemData.put("name", stack.method_7964().getString());
                inventory.add(itemData);
            }
        }
        playerData.put("inventory", inventory);

        // Add armor data
        List<Map<String, Object>> armor = new ArrayList<>();
        // All four armour entries are always added, even for empty stacks, and Map.of makes each
        // entry immutable.
        class_1799 helmet = player.method_6118(class_1304.field_6169);
        armor.add(Map.of("slot", "head", "item", helmet.method_7909().toString(), "count", helmet.method_7947(), "name", helmet.method_7964().getString()));
        class_1799 chestplate = player.method_6118(class_1304.field_6174);
        armor.add(Map.of("slot", "chest", "item", chestplate.method_7909().toString(), "count", chestplate.method_7947(), "name", chestplate.method_7964().getString()));
        class_1799 leggings = player.method_6118(class_1304.field_6172);
        armor.add(Map.of("slot", "legs", "item", leggings.method_7909().toString(), "count", leggings.method_7947(), "name", leggings.method_7964().getString()));
        class_1799 boots = player.method_6118(class_1304.field_6166);
        armor.add(Map.of("slot", "feet", "item", boots.method_7909().toString(), "count", boots.method_7947(), "name", boots.method_7964().getString()));
        playerData.put("armor", armor);

        // Add scoreboard data if enabled
        if (COLLECT_SCOREBOARD) {
            Map<String, Object> sidebarData = new HashMap<>();
            List<String> lines = new ArrayList<>();

            class_269 worldScoreboard = world.method_8428();
            class_266 sidebarObjective = worldScoreboard.method_1189(class_8646.field_45157);

            // reversed() applies only to the comparingInt part because thenComparing is chained
            // after it. The int from comp_2128 runs high to low, and ties are broken by the String
            // from comp_2127, case-insensitively from A to Z: ("b", 5), ("A", 5), ("c", 9) become
            // "c: 9", "A: 5", "b: 5".
            if (sidebarObjective != null) {
                // Always try to get up to 15 lines for sidebar, highest score first as the sidebar shows them
                worldScoreboard.method_1184(sidebarObjective).stream()
                    .sorted(Comparator.comparingInt(class_9011::comp_2128).reversed()
                        .thenComparing(class_9011::comp_2127, String.CASE_INSENSITIVE_ORDER))
                    .limit(15)
                    .forEach(entry -> lines.add(entry.comp_2127() + ": " + entry.comp_2128()));
            }
            // lines stays empty when method_1189 returns null for class_8646.field_45157.
            sidebarData.put("lines", lines);
            snapshot.put("scoreboard", sidebarData);
        }

        // action_bar is always written as an empty string.
        snapshot.put("action_bar", "");

        Map<String, Object> worldData = new HashMap<>();
        worldData.put("dimension", world.method_27983().method_29177().toString());
        worldData.put("time", world.method_8532());
        worldData.put("is_day", world.method_8530());
        // Thunder implies rain, so it is checked first
        worldData.put("weather", world.method_8546() ? "thunder" : world.method_8419() ? "rain" : "clear");

        class_2338 pos = player.method_24515();
        class_1959 biome = world.method_23753(pos).comp_349();
        // Passes the biome from method_23753(pos).comp_349() to method_10221 on the method_30349
        // lookup for class_7924.field_41236, and stores the string form of the result.
        String biomeKey = world.method_30349().method_30530(class_7924.field_41236).method_10221(biome).toString();
        worldData.put("biome", biomeKey);
        snapshot.put("world", worldData);

        if (COLLECT_MOB_DATA) {
            List<Map<String, Object>> mobs = getNearbyMobs(40);
            snapshot.put("nearby_mobs", mobs);
        }

        // Keys come out in HashMap order, not in the order they were put.
        return gson.toJson(snapshot);
    }

    public static void printSnapshot() {
        String json = collectSnapshotAsJson();
        // Goes to standard output rather than to the slf4j logger used elsewhere.
        System.out.println(json);
    }

    public static String fetchRecentSnapshot(Path filePath, int maxAgeSeconds) {
        try {
            if (!Files.exists(filePath)) {
                return null;
            }

            FileTime fileTime = Files.getLastModifiedTime(filePath);
            // Age in whole seconds since the file's last-modified time. A timestamp in the future
            // gives a negative age, which counts as fresh.
            long ageSeconds = Instant.now().getEpochSecond() - fileTime.toInstant().getEpochSecond();

            // Only strictly older files are replaced: with maxAgeSeconds 30, a 30-second-old file
            // is read back and a 45-second-old one gets a fresh snapshot. The fresh snapshot is
            // returned but not written to filePath, so the file stays old.
            if (ageSeconds > maxAgeSeconds) {
                return collectSnapshotAsJson();
            }

            return Files.readString(filePath);

        } catch (Exception e) {
            // Any failure, including a failed read, yields null after the stack trace is printed,
            // the same result as a missing file.
            e.printStackTrace();
            return null;
        }
    }
}
