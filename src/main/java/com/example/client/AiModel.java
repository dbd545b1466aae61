/*
 * Fixed set of selectable models. Each one carries the id used as a key in the config file, a
 * label shown by the settings form and a placeholder for its key field, and fromId turns a stored
 * id back into a constant.
 */
package com.example.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum AiModel {
    GEMINI("gemini", "Gemini 2.5 Flash", "Google Gemini API Key"),
    OPENAI("openai", "GPT-3.5-turbo", "OpenAI API Key"),
    GROK("grok", "Grok Beta", "Grok AI API Key"),
    CLAUDE("claude", "Claude 3 Sonnet", "Claude API Key");

    private final String id;
    private final String displayName;
    private final String placeholder;

    AiModel(String id, String displayName, String placeholder) {
        this.id = id;
        this.displayName = displayName;
        this.placeholder = placeholder;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public static AiModel fromId(String id) {
        for (AiModel model : values()) {
            if (model.id.equals(id)) {
                return model;
            }
        }
        // Unknown or null ids never throw. equals on the constant's own non-null id returns false,
        // and the loop falls through to the same constant getDefault returns.
        return GEMINI; // Default fallback
    }

    public static AiModel getDefault() {
        return GEMINI;
    }
}
