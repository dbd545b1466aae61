// Stand-in for Minecraft 1.21.5's class_9011 (ScoreboardEntry): a score's owner and value.
package net.minecraft;

/**
 * The game's record also holds a display text and a number format.
 */
public record class_9011(String comp_2127, int comp_2128) { }
