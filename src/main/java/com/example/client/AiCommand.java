/*
 * Registers a client-side /ai command tree that prints usage, opens the settings or notes screen,
 * or sends a question to the AI provider chosen in AiConfigManager. ask puts a game-state JSON
 * snapshot ahead of the question, optionally adds the last screenshot as base64 PNG, and
 * buildRequest shapes this into that provider's JSON body and headers. The request runs
 * asynchronously. showAnswer, queued back through the client's execute, pulls the reply text out
 * of the provider's response shape and prints it to chat with a sound, or prints a red error line
 * instead.
 */
package com.example.client;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3417;

@Environment(EnvType.CLIENT)
public class AiCommand {
    private static final HttpClient HTTP_CLIENT = HttpClient.newHttpClient();
    private static final Gson GSON = new Gson();

    public static void register() {
        // A question whose first word is settings, notes or screenshot goes to that literal, never
        // to the question argument, so "/ai settings now" is rejected; "/ai screenshot" alone is
        // incomplete because that literal has no command of its own.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
            ClientCommandManager.literal("ai")
                .executes(context -> showUsage())
                .then(ClientCommandManager.literal("settings").executes(context -> openOnNextTick(AiSettingsScreen::open)))
                .then(ClientCommandManager.literal("notes").executes(context -> openOnNextTick(NotesScreen::open)))
                .then(ClientCommandManager.literal("screenshot").then(ClientCommandManager.argument("question", StringArgumentType.greedyString())
                    .executes(context -> askAboutScreenshot(StringArgumentType.getString(context, "question")))))
                .then(ClientCommandManager.argument("question", StringArgumentType.greedyString())
                    .executes(context -> ask(StringArgumentType.getString(context, "question"), null)))
        ));
    }

    private static int showUsage() {
        sendClientMessage("§6[Cassiopea] §fUsage:");
        sendClientMessage("§b/ai <question> §f- ask the chosen AI model, with your game state attached");
        sendClientMessage("§b/ai screenshot <question> §f- ask about your last screenshot");
        sendClientMessage("§b/ai settings §f- choose the AI model, API keys and system prompt");
        sendClientMessage("§b/ai notes §f- open your notes");
        return Command.SINGLE_SUCCESS;
    }

    // The chat screen closes itself right after a command runs, so a screen opens on the next tick
    private static int openOnNextTick(Runnable openScreen) {
        class_310.method_1551().method_18858(openScreen);
        return Command.SINGLE_SUCCESS;
    }

    private static int askAboutScreenshot(String question) {
        if (!ScreenshotHandler.hasRecentScreenshot()) {
            sendClientMessage("§cTake a screenshot with F2 first.");
            // Returning 0 marks the command as not succeeded; nothing is sent.
            return 0;
        }
        try {
            // The file is read whole and base64-encoded; a read failure sends nothing.
            return ask(question, Base64.getEncoder().encodeToString(Files.readAllBytes(ScreenshotHandler.getLastScreenshot())));
        } catch (IOException e) {
            sendClientMessage("§cCould not read the last screenshot.");
            return 0;
        }
    }

    // Asks the model chosen in AI Settings off the game thread; the answer comes back on the client thread.
    // imagePng is the base64 of a PNG to send beside the question, or null
    private static int ask(String question, String imagePng) {
        AiModel model = AiConfigManager.getCurrentModel();
        String apiKey = AiConfigManager.getApiKey(model);
        // An empty key stops here before any request is built, so no network call is made.
        if (apiKey.isEmpty()) {
            sendClientMessage("§cNo API key saved for " + model.getDisplayName() + ". Add one in /ai settings.");
            return 0;
        }
        String userText = "GAME STATE:\n" + GameStateCollector.collectSnapshotAsJson() + "\n\n" + question;
        HttpRequest request = buildRequest(model, apiKey, AiConfigManager.getSystemPrompt(), userText, imagePng);
        // Captured here so the completion callback, which may run on another thread, can queue
        // showAnswer through its execute.
        class_310 client = class_310.method_1551();
        HTTP_CLIENT.sendAsync(request, HttpResponse.BodyHandlers.ofString())
            .whenComplete((response, error) -> client.execute(() -> showAnswer(model, response, error)));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Builds each body as nested Map and List values for Gson. The switch has no default case, so
     * a new AiModel constant needs a case here and in showAnswer before it compiles. Map.of also
     * rejects null arguments.
     */
    private static HttpRequest buildRequest(AiModel model, String apiKey, String systemPrompt, String userText, String imagePng) {
        Map<String, Object> text = Map.of("type", "text", "text", userText);
        return switch (model) {
            // Gemini names its model in the URL and puts the image as an inline_data part after
            // the text part.
            case GEMINI -> post("https://generativelanguage.googleapis.com/v1beta/models/gemini-2.5-flash:generateContent", Map.of(
                    "system_instruction", Map.of("parts", List.of(Map.of("text", systemPrompt))),
                    "contents", List.of(Map.of("role", "user", "parts", imagePng == null ? List.of(Map.of("text", userText))
                        : List.of(Map.of("text", userText), Map.of("inline_data", Map.of("mime_type", "image/png", "data", imagePng)))))))
                .header("x-goog-api-key", apiKey).build();
            // OpenAI and Grok differ only in host and model name. Content is a plain string
            // without an image; with one, it is a text part followed by a data-URL image part.
            case OPENAI, GROK -> post((model == AiModel.OPENAI ? "https://api.openai.com" : "https://api.x.ai") + "/v1/chat/completions", Map.of(
                    "model", model == AiModel.OPENAI ? "gpt-3.5-turbo" : "grok-beta",
                    "messages", List.of(Map.of("role", "system", "content", systemPrompt), Map.of("role", "user", "content", imagePng == null ? userText
                        : List.of(text, Map.of("type", "image_url", "image_url", Map.of("url", "data:image/png;base64," + imagePng)))))))
                .header("Authorization", "Bearer " + apiKey).build();
            // Claude needs max_tokens and the anthropic-version header, and its image block goes
            // before the text block.
            case CLAUDE -> post("https://api.anthropic.com/v1/messages", Map.of(
                    "model", "claude-3-sonnet-20240229",
                    "max_tokens", 1024,
                    "system", systemPrompt,
                    "messages", List.of(Map.of("role", "user", "content", imagePng == null ? userText
                        : List.of(Map.of("type", "image", "source", Map.of("type", "base64", "media_type", "image/png", "data", imagePng)), text)))))
                .header("x-api-key", apiKey).header("anthropic-version", "2023-06-01").build();
        };
    }

    // The system property cassiopea.apiBase (e.g. http://127.0.0.1:8765) replaces the provider's scheme and host
    private static HttpRequest.Builder post(String url, Object body) {
        String apiBase = System.getProperty("cassiopea.apiBase");
        URI uri = apiBase == null || apiBase.isBlank() ? URI.create(url) : URI.create(apiBase.replaceAll("/+$", "") + URI.create(url).getRawPath());
        return HttpRequest.newBuilder(uri)
            .header("Content-Type", "application/json")
            .POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(body)));
    }

    private static void showAnswer(AiModel model, HttpResponse<String> response, Throwable error) {
        if (error != null) {
            // Unwraps one cause level; a cause without a message shows its class name.
            Throwable cause = error.getCause() != null ? error.getCause() : error;
            sendClientMessage("§cCould not send the request to " + model.getDisplayName() + ": " + (cause.getMessage() != null ? cause.getMessage() : cause.getClass().getSimpleName()));
            return;
        }
        // Any status outside 200-299 fails here, e.g. 404 / 100 = 4. The provider's error text is
        // appended when the body has one.
        if (response.statusCode() / 100 != 2) {
            sendClientMessage("§c" + model.getDisplayName() + " answered HTTP " + response.statusCode() + errorMessage(response.body()));
            return;
        }
        try {
            // Only the first candidate, choice or content block is read. A body that is not JSON,
            // or one missing a field along the path, throws a RuntimeException, which is caught
            // below.
            JsonObject json = JsonParser.parseString(response.body()).getAsJsonObject();
            String answer = switch (model) {
                case GEMINI -> json.getAsJsonArray("candidates").get(0).getAsJsonObject().getAsJsonObject("content")
                    .getAsJsonArray("parts").get(0).getAsJsonObject().get("text").getAsString();
                case OPENAI, GROK -> json.getAsJsonArray("choices").get(0).getAsJsonObject().getAsJsonObject("message").get("content").getAsString();
                case CLAUDE -> json.getAsJsonArray("content").get(0).getAsJsonObject().get("text").getAsString();
            };
            sendClientMessage("§6[Cassiopea] §f" + answer);
            // Played only after an answer was shown.
            SoundUtils.playSound(class_3417.field_14627);
        } catch (RuntimeException e) {
            sendClientMessage("§cCould not read the answer of " + model.getDisplayName() + " (HTTP " + response.statusCode() + ")");
        }
    }

    // The providers put their error message at error.message
    private static String errorMessage(String body) {
        try {
            // E.g. {"error":{"message":"bad key"}} gives ": bad key"; any other body, including an
            // empty one, gives "" and the line ends at the status code.
            return ": " + JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("error").get("message").getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static void sendClientMessage(String message) {
        class_310 client = class_310.method_1551();
        // When the client or its field_1705 is still null, the message is dropped without error.
        if (client != null && client.field_1705 != null) {
            client.field_1705.method_1743().method_1812(class_2561.method_43470(message));
        }
    }
}
