/*
 * Keeps the path of the newest screenshot and posts a clickable-looking chat prompt offering to
 * ask the assistant about it. The saved path is shared static state read by the two query methods.
 */
package com.example.client;

import java.io.File;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class ScreenshotHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger("ScreenshotHandler");
    /**
     * This stays null until the first screenshot, and each later one overwrites it.
     */
    private static Path lastScreenshotPath = null;

    public static void initialize() {
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            LOGGER.info("Screenshot handler initialized");
        });
    }

    /**
     * The path is stored before the prompt is sent, so it is already set when the prompt appears.
     */
    public static void handleScreenshotSaved(File screenshotFile) {
        lastScreenshotPath = screenshotFile.toPath();
        handleNewScreenshot(class_310.method_1551());
    }

    private static void handleNewScreenshot(class_310 client) {
        try {
            // Create the notification message
            class_5250 message = class_2561.method_43470("[Would you like to ask the AI assistant about this image?]")
                    .method_27694(style -> style.method_10977(class_124.field_1060));

            // Send it as a chat message
            if (client.field_1705 != null && client.field_1705.method_1743() != null) {
                // Nothing is sent when the HUD or its chat is not yet present.
                client.field_1705.method_1743().method_1812(message);
            }
        } catch (Exception e) {
            // Failures are only logged, so the caller never sees an exception from the prompt.
            LOGGER.error("Failed to handle screenshot notification", e);
        }
    }

    public static Path getLastScreenshot() {
        return lastScreenshotPath;
    }

    public static boolean hasRecentScreenshot() {
        // This checks the disk as well, so a deleted file gives false even though
        // getLastScreenshot still returns its path.
        return lastScreenshotPath != null && lastScreenshotPath.toFile().exists();
    }
}
