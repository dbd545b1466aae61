// Stand-in host: does Fabric Loader's and Minecraft's part of running this mod, and no more.
// It creates the client, calls each "client" entrypoint named in fabric.mod.json, fires the
// command registration, CLIENT_STARTED and JOIN (entering a world with a small fixed state), then
// takes each line of standard input as a player's input (see README), runs the client's queued
// tasks and renders the open screen.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.*;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Unlike Fabric Loader, nothing is remapped or woven here: classes load as they are, and Mixin
 * handlers run only where this host calls them by reflection, which happens just for the
 * screenshot write.
 */
public final class StandInHost {
    private final class_310 client = new class_310();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource commandSource = new FabricClientCommandSource() { };
    private JsonObject modJson;

    /** Arguments: optionally --ai-stand-in PORT, to start the AI stand-in server beside the host. */
    public static void main(String[] args) throws Exception {
        AiStandInServer aiServer = args.length > 1 && args[0].equals("--ai-stand-in") ? new AiStandInServer(Integer.parseInt(args[1])) : null;
        StandInHost host = new StandInHost();
        host.start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            host.input(line);
        }
        if (aiServer != null) {
            aiServer.stop();
        }
    }

    public class_310 client() { return client; }

    public void start() throws Exception {
        modJson = readJson("fabric.mod.json");
        for (JsonElement entrypoint : modJson.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            // Each entry is read only as a plain class-name string. Fabric Loader also accepts an
            // object with an adapter and a value, which getAsString rejects here.
            Class<?> type = Class.forName(entrypoint.getAsString());
            ((ClientModInitializer) type.getConstructor().newInstance()).onInitializeClient();
        }
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() { });
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        join();
    }

    /** Enters the stand-in world, as joining a server does, and fires JOIN. */
    public void join() {
        class_6880<class_1959> plains = new class_6880.class_6883<>(new class_5321<>(new class_2960("plains")), new class_1959());
        class_269 scoreboard = new class_269(new class_266(class_2561.method_43470("Stats")),
                new class_9011("Diamonds", 3), new class_9011("Kills", 12), new class_9011("Deaths", 1));
        class_638 world = new class_638(new class_5321<>(new class_2960("overworld")), 6000, true, false, plains, scoreboard);

        class_746 player = new class_746(world, "Steve", 100.5, 64, -20.5, 18.0f, new class_1702(17, 3.5f));
        player.field_7520 = 12;
        player.field_7510 = 0.45f;
        class_1799 pickaxe = new class_1799(new class_1792("diamond_pickaxe", "Diamond Pickaxe"), 1);
        player.method_31548().setStack(0, pickaxe);
        player.method_31548().setStack(1, new class_1799(new class_1792("cooked_beef", "Steak"), 23));
        player.method_31548().setStack(2, new class_1799(new class_1792("torch", "Torch"), 64));
        player.equip(class_1304.field_6173, pickaxe);
        player.equip(class_1304.field_6169, new class_1799(new class_1792("iron_helmet", "Iron Helmet"), 1));
        player.equip(class_1304.field_6174, new class_1799(new class_1792("iron_chestplate", "Iron Chestplate"), 1));
        player.equip(class_1304.field_6166, new class_1799(new class_1792("leather_boots", "Leather Boots"), 1));
        player.addEffect(new class_1293(new class_6880.class_6883<>(new class_5321<>(new class_2960("speed")), new class_1291()), 600, 1));
        world.addEntity(player);

        world.addEntity(new class_1309(new class_1299<>("Zombie"), world, 105.5, 64, -20.5, 20.0f, 20.0f));
        class_1309 wolf = new class_1309(new class_1299<>("Wolf"), world, 98.5, 64, -18.5, 8.0f, 8.0f);
        wolf.setCustomName(class_2561.method_43470("Rex"));
        world.addEntity(wolf);

        client.field_1687 = world;
        client.field_1724 = player;
        client.field_1761 = new class_636(class_1934.field_9215);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), new PacketSender() { }, client);
        client.runTasks();
    }

    /** One line of a player's input, then the queued tasks and the open screen. */
    public void input(String line) throws Exception {
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        class_437 screen = client.field_1755;
        if (words[0].startsWith("/")) {
            runCommand(line.trim().substring(1));
        } else if (words[0].equals("wait")) {
            long end = System.nanoTime() + (long) (Double.parseDouble(rest) * 1e9);
            do {
                client.runTasks();
                Thread.sleep(10);
            } while (System.nanoTime() < end);
        } else if (words[0].equals("screenshot")) {
            screenshot();
        } else if (words[0].isEmpty()) {
            return;
        } else if (screen == null) {
            System.out.println("[host] no screen is open for: " + line);
        } else if (words[0].equals("click")) {
            click(screen, rest);
        } else if (words[0].equals("type")) {
            rest.chars().forEach(chr -> screen.method_25400((char) chr, 0));
        } else if (words[0].equals("key")) {
            String[] keys = rest.split(" ");
            screen.method_25404(Integer.parseInt(keys[0]), 0, keys.length > 1 ? Integer.parseInt(keys[1]) : 0);
        } else if (words[0].equals("scroll")) {
            screen.method_25401(class_310.WINDOW_WIDTH / 2.0, class_310.WINDOW_HEIGHT / 2.0, 0, Double.parseDouble(rest));
        } else {
            System.out.println("[host] unknown input: " + line);
        }
        client.runTasks();
        if (client.field_1755 != null) {
            System.out.println("[screen]");
            client.field_1755.method_25394(new class_332(), 0, 0, 0f);
        }
    }

    /** F2: the game writes the screenshot on its IO thread, where Fabric's Mixin has put the mods' injections. */
    private void screenshot() throws Exception {
        // A fixed two-colour 32 by 18 picture takes the place of the rendered frame that the game
        // captures.
        BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 18; y++) {
                image.setRGB(x, y, y < 10 ? 0x78A7FF : 0x5D9B3A);
            }
        }
        class_1011 nativeImage = new class_1011(image);
        File file = new File("screenshots", System.currentTimeMillis() + ".png");
        Consumer<class_2561> messageReceiver = message -> client.execute(() -> client.field_1705.method_1743().method_1812(message));
        // The game hands this write to its IO executor and carries on. Here a new thread does the
        // write and the host blocks until it and the injected handlers finish, so any chat message
        // they queue through execute shows up at the next runTasks.
        FutureTask<Object> write = new FutureTask<>(() -> {
            class_318.method_1661(nativeImage, file, messageReceiver);
            return injectAtReturn("method_1661", nativeImage, file, messageReceiver);
        });
        new Thread(write).start();
        write.get();
    }

    /** Fabric's Mixin, for an injection at the return of a static method: calls each @Inject handler for it of the mixins that fabric.mod.json names. */
    private Object injectAtReturn(String method, Object... args) throws Exception {
        for (JsonElement configName : modJson.getAsJsonArray("mixins")) {
            JsonObject config = readJson(configName.getAsString());
            for (JsonElement mixin : config.getAsJsonArray("client")) {
                for (Method handler : Class.forName(config.get("package").getAsString() + "." + mixin.getAsString()).getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    if (inject != null && Arrays.asList(inject.method()).contains(method)) {
                        Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
                        handlerArgs[args.length] = new CallbackInfo(method, inject.cancellable());
                        handler.setAccessible(true);
                        handler.invoke(null, handlerArgs);
                    }
                }
            }
        }
        return null;
    }

    private void runCommand(String command) {
        try {
            dispatcher.execute(command, commandSource);
        } catch (CommandSyntaxException e) { client.field_1705.method_1743().method_1812(class_2561.method_43470("§c" + e.getMessage())); }
    }

    private void click(class_437 screen, String label) {
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_339 widget && widget.method_25369().getString().startsWith(label)) {
                screen.method_25402(widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0, 0);
                return;
            }
        }
        System.out.println("[host] nothing to click starts with: " + label);
    }

    private static JsonObject readJson(String resource) throws IOException {
        try (InputStream in = StandInHost.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException(resource + " is not on the classpath");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
