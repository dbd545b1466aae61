package com.example.client;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import standin.StandInHost;

/** One stand-in host for all tests, started in a clean working directory; its output is read a line of input at a time. */
final class HostRun {
    /**
     * One host is shared by every test class, so tests must reset any config they change.
     */
    static final StandInHost HOST = new StandInHost();
    static final String STARTED;

    interface Step {
        void run() throws Exception;
    }

    static {
        // Config is wiped before the host starts so the first-join welcome and default settings
        // are seen.
        try (Stream<Path> files = Files.exists(Path.of("config")) ? Files.walk(Path.of("config")) : Stream.empty()) {
            // Reverse order deletes files before their folders, and config itself is deleted last.
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Kept because the welcome is printed only on the first start.
        STARTED = capture(HOST::start);
    }

    private HostRun() {
    }

    static String capture(Step step) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush, so nothing printed by the step is left in a buffer.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            step.run();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            // Restored even when the step throws, so later output is not swallowed.
            System.setOut(original);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    static String run(String... lines) {
        return capture(() -> {
            for (String line : lines) {
                HOST.input(line);
            }
        });
    }

    /** Runs the lines, then lets background work show until the output holds the expected text (10 s at most). */
    static String runUntil(String expected, String... lines) {
        StringBuilder out = new StringBuilder(run(lines));
        // 200 waits of 0.05 s give 10 s of host time. If the text never shows, the collected
        // output is returned for the caller's assert.
        for (int i = 0; i < 200 && !out.toString().contains(expected); i++) {
            out.append(run("wait 0.05"));
        }
        return out.toString();
    }
}
