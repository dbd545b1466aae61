/*
 * Form for editing everything AiConfigManager persists: a model selector, one key field per
 * AiModel constant and a system prompt field, each pre-filled from AiConfigManager when
 * method_25426 runs. Nothing is written while editing. Only the Save button runs saveSettings,
 * which pushes every value back through AiConfigManager's setters and then passes null to
 * method_1507; Cancel and Escape pass null without saving. method_25394 draws labels at literal
 * coordinates that match the layout in method_25426, so a spacing change in one needs the same
 * change in the other.
 */
package com.example.client;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class AiSettingsScreen extends class_437 {
    private class_5676<AiModel> modelSelector;
    private Map<AiModel, class_342> apiKeyFields;
    private class_342 systemPromptField;
    private class_4185 saveButton;
    private class_4185 closeButton;
    /**
     * Seeded from the stored model in the constructor and used to preselect the selector. It is
     * overwritten with the selector's value only when saving.
     */
    private AiModel selectedModel;

    public AiSettingsScreen() {
        super(class_2561.method_43470("AI Settings"));
        this.selectedModel = AiConfigManager.getCurrentModel();
        this.apiKeyFields = new HashMap<>();
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int startY = 50;
        int fieldWidth = 300;
        int fieldHeight = 20;
        // startY and spacing set the positions that method_25394 repeats as literals: with 50 and
        // 25, the first key field sits at 50 + 25 + 10 = 85.
        int spacing = 25;
        
        // AI Model Selector
        this.modelSelector = class_5676.<AiModel>method_32606(model -> class_2561.method_43470(model.getDisplayName()))
                .method_32624(AiModel.values())
                .method_32619(selectedModel)
                .method_35723(centerX - fieldWidth / 2, startY, fieldWidth, fieldHeight, class_2561.method_43470("AI Model"));
        this.modelSelector.method_32605(selectedModel);
        this.method_37063(this.modelSelector);
        
        // API Key fields for each model
        int apiKeyY = startY + spacing + 10;
        // Adds one field per constant, in declaration order, each moved down by spacing. With four
        // constants the fields sit at y 85, 110, 135 and 160, and apiKeyY ends at 185.
        for (AiModel model : AiModel.values()) {
            class_342 apiKeyField = new class_342(this.field_22793, centerX - fieldWidth / 2, apiKeyY, 
                    fieldWidth, fieldHeight, class_2561.method_43470(model.getDisplayName() + " API Key"));
            apiKeyField.method_47404(class_2561.method_43470(model.getPlaceholder()));
            apiKeyField.method_1880(200);
            // Pre-filled with the stored key, or with "" when none is stored.
            apiKeyField.method_1852(AiConfigManager.getApiKey(model));
            apiKeyFields.put(model, apiKeyField);
            this.method_25429(apiKeyField);
            apiKeyY += spacing;
        }
        
        // System Prompt field
        int systemPromptY = apiKeyY + 10;
        // With four constants this field starts at 185 + 10 = 195 and is 40 tall, and the buttons
        // sit 60 below it at 255.
        this.systemPromptField = new class_342(this.field_22793, centerX - fieldWidth / 2, systemPromptY,
                fieldWidth, 40, class_2561.method_43470("System Prompt"));
        this.systemPromptField.method_47404(class_2561.method_43470("Enter custom system prompt..."));
        this.systemPromptField.method_1880(1000);
        // getSystemPrompt returns the default text when nothing custom is stored, so the field
        // opens showing the default rather than empty.
        this.systemPromptField.method_1852(AiConfigManager.getSystemPrompt());
        this.method_25429(this.systemPromptField);
        
        // Save button
        int buttonY = systemPromptY + 60;
        this.saveButton = class_4185.method_46430(class_2561.method_43470("Save"), button -> {
            saveSettings();
            class_310.method_1551().method_1507(null);
        })
        .method_46434(centerX - 60, buttonY, 50, 20)
        .method_46431();
        this.method_37063(this.saveButton);
        
        // Close button
        this.closeButton = class_4185.method_46430(class_2561.method_43470("Cancel"), button -> {
            class_310.method_1551().method_1507(null);
        })
        .method_46434(centerX + 20, buttonY, 50, 20)
        .method_46431();
        this.method_37063(this.closeButton);
    }
    
    private void saveSettings() {
        // Save selected model
        selectedModel = modelSelector.method_32603();
        
        // The selector's value is read back through method_32603 before storing. Each setter below
        // rewrites the config file itself, so one Save writes the file six times with four models.
        AiConfigManager.setCurrentModel(selectedModel);
        
        // Save all API keys
        for (Map.Entry<AiModel, class_342> entry : apiKeyFields.entrySet()) {
            // A blank field removes that model's key rather than storing an empty string.
            AiConfigManager.setApiKey(entry.getKey(), entry.getValue().method_1882());
        }
        
        // Save system prompt
        AiConfigManager.setSystemPrompt(systemPromptField.method_1882());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        
        // Title
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
        
        // Labels
        int centerX = this.field_22789 / 2;
        
        // Model selector label
        context.method_51433(this.field_22793, "AI Model:", centerX - 150, 35, 0xFFFFFF, false);
        
        // API key field labels
        int labelY = 85;
        // Labels start at 85 and step by 25 like the key fields, so each label shares its field's
        // y. The prompt label then lands at 85 + 4 × 25 + 10 = 195, the prompt field's y.
        for (AiModel model : AiModel.values()) {
            String labelText = model.getDisplayName() + " API Key:";
            context.method_51433(this.field_22793, labelText, centerX - 150, labelY, 0xFFFFFF, false);
            labelY += 25;
        }
        
        // System prompt label
        context.method_51433(this.field_22793, "System Prompt:", centerX - 150, labelY + 10, 0xFFFFFF, false);
        
        // Render text fields
        for (class_342 field : apiKeyFields.values()) {
            // The key fields and the prompt field were added with method_25429, not method_37063
            // like the selector and buttons, and they are drawn explicitly here before super.
            field.method_25394(context, mouseX, mouseY, delta);
        }
        systemPromptField.method_25394(context, mouseX, mouseY, delta);
        
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            class_310.method_1551().method_1507(null);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
    
    /**
     * Builds a new instance on every call, so all fields are re-read from AiConfigManager each
     * time.
     */
    public static void open() {
        class_310.method_1551().method_1507(new AiSettingsScreen());
    }
}
