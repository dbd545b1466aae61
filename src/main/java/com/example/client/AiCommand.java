package com.example.client;

import com.mojang.brigadier.Command;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class AiCommand {
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
            ClientCommandManager.literal("ai")
                .executes(context -> showUsage())
                .then(ClientCommandManager.literal("settings").executes(context -> openOnNextTick(AiSettingsScreen::open)))
                .then(ClientCommandManager.literal("notes").executes(context -> openOnNextTick(NotesScreen::open)))
        ));
    }

    private static int showUsage() {
        sendClientMessage("§6[Cassiopea] §fUsage:");
        sendClientMessage("§b/ai settings §f- choose the AI model, API keys and system prompt");
        sendClientMessage("§b/ai notes §f- open your notes");
        return Command.SINGLE_SUCCESS;
    }

    // The chat screen closes itself right after a command runs, so a screen opens on the next tick
    private static int openOnNextTick(Runnable openScreen) {
        class_310.method_1551().method_18858(openScreen);
        return Command.SINGLE_SUCCESS;
    }

    private static void sendClientMessage(String message) {
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1705 != null) {
            client.field_1705.method_1743().method_1812(class_2561.method_43470(message));
        }
    }
}
