/*
 * Runs /ai commands through the shared host against an AiStandInServer whose port is put in
 * cassiopea.apiBase, so every provider URL is rewritten to it. The checks read chat, sound and
 * error lines from the captured output. They also compare the server's request count to prove that
 * failed preconditions send nothing.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.AiStandInServer;

class AiCommandTest {
    private static AiStandInServer server;

    @BeforeAll
    static void startAiStandIn() throws Exception {
        // First use of HostRun runs its static block, which empties the config folder and starts
        // the host once for all test classes.
        HostRun.HOST.client();
        server = new AiStandInServer(0);
        System.setProperty("cassiopea.apiBase", "http://127.0.0.1:" + server.port());
    }

    @AfterAll
    static void stopAiStandIn() {
        server.stop();
        // Cleared so post() builds the providers' own URLs again.
        System.clearProperty("cassiopea.apiBase");
    }

    @ParameterizedTest
    @CsvSource({"GEMINI, gemini-2.5-flash", "OPENAI, gpt-3.5-turbo", "GROK, grok-beta", "CLAUDE, claude-3-sonnet-20240229"})
    void asksTheChosenModelWithSystemPromptAndGameState(AiModel model, String modelName) {
        AiConfigManager.setCurrentModel(model);
        AiConfigManager.setApiKey(model, "test-key");
        // The answer arrives asynchronously, so runUntil polls until the sound line that follows
        // it.
        String out = HostRun.runUntil("[sound]", "/ai how do I find diamonds");
        // The reply is expected to carry lengths: the system prompt, and "GAME STATE:\n" plus the
        // snapshot, which is the same text ask puts before the question.
        String sent = "system prompt: " + AiConfigManager.getSystemPrompt().length() + " chars, game state: "
            + ("GAME STATE:\n" + GameStateCollector.collectSnapshotAsJson()).length() + " chars";
        assertTrue(out.contains("[chat] §6[Cassiopea] §f" + modelName + " heard: how do I find diamonds (" + sent), out);
        assertTrue(out.contains("[sound] minecraft:entity.experience_orb.pickup"), out);
    }

    @Test
    void missingKeyHttpErrorAndUnreachableServerShowRedLines() {
        AiConfigManager.setCurrentModel(AiModel.CLAUDE);
        AiConfigManager.setApiKey(AiModel.CLAUDE, "");
        int before = server.requests();
        assertTrue(HostRun.run("/ai hello").contains("[chat] §cNo API key saved for Claude 3 Sonnet. Add one in /ai settings."));
        // An empty key must not reach the server, so the request count stays the same.
        assertEquals(before, server.requests());

        AiConfigManager.setApiKey(AiModel.CLAUDE, "test-key");
        // This base gives /elsewhere/v1/messages, which the server answers with 404.
        System.setProperty("cassiopea.apiBase", "http://127.0.0.1:" + server.port() + "/elsewhere");
        assertTrue(HostRun.runUntil("[chat] §c", "/ai hello").contains("[chat] §cClaude 3 Sonnet answered HTTP 404"));
        // Port 1 is expected to refuse the connection, exercising the error branch of showAnswer.
        System.setProperty("cassiopea.apiBase", "http://127.0.0.1:1");
        assertTrue(HostRun.runUntil("[chat] §c", "/ai hello").contains("[chat] §cCould not send the request to Claude 3 Sonnet"));
        System.setProperty("cassiopea.apiBase", "http://127.0.0.1:" + server.port());
    }

    @Test
    void screenshotIsOfferedThenSentInEachImageShape() throws Exception {
        AiConfigManager.setApiKey(AiModel.GEMINI, "test-key");
        int before = server.requests();
        assertTrue(HostRun.run("/ai screenshot what is this").contains("[chat] §cTake a screenshot with F2 first."));
        assertEquals(before, server.requests());

        assertTrue(HostRun.run("screenshot").contains("[chat] [Would you like to ask the AI assistant about this image?]"));
        String image = "image: " + Files.size(ScreenshotHandler.getLastScreenshot()) + " bytes)";
        // GROK is left out; buildRequest gives it the same shape as OPENAI.
        for (AiModel model : new AiModel[] {AiModel.GEMINI, AiModel.OPENAI, AiModel.CLAUDE}) {
            AiConfigManager.setCurrentModel(model);
            AiConfigManager.setApiKey(model, "test-key");
            String out = HostRun.runUntil("[sound]", "/ai screenshot what is this");
            assertTrue(out.contains("heard: what is this (") && out.contains(image), out);
        }
    }
}
