/*
 * Collects one piece of note text and passes it to NotesManager.addNote. method_25426 lays out the
 * input and two buttons around the centre, method_25394 draws a backdrop and a 340 by 160 panel
 * behind them, and method_25404 maps Escape and Ctrl+Enter onto the same cancel and save paths as
 * the buttons. Saving and cancelling both end by passing parentScreen to method_1507, and the save
 * path does so only when the text is not blank.
 */
package com.example.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class AddNoteScreen extends class_437 {
    /**
     * Kept from construction so that Save, Cancel, Escape and Ctrl+Enter all hand back the same
     * object the caller supplied.
     */
    private final class_437 parentScreen;
    private class_342 noteField;
    private class_4185 saveButton;
    private class_4185 cancelButton;
    
    public AddNoteScreen(class_437 parentScreen) {
        super(class_2561.method_43470("Add Note"));
        this.parentScreen = parentScreen;
    }
    
    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        
        // Большое текстовое поле для заметки
        this.noteField = new class_342(this.field_22793, centerX - 150, centerY - 40, 300, 60, class_2561.method_43470("Note Content"));
        this.noteField.method_47404(class_2561.method_43470("Enter your note here...").method_27694(style -> style.method_10978(true).method_36139(0x888888)));
        this.noteField.method_1880(500);
        this.method_25429(this.noteField);
        
        // Кнопка Save
        this.saveButton = class_4185.method_46430(class_2561.method_43470("Save"), button -> {
            String content = this.noteField.method_1882();
            // Whitespace-only text such as "   " trims to empty, so nothing is stored and the
            // dialog stays open.
            if (!content.trim().isEmpty()) {
                NotesManager.addNote(content);
                class_310.method_1551().method_1507(this.parentScreen);
            }
        })
        .method_46434(centerX - 60, centerY + 40, 50, 20)
        .method_46431();
        this.method_37063(this.saveButton);
        
        // Кнопка Cancel
        this.cancelButton = class_4185.method_46430(class_2561.method_43470("Cancel"), button -> {
            class_310.method_1551().method_1507(this.parentScreen);
        })
        .method_46434(centerX + 10, centerY + 40, 50, 20)
        .method_46431();
        this.method_37063(this.cancelButton);
        
        // Фокус на текстовое поле
        this.method_48265(this.noteField);
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Рендерим полупрозрачный фон
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000);
        
        // Рендерим диалоговое окно
        int dialogWidth = 340;
        int dialogHeight = 160;
        // The panel is centred: on a 400 by 300 layout it spans x 30 to 370 and y 70 to 230.
        int dialogX = this.field_22789 / 2 - dialogWidth / 2;
        int dialogY = this.field_22790 / 2 - dialogHeight / 2;
        
        // Фон диалога
        context.method_25294(dialogX, dialogY, dialogX + dialogWidth, dialogY + dialogHeight, 0xE0F0F0F0);
        
        // Заголовок
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, dialogY + 15, 0x333333);
        
        // Рендерим элементы
        this.noteField.method_25394(context, mouseX, mouseY, delta);
        
        // noteField was registered with method_25429 rather than method_37063 like the buttons,
        // and it is drawn explicitly just before this super call.
        super.method_25394(context, mouseX, mouseY, delta);
    }
    
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape is consumed here and leads back to parentScreen, so super never receives it.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            class_310.method_1551().method_1507(this.parentScreen);
            return true;
        }
        
        // Ctrl+Enter для сохранения
        if (keyCode == GLFW.GLFW_KEY_ENTER && modifiers == GLFW.GLFW_MOD_CONTROL) {
            // Reached only when modifiers equals GLFW_MOD_CONTROL exactly, so Ctrl+Shift+Enter
            // skips this branch and falls through to super.
            String content = this.noteField.method_1882();
            if (!content.trim().isEmpty()) {
                NotesManager.addNote(content);
                class_310.method_1551().method_1507(this.parentScreen);
            }
            // The key counts as handled even when blank text is ignored, so Ctrl+Enter on an empty
            // field never reaches super.
            return true;
        }
        
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
