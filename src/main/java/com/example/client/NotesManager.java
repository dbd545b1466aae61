package com.example.client;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages persistent storage and operations for user notes.
 * Handles saving, loading, deleting, and searching of notes from a JSON file.
 */
@Environment(EnvType.CLIENT)
public class NotesManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("NotesManager");
    private static final Path CONFIG_DIR = Paths.get("config");
    private static final Path NOTES_FILE = CONFIG_DIR.resolve("ai_notes.json");
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Every loadNotes call clears this at the start and sets it when reading or parsing throws.
     * Callers that write must check it right after loading.
     */
    private static boolean loadFailed;
    
    /**
     * Represents a single note with an ID, content, and timestamp.
     */
    @Environment(EnvType.CLIENT)
    public static class Note {
        private final String id;
        private final String content;
        private final String timestamp;
        private final String formattedTime;
        
        /**
         * Creates a new note with the given content.
         * Automatically generates an ID and timestamps it with the current time.
         * 
         * @param content The text content of the note
         */
        public Note(String content) {
            // The ID is the creation time in milliseconds as a decimal string. deleteNote matches
            // on it exactly.
            this.id = String.valueOf(System.currentTimeMillis());
            this.content = content;
            LocalDateTime now = LocalDateTime.now();
            // timestamp keeps LocalDateTime's ISO text so the four-argument constructor can parse
            // it back. formattedTime is the 19-character display form from FORMATTER.
            this.timestamp = now.toString();
            this.formattedTime = now.format(FORMATTER);
        }
        
        /**
         * Used when loading. A null formattedTime is rebuilt from timestamp, which must then be
         * readable by LocalDateTime.parse or this throws.
         */
        public Note(String id, String content, String timestamp, String formattedTime) {
            this.id = id;
            this.content = content;
            this.timestamp = timestamp;
            this.formattedTime = formattedTime != null ? formattedTime : 
                LocalDateTime.parse(timestamp).format(FORMATTER);
        }
        
        public String getId() { return id; }
        public String getContent() { return content; }
        public String getTimestamp() { return timestamp; }
        public String getFormattedTime() { return formattedTime; }
    }
    
    /**
     * Adds a new note with the given content.
     * Saves it to the notes file and notifies the user of success or failure.
     * 
     * @param content The text content of the note to add
     */
    public static void addNote(String content) {
        // Blank or null content is rejected before the file is touched. Otherwise the note stores
        // the trimmed text.
        if (content == null || content.trim().isEmpty()) {
            sendClientMessage("§cNote content cannot be empty!");
            return;
        }
        
        try {
            List<Note> notes = loadNotes();
            // Stops a failed read from turning into a save of an empty or partial list, which
            // would overwrite the stored notes.
            if (loadFailed) throw new IOException("Notes file could not be read");
            notes.add(new Note(content.trim()));
            saveNotes(notes);
            sendClientMessage("§aNote saved successfully!");
        } catch (Exception e) {
            LOGGER.error("Failed to save note", e);
            sendClientMessage("§cFailed to save note.");
        }
    }
    
    /**
     * Loads all notes from the notes file.
     * If the file doesn't exist or can't be read, returns an empty list.
     * 
     * @return A list of all saved notes
     */
    public static List<Note> loadNotes() {
        // A missing file gives an empty list and is not a failure. Other errors set loadFailed: a
        // missing id, content or timestamp field (get returns null) or an unparsable timestamp.
        // Notes parsed before the error stay in the returned list.
        List<Note> notes = new ArrayList<>();
        loadFailed = false;
        try {
            if (!Files.exists(NOTES_FILE)) {
                return notes;
            }
            
            String content = Files.readString(NOTES_FILE);
            // The top level must be a JSON array. Anything else throws and is handled as a failed
            // load.
            JsonArray jsonArray = JsonParser.parseString(content).getAsJsonArray();
            
            for (JsonElement element : jsonArray) {
                JsonObject noteObj = element.getAsJsonObject();
                String id = noteObj.get("id").getAsString();
                String noteContent = noteObj.get("content").getAsString();
                String timestamp = noteObj.get("timestamp").getAsString();
                String formattedTime = noteObj.has("formattedTime") ? 
                    noteObj.get("formattedTime").getAsString() : null;
                
                notes.add(new Note(id, noteContent, timestamp, formattedTime));
            }
        } catch (Exception e) {
            loadFailed = true;
            LOGGER.error("Failed to load notes", e);
            sendClientMessage("§cFailed to load notes.");
        }
        return notes;
    }
    
    /**
     * Saves all notes to the notes file.
     * Creates the config directory if it doesn't exist.
     * 
     * @param notes The list of notes to save
     * @throws RuntimeException if writing to the file fails
     */
    public static void saveNotes(List<Note> notes) {
        try {
            // Creates config if it is absent, and does nothing if it already exists.
            Files.createDirectories(CONFIG_DIR);
            JsonArray jsonArray = new JsonArray();
            
            for (Note note : notes) {
                JsonObject noteObj = new JsonObject();
                noteObj.addProperty("id", note.getId());
                noteObj.addProperty("content", note.getContent());
                noteObj.addProperty("timestamp", note.getTimestamp());
                noteObj.addProperty("formattedTime", note.getFormattedTime());
                jsonArray.add(noteObj);
            }
            
            // Writes the whole list and replaces the previous file contents. An empty list writes
            // [].
            Files.writeString(NOTES_FILE, GSON.toJson(jsonArray));
        } catch (IOException e) {
            LOGGER.error("Failed to save notes", e);
            // Rethrown unchecked so that callers catching Exception still see the failure.
            throw new RuntimeException("Failed to save notes", e);
        }
    }
    
    /**
     * Deletes a note by its ID.
     * If no note with the given ID exists, the operation has no effect.
     * 
     * @param noteId The ID of the note to delete
     */
    public static void deleteNote(String noteId) {
        try {
            List<Note> notes = loadNotes();
            if (loadFailed) throw new IOException("Notes file could not be read");
            // Every note whose ID equals noteId is removed. An unknown ID leaves the list
            // unchanged, but the file is still rewritten and success is reported.
            notes.removeIf(note -> note.getId().equals(noteId));
            saveNotes(notes);
            sendClientMessage("§aNote deleted successfully!");
        } catch (Exception e) {
            LOGGER.error("Failed to delete note", e);
            sendClientMessage("§cFailed to delete note.");
        }
    }
    
    /**
     * Searches for notes containing the given query string.
     * The search is case-insensitive and looks for the query in the note content.
     * 
     * @param query The search term to look for in note contents
     * @return A list of notes matching the search query
     */
    public static List<Note> searchNotes(String query) {
        List<Note> allNotes = loadNotes();
        List<Note> matchingNotes = new ArrayList<>();
        // query must not be null. Lowercasing both sides uses the default locale. An empty query
        // matches every note.
        String lowerQuery = query.toLowerCase();
        
        for (Note note : allNotes) {
            if (note.getContent().toLowerCase().contains(lowerQuery)) {
                matchingNotes.add(note);
            }
        }
        
        return matchingNotes;
    }
    
    private static void sendClientMessage(String message) {
        class_310 client = class_310.method_1551();
        // With no client or field_1705 the message is dropped silently.
        if (client != null && client.field_1705 != null) {
            client.field_1705.method_1743().method_1812(class_2561.method_43470(message));
        }
    }
}
