/*
 * Drives NotesScreen with host inputs on an emptied notes list and inspects the last rendered
 * screen. It covers adding, case-insensitive search and deleting. It also covers an unreadable
 * notes file that must stay unchanged while saves and deletes report failure, and an eight-row
 * list scrolled past nine notes.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NotesScreenTest {
    @BeforeEach
    void noNotes() {
        HostRun.HOST.client();
        NotesManager.saveNotes(new ArrayList<>());
    }

    static String lastScreen(String out) {
        // Returns the text from the last "[screen]" marker on; with no marker, substring(-1)
        // throws.
        return out.substring(out.lastIndexOf("[screen]"));
    }

    @Test
    void addsSearchesAndDeletesNotesInTheList() {
        // A note saved with no text must not be stored.
        HostRun.run("/ai notes", "click Add Note", "click Save", "key 256");
        assertEquals(0, NotesManager.loadNotes().size());

        String added = lastScreen(HostRun.run("click Add Note", "type buy diamonds", "click Save", "wait 0.01"));
        assertTrue(added.contains("Notes: 1") && added.contains("[buy diamonds]"), added);
        HostRun.run("click Add Note", "type find a village", "key 257 2");

        // Upper-case VILLAGE still finds "find a village".
        String found = lastScreen(HostRun.run("click Search Notes", "type VILLAGE"));
        assertTrue(found.contains("Notes: 1") && found.contains("[find a village]") && !found.contains("[buy diamonds]"), found);

        // After the delete the list shows "buy diamonds" again, so the search no longer filters
        // it.
        String deleted = lastScreen(HostRun.run("click find a village", "click Delete"));
        assertTrue(deleted.contains("Notes: 1") && deleted.contains("[buy diamonds]") && !deleted.contains("village"), deleted);
    }

    @Test
    void keepsAnUnreadableNotesFile() throws Exception {
        Path file = Path.of("config", "ai_notes.json");
        // The second entry lacks content and timestamp.
        String stored = "[{\"id\":\"1\",\"content\":\"kept\",\"timestamp\":\"2026-01-01T00:00\"},{\"id\":\"2\"}]";
        Files.writeString(file, stored);
        String out = HostRun.run("/ai notes", "click Add Note", "type new note", "click Save", "click kept", "click Delete");
        assertTrue(out.contains("Failed to save note.") && out.contains("Failed to delete note."), out);
        assertEquals(stored, Files.readString(file));
    }

    @Test
    void scrollsPastEightNotes() {
        List<NotesManager.Note> notes = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            notes.add(new NotesManager.Note(String.valueOf(i), "note " + i, "2026-01-01T00:00", null));
        }
        NotesManager.saveNotes(notes);
        String top = lastScreen(HostRun.run("/ai notes"));
        // Nine notes fill eight rows, so the view can start only at note 1 or 2; scroll -1 reaches
        // 2-9 and scroll -5 stays there.
        assertTrue(top.contains("Showing 1-8 of 9") && !top.contains("[note 9]"), top);
        String scrolled = lastScreen(HostRun.run("scroll -1"));
        assertTrue(scrolled.contains("Showing 2-9 of 9") && scrolled.contains("[note 9]") && !scrolled.contains("[note 1]"), scrolled);
        assertTrue(lastScreen(HostRun.run("scroll -5")).contains("Showing 2-9 of 9"));
    }
}
