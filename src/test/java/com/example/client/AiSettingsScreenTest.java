/*
 * Picks a model and types an API key through the settings screen. It then checks AiConfigManager,
 * config/ai_config.json and a second open-and-save for the same key and an unchanged system
 * prompt.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class AiSettingsScreenTest {
    @Test
    void savesThePickedModelAndWholeKeyAndPrompt() throws Exception {
        HostRun.HOST.client();
        // Starting at GEMINI, one click on AI Model is expected to land on OPENAI.
        AiConfigManager.setCurrentModel(AiModel.GEMINI);
        AiConfigManager.setApiKey(AiModel.OPENAI, "");
        String prompt = AiConfigManager.getSystemPrompt();
        // 3 + 30 + 7 = 40 characters.
        String key = "sk-" + "0123456789".repeat(3) + "abcdefg";
        HostRun.run("/ai settings", "click AI Model", "click GPT-3.5-turbo API Key", "type " + key, "click Save");

        assertEquals(AiModel.OPENAI, AiConfigManager.getCurrentModel());
        assertEquals(key, AiConfigManager.getApiKey(AiModel.OPENAI));
        assertEquals(prompt, AiConfigManager.getSystemPrompt());
        assertTrue(Files.readString(Path.of("config", "ai_config.json")).contains(key));
        // Saving again without typing must keep the key whole.
        assertTrue(HostRun.run("/ai settings", "click Save").contains("[GPT-3.5-turbo API Key: " + key + "]"));
        assertEquals(key, AiConfigManager.getApiKey(AiModel.OPENAI));
        assertEquals(prompt, AiConfigManager.getSystemPrompt());
    }
}
