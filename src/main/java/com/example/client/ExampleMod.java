/*
 * Client entry point: onInitializeClient calls AiCommand.register, hooks a callback on every
 * play-connection join and calls ScreenshotHandler.initialize. The join callback shows three
 * welcome lines when config/ai_first_run.marker is absent, creating the file first so that later
 * joins skip the message.
 */
package com.example.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class ExampleMod implements ClientModInitializer {
    public static final String MOD_ID = "cassiopea";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    private static final Path FIRST_RUN_MARKER = Paths.get("config", "ai_first_run.marker");

    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing Cassiopea client mod");
        
        // Register AI commands
        AiCommand.register();
        
        // Check for first run and show message
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            try {
                // The marker is created before the message is queued, so a later failure to show
                // it never causes a repeat. If creation throws, the message is skipped and the
                // check runs again on the next join.
                if (!Files.exists(FIRST_RUN_MARKER)) {
                    // Create the marker file
                    Files.createDirectories(FIRST_RUN_MARKER.getParent());
                    Files.createFile(FIRST_RUN_MARKER);
                    
                    // Show first run message
                    client.execute(() -> showFirstRunMessage());
                }
            } catch (IOException e) {
                // Also reached if the file appeared between the exists check and createFile,
                // because the exception createFile throws for an existing file is an IOException.
                LOGGER.warn("Failed to create first-run marker", e);
            }
        });
        
        // Initialize screenshot handler
        ScreenshotHandler.initialize();
    }
    
    private void showFirstRunMessage() {
        class_310 client = class_310.method_1551();
        // Same null guard as sendClientMessage in AiConfigManager: with no client or no
        // field_1705, all three lines are dropped silently.
        if (client != null && client.field_1705 != null) {
            client.field_1705.method_1743().method_1812(
                class_2561.method_43470("§6[Cassiopea] §aWelcome! This is your first time using Cassiopea.")
            );
            client.field_1705.method_1743().method_1812(
                class_2561.method_43470("§6[Cassiopea] §fIf you encounter any issues, please report them in our Discord: §b§nhttps://discord.gg/EXAMPLE")
            );
            client.field_1705.method_1743().method_1812(
                class_2561.method_43470("§6[Cassiopea] §fUse §b/ai §fto get started!")
            );
        }
    }
}
