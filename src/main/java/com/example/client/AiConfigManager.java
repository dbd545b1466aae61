/*
 * Keeps the chosen AiModel, one key string per AiModel and a system prompt in static fields, and
 * mirrors them to config/ai_config.json. The static initializer runs loadConfig once, when the
 * class is first used, so every getter sees the file's values from the start. Each setter updates
 * its field and then immediately rewrites the whole file through saveConfig. Read and write
 * failures are logged and passed to sendClientMessage rather than thrown.
 */
package com.example.client;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class AiConfigManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("AiConfigManager");
    private static final Path CONFIG_DIR = Paths.get("config");
    private static final Path CONFIG_FILE = CONFIG_DIR.resolve("ai_config.json");
    private static final Gson GSON = new Gson();

    private static AiModel currentModel = AiModel.getDefault();
    /**
     * Holds only non-blank trimmed keys: setApiKey removes an entry instead of storing a blank
     * one, and getApiKey turns a missing entry into "".
     */
    private static Map<AiModel, String> apiKeys = new HashMap<>();
    /**
     * Starts empty. getSystemPrompt substitutes the default lazily, so an empty value here means
     * the default text is used.
     */
    private static String systemPrompt = "";

    static {
        loadConfig();
    }
    
    public static void loadConfig() {
        try {
            // On first run the file is created from the initial field values: the default model,
            // an empty prompt and an empty apiKeys object.
            if (!Files.exists(CONFIG_FILE)) {
                saveConfig();
                return;
            }

            String content = Files.readString(CONFIG_FILE);
            // Throws if the content is not a JSON object. The catch below then keeps whatever
            // fields were already assigned, so a load can stop partway through.
            JsonObject config = JsonParser.parseString(content).getAsJsonObject();

            if (config.has("currentModel")) {
                String modelId = config.get("currentModel").getAsString();
                // An unrecognised id falls back through AiModel.fromId instead of failing.
                currentModel = AiModel.fromId(modelId);
            }

            if (config.has("apiKeys")) {
                JsonObject keys = config.getAsJsonObject("apiKeys");
                // Only ids of existing AiModel constants are read. Any other entries under apiKeys
                // are ignored and are dropped on the next save.
                for (AiModel model : AiModel.values()) {
                    if (keys.has(model.getId())) {
                        // Stored untrimmed, unlike values that arrive through setApiKey.
                        apiKeys.put(model, keys.get(model.getId()).getAsString());
                    }
                }
            }

            if (config.has("systemPrompt")) {
                systemPrompt = config.get("systemPrompt").getAsString();
            } else {
                // A file with no systemPrompt entry gets the default text in the field.
                systemPrompt = getDefaultSystemPrompt();
            }
        } catch (Exception e) {
            LOGGER.error("Failed to load AI config", e);
            sendClientMessage("§cFailed to load AI configuration, using defaults.");
        }
    }
    
    public static void saveConfig() {
        try {
            Files.createDirectories(CONFIG_DIR);
            
            JsonObject config = new JsonObject();
            config.addProperty("currentModel", currentModel.getId());
            config.addProperty("systemPrompt", systemPrompt);
            
            JsonObject keys = new JsonObject();
            for (Map.Entry<AiModel, String> entry : apiKeys.entrySet()) {
                keys.addProperty(entry.getKey().getId(), entry.getValue());
            }
            config.add("apiKeys", keys);
            
            // Writes the full object each time, so any setter call rewrites all three entries.
            Files.writeString(CONFIG_FILE, GSON.toJson(config));
        } catch (IOException e) {
            LOGGER.error("Failed to save AI config", e);
            sendClientMessage("§cFailed to save AI configuration.");
        }
    }
    
    public static AiModel getCurrentModel() {
        return currentModel;
    }
    
    public static void setCurrentModel(AiModel model) {
        currentModel = model;
        saveConfig();
    }
    
    public static String getApiKey(AiModel model) {
        return apiKeys.getOrDefault(model, "");
    }
    
    public static void setApiKey(AiModel model, String key) {
        // For example, "  abc " is stored as "abc". A null, "" or "   " key removes the model's
        // entry, so clearing a key field on the settings form deletes that key.
        if (key != null && !key.trim().isEmpty()) {
            apiKeys.put(model, key.trim());
        } else {
            apiKeys.remove(model);
        }
        saveConfig();
    }
    
    public static String getSystemPrompt() {
        // Because setSystemPrompt stores "" for a blank or null prompt, clearing the prompt
        // restores the default on the next read. The substituted default is not saved until
        // another setter writes the file.
        if (systemPrompt == null || systemPrompt.isEmpty()) {
            systemPrompt = getDefaultSystemPrompt();
        }
        return systemPrompt;
    }
    
    public static void setSystemPrompt(String prompt) {
        systemPrompt = prompt == null ? "" : prompt.trim();
        saveConfig();
    }
    
    private static String getDefaultSystemPrompt() {
        return "You are a helpful AI assistant integrated into Minecraft. Omit all conversational fluff, introductions, apologies, and unnecessary pleasantries while being a kind assistant with enough detail to provide the user with a satisfactory responce. NO formatting will work for example *text* will not Italicize so don't use stuff like that. Get straight to the point. Keep your responses under 100 words unless more detail is absolutely required to answer the query. you DO NOT have to only rely on the data your provided about the game (aka GAME STATE), that is only to provide you with enough info to assist in the prompt.";
    }
    
    private static void sendClientMessage(String message) {
        class_310 client = class_310.method_1551();
        // Returns silently when class_310.method_1551() or its field_1705 is null, so the failure
        // is still logged even when there is nowhere to show the message.
        if (client != null && client.field_1705 != null) {
            client.field_1705.method_1743().method_1812(class_2561.method_43470(message));
        }
    }
}
