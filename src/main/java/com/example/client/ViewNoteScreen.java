package com.example.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Screen for viewing the full content of a note.
 * Displays the note's full text with word wrapping, creation time, and shows options to go back or delete.
 */
@Environment(EnvType.CLIENT)
public class ViewNoteScreen extends class_437 {
    private final NotesManager.Note note;
    private final class_437 parentScreen;
    private class_4185 backButton;
    private class_4185 deleteButton;
    private List<String> wrappedLines;
    
    /**
     * Creates a new screen to view a specific note.
     * 
     * @param note The note to display
     * @param parentScreen The screen to return to when going back
     */
    public ViewNoteScreen(NotesManager.Note note, class_437 parentScreen) {
        super(class_2561.method_43470("View Note"));
        this.note = note;
        this.parentScreen = parentScreen;
        this.wrappedLines = new ArrayList<>();
    }
    
    /**
     * Greedy word wrap to maxWidth pixels, measured by method_1727. It splits only on single
     * spaces, so line breaks stay inside words and doubled spaces become empty words. A word wider
     * than maxWidth gets a line of its own and is not split.
     */
    private void wrapText() {
        // Cleared first because method_25426 may run more than once, and lines would otherwise
        // repeat.
        wrappedLines.clear();
        String content = note.getContent();
        // Matches the draw x of width/2 - 180. Text spans 180 pixels either side of centre, inside
        // the panel's 200-pixel half-width.
        int maxWidth = 360; // Maximum line width
        
        String[] words = content.split(" ");
        StringBuilder currentLine = new StringBuilder();
        
        for (String word : words) {
            String testLine = currentLine.length() == 0 ? word : currentLine + " " + word;
            int lineWidth = this.field_22793.method_1727(testLine);
            
            if (lineWidth <= maxWidth) {
                currentLine = new StringBuilder(testLine);
            } else {
                if (currentLine.length() > 0) {
                    wrappedLines.add(currentLine.toString());
                    currentLine = new StringBuilder(word);
                } else {
                    // Single word is too long, force add it
                    wrappedLines.add(word);
                }
            }
        }
        
        if (currentLine.length() > 0) {
            wrappedLines.add(currentLine.toString());
        }
    }
    
    @Override
    protected void method_25426() {
        // The text renderer is only available once the screen is initialized
        wrapText();
        
        int centerX = this.field_22789 / 2;
        int bottomY = this.field_22790 - 40;
        
        // Back button
        this.backButton = class_4185.method_46430(
            class_2561.method_43470("Back"),
            button -> class_310.method_1551().method_1507(parentScreen)
        ).method_46434(centerX - 60, bottomY, 50, 20).method_46431();
        this.method_37063(this.backButton);
        
        // Delete button
        this.deleteButton = class_4185.method_46430(
            class_2561.method_43470("Delete"),
            button -> {
                // deleteNote reports its own success or failure. The screen returns to the parent
                // either way.
                NotesManager.deleteNote(note.getId());
                class_310.method_1551().method_1507(parentScreen);
            }
        ).method_46434(centerX + 10, bottomY, 50, 20).method_46431();
        this.method_37063(this.deleteButton);
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Dim the whole screen
        context.method_25294(0, 0, this.field_22789, this.field_22790, Integer.MIN_VALUE);
        
        // Draw background panel
        int bgLeft = this.field_22789 / 2 - 200;
        int bgRight = this.field_22789 / 2 + 200;
        int bgTop = 40;
        int bgBottom = this.field_22790 - 60;
        context.method_25294(bgLeft, bgTop, bgRight, bgBottom, 0xE0F0F0F0);
        
        // Draw title
        context.method_27534(
            this.field_22793,
            this.field_22785,
            this.field_22789 / 2,
            50,
            0x333333
        );
        
        // Draw timestamp
        context.method_27534(
            this.field_22793,
            class_2561.method_43470("Created: " + note.getFormattedTime()),
            this.field_22789 / 2,
            70,
            0x666666
        );
        
        // Draw wrapped content
        int startY = 100;
        int lineHeight = 12;
        for (int i = 0; i < wrappedLines.size(); i++) {
            int y = startY + i * lineHeight;
            // Lines stop 100 pixels above the bottom, leaving room for the buttons. With height
            // 240 only the four lines at y 100 to 136 are drawn, and later lines are not
            // reachable.
            if (y > this.field_22790 - 100) {
                break; // Don't draw beyond visible area
            }
            context.method_51433(
                this.field_22793,
                wrappedLines.get(i),
                this.field_22789 / 2 - 180,
                y,
                0x333333,
                false
            );
        }
        
        super.method_25394(context, mouseX, mouseY, delta);
    }
    
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Unlike NotesScreen, Escape goes back to parentScreen instead of closing.
            class_310.method_1551().method_1507(parentScreen);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
