/*
 * Checks the welcome lines printed while the host started and the routing of the /ai command.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StandInHostTest {
    @Test
    void loadsTheModAndWelcomesOnTheFirstJoinOnly() {
        assertTrue(HostRun.STARTED.contains("[chat] §6[Cassiopea] §aWelcome! This is your first time using Cassiopea."), HostRun.STARTED);
        assertTrue(HostRun.STARTED.contains("Use §b/ai §fto get started!"));
        // A second join must not welcome again.
        assertFalse(HostRun.capture(HostRun.HOST::join).contains("Welcome"));
    }

    @Test
    void aiCommandShowsUsageAndOpensItsScreensOnTheNextTick() {
        assertTrue(HostRun.run("/ai").contains("/ai notes"));
        assertTrue(HostRun.run("/ai settings").contains("AI Model: "));
        // The screen is expected in field_1755 once run returns.
        assertInstanceOf(AiSettingsScreen.class, HostRun.HOST.client().field_1755);
        assertTrue(HostRun.run("/ai notes").contains("[Add Note]"));
        assertInstanceOf(NotesScreen.class, HostRun.HOST.client().field_1755);
        // Extra words after a literal and an unknown root word both fail to parse.
        assertTrue(HostRun.run("/ai settings now", "/aii").contains("§cUnknown or incomplete command"));
    }
}
