/*
 * Parses the JSON that GameStateCollector.printSnapshot writes to standard output and checks the
 * player, world and scoreboard values the host sets up.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class GameStateCollectorTest {
    @Test
    void snapshotHoldsThePlayerTheWorldAndTheSidebarLines() {
        HostRun.HOST.client();
        // The whole captured text is parsed, so printSnapshot must print nothing but the JSON
        // object.
        JsonObject snapshot = JsonParser.parseString(HostRun.capture(GameStateCollector::printSnapshot)).getAsJsonObject();
        JsonObject player = snapshot.getAsJsonObject("player");
        assertEquals("Steve", player.get("name").getAsString());
        // Health is read as a float, 18.0.
        assertEquals(18.0f, player.get("health").getAsFloat());
        assertEquals(17, player.get("hunger").getAsInt());
        assertEquals("SURVIVAL", player.get("game_mode").getAsString());
        assertEquals("minecraft:diamond_pickaxe", player.get("held_item").getAsString());
        assertEquals(3, player.getAsJsonArray("inventory").size());
        assertEquals("minecraft:speed", player.getAsJsonArray("effects").get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("Iron Helmet", player.getAsJsonArray("armor").get(0).getAsJsonObject().get("name").getAsString());
        JsonObject world = snapshot.getAsJsonObject("world");
        // Three world fields are joined with spaces and checked in one assertion.
        assertEquals("minecraft:overworld rain minecraft:plains", world.get("dimension").getAsString() + " "
            + world.get("weather").getAsString() + " " + world.get("biome").getAsString());
        // Compared as JSON text, so the lines must come in exactly this order.
        assertEquals("[\"Kills: 12\",\"Diamonds: 3\",\"Deaths: 1\"]", snapshot.getAsJsonObject("scoreboard").get("lines").toString());
    }
}
