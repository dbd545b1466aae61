// Stand-in for Minecraft 1.21.5's class_318 (ScreenshotRecorder): method_1661 writes a taken screenshot to its file
// and reports it, as the game does on its IO thread.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

public class class_318 {
    public static void method_1661(class_1011 image, File screenshotFile, Consumer<class_2561> messageReceiver) {
        try {
            image.writeTo(screenshotFile);
            messageReceiver.accept(class_2561.method_43470("Saved screenshot as " + screenshotFile.getName()));
        } catch (IOException e) {
            messageReceiver.accept(class_2561.method_43470("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
