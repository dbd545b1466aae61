// Stand-in for Minecraft 1.21.5's class_310 (MinecraftClient): the one client, its chat, player, world and screen.
// Tasks handed to it run on the host's thread, as the game runs them on its render thread:
// execute runs at once when called there and queues otherwise, method_18858 always queues,
// and the stand-in host runs the queue (runTasks) after each input.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class class_310 implements Executor {
    public static final int WINDOW_WIDTH = 854;
    public static final int WINDOW_HEIGHT = 480;
    private static class_310 instance;

    public final class_329 field_1705 = new class_329();
    public final class_327 field_1772 = new class_327();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_636 field_1761;
    public class_437 field_1755;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    /**
     * A null screen just closes here; the game opens the title screen when no world is loaded.
     */
    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, WINDOW_WIDTH, WINDOW_HEIGHT);
        }
    }

    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    public void method_18858(Runnable task) { tasks.add(task); }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
