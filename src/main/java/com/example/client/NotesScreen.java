/*
 * Shows the saved notes as a scrollable page of at most eight clickable rows, with a search box,
 * an add button and a close button. The field displayedNotes holds whatever list is current: init
 * loads the full list, typing in the search box replaces it with the full list or the search
 * result, and a row's delete button reloads it. From displayedNotes and scrollOffset,
 * refreshNoteButtons rebuilds the two buttons for each visible row. It first removes the old ones
 * tracked in noteButtons, so pages never stack up. Rendering draws the panel, the counts and the
 * search box before the superclass draws the registered buttons.
 */
package com.example.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Screen for managing and viewing notes.
 * Provides functionality to add, view, search, and delete notes.
 */
@Environment(EnvType.CLIENT)
public class NotesScreen extends class_437 {
    private class_342 searchField;
    private class_4185 closeButton;
    private class_4185 addNoteButton;
    
    /**
     * The note count, the scroll range and the rows all come from this list, so each place that
     * replaces it must then call refreshNoteButtons.
     */
    private List<NotesManager.Note> displayedNotes;
    /**
     * Only the per-note buttons go here, two for each visible row, so a rebuild can remove them
     * without touching the search, add or close widgets.
     */
    private List<class_4185> noteButtons;
    /**
     * This is the index of the first visible note. The scroll handler keeps it between 0 and
     * max(0, size - 8), and a new search resets it to 0.
     */
    private int scrollOffset = 0;
    private final int maxVisibleNotes = 8;
    
    public NotesScreen() {
        super(class_2561.method_43470("Notes"));
        this.displayedNotes = new ArrayList<>();
        this.noteButtons = new ArrayList<>();
    }
    
    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int topY = 40;
        
        // Search field
        this.searchField = new class_342(
            this.field_22793,
            centerX - 150, topY,
            200, 20,
            class_2561.method_43470("Search Notes")
        );
        this.searchField.method_47404(class_2561.method_43470("Search notes...")
            .method_27694(style -> style.method_10978(true).method_36139(0x888888)));
        // Each edit in the box reloads the notes file through onSearchChanged, so results always
        // match what is on disk.
        this.searchField.method_1863(this::onSearchChanged);
        // Rendered manually in method_25394
        this.method_25429(this.searchField);
        
        // Add Note button
        this.addNoteButton = class_4185.method_46430(
            class_2561.method_43470("Add Note"),
            button -> class_310.method_1551().method_1507(new AddNoteScreen(this))
        ).method_46434(centerX + 60, topY, 80, 20).method_46431();
        this.method_37063(this.addNoteButton);
        
        // Close button
        this.closeButton = class_4185.method_46430(
            class_2561.method_43470("Close"),
            button -> class_310.method_1551().method_1507(null)
        ).method_46434(centerX - 40, this.field_22790 - 40, 80, 20).method_46431();
        this.method_37063(this.closeButton);
        
        // This must come before refreshNoteButtons, which reads displayedNotes to decide which
        // rows to build.
        refreshNotes();
        refreshNoteButtons();
    }
    
    private void onSearchChanged(String searchText) {
        // A blank or all-whitespace query shows every note; any other text is matched by
        // searchNotes without regard to case.
        if (searchText.trim().isEmpty()) {
            displayedNotes = NotesManager.loadNotes();
        } else {
            displayedNotes = NotesManager.searchNotes(searchText);
        }
        // The new list may be shorter than the old offset, so the view goes back to the first row.
        scrollOffset = 0;
        refreshNoteButtons();
    }
    
    private void refreshNotes() {
        displayedNotes = NotesManager.loadNotes();
    }
    
    private void refreshNoteButtons() {
        // Remove old note buttons
        for (class_4185 button : noteButtons) {
            // The previous page's widgets are removed first; without this, every scroll or search
            // would leave stale buttons on screen.
            this.method_37066(button);
        }
        noteButtons.clear();
        
        int centerX = this.field_22789 / 2;
        int startY = 80;
        int buttonHeight = 30;
        int spacing = 35;
        
        int visibleStart = scrollOffset;
        // With 10 notes and offset 2, rows 2 through 9 are built; with 3 notes and offset 0, the
        // end is 3, so only three rows appear.
        int visibleEnd = Math.min(visibleStart + maxVisibleNotes, displayedNotes.size());
        
        for (int i = visibleStart; i < visibleEnd; i++) {
            NotesManager.Note note = displayedNotes.get(i);
            // Rows are placed by their position on the page, not by list index. For example, i = 5
            // with offset 2 gives y = 80 + 3 * 35 = 185. Buttons are 25 high, leaving a 10-pixel
            // gap.
            int buttonY = startY + (i - visibleStart) * spacing;
            
            // Note preview (truncated content)
            String displayText = truncateText(note.getContent(), 40);
            class_4185 noteButton = class_4185.method_46430(
                class_2561.method_43470(displayText),
                button -> class_310.method_1551().method_1507(new ViewNoteScreen(note, this))
            ).method_46434(centerX - 200, buttonY, 320, buttonHeight - 5).method_46431();
            
            // Delete button
            class_4185 deleteButton = class_4185.method_46430(
                class_2561.method_43470("✖"),
                button -> {
                    // After the delete, the full list is reloaded from the file and the rows are
                    // rebuilt; scrollOffset is left as it was.
                    NotesManager.deleteNote(note.getId());
                    refreshNotes();
                    refreshNoteButtons();
                }
            ).method_46434(centerX + 130, buttonY, 20, buttonHeight - 5).method_46431();
            
            this.method_37063(noteButton);
            this.method_37063(deleteButton);
            // Both buttons are tracked so that the next rebuild removes them.
            noteButtons.add(noteButton);
            noteButtons.add(deleteButton);
        }
    }
    
    private String truncateText(String text, int maxLength) {
        if (text.length() <= maxLength) {
            return text;
        }
        // The result is exactly maxLength long, so a 45-character note with a limit of 40 becomes
        // its first 37 characters plus "...".
        return text.substring(0, maxLength - 3) + "...";
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Dim the whole screen
        context.method_25294(0, 0, this.field_22789, this.field_22790, Integer.MIN_VALUE);
        
        // Draw background panel
        int bgLeft = this.field_22789 / 2 - 220;
        int bgRight = this.field_22789 / 2 + 220;
        int bgTop = 20;
        int bgBottom = this.field_22790 - 20;
        // The panel is 440 pixels wide and centred, with a 20-pixel margin above and below; the
        // colour is ARGB with a high alpha.
        context.method_25294(bgLeft, bgTop, bgRight, bgBottom, 0xE0F0F0F0);
        
        // Draw title
        context.method_27534(
            this.field_22793,
            this.field_22785,
            this.field_22789 / 2,
            25,
            0x333333
        );
        
        // Draw note count
        String noteCountText = String.format("Notes: %d", displayedNotes.size());
        context.method_25303(
            this.field_22793,
            noteCountText,
            this.field_22789 / 2 - 150,
            65,
            0x666666
        );
        
        // Draw scroll info if needed
        if (displayedNotes.size() > maxVisibleNotes) {
            // For example, 12 notes at offset 4 give "Showing 5-12 of 12".
            String scrollText = String.format("Showing %d-%d of %d", 
                scrollOffset + 1, 
                Math.min(scrollOffset + maxVisibleNotes, displayedNotes.size()),
                displayedNotes.size());
            context.method_25303(
                this.field_22793,
                scrollText,
                this.field_22789 / 2 + 50,
                65,
                0x666666
            );
        }
        
        // Render search field
        this.searchField.method_25394(context, mouseX, mouseY, delta);
        
        // Called last so the registered buttons are drawn over the panel and text drawn above.
        super.method_25394(context, mouseX, mouseY, delta);
    }
    
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape is handled here and opens no screen in place of this one; other keys go to the
        // superclass.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            class_310.method_1551().method_1507(null);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
    
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // 10 notes give a maximum of 2, while 8 or fewer give 0, which pins the offset at the top.
        int maxScroll = Math.max(0, displayedNotes.size() - maxVisibleNotes);
        // A positive vertical amount lowers the offset, moving the view up. The cast drops
        // fractions, so an amount of 0.5 moves nothing.
        scrollOffset = class_3532.method_15340(
            scrollOffset - (int)verticalAmount,
            0,
            maxScroll
        );
        // The rows are rebuilt on every scroll event, even when the offset did not change, and
        // returning true consumes the event.
        refreshNoteButtons();
        return true;
    }
    
    /**
     * Each call builds a fresh screen, so the notes are reloaded from the file when it opens.
     */
    public static void open() {
        class_310.method_1551().method_1507(new NotesScreen());
    }
}
