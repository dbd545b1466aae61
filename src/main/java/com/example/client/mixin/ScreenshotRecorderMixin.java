/*
 * Injects at each return of method_1661 in class_318 and hands its screenshotFile argument to
 * ScreenshotHandler.handleScreenshotSaved.
 */
package com.example.client.mixin;

import java.io.File;
import java.util.function.Consumer;

import com.example.client.ScreenshotHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_318;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_318.class)
public class ScreenshotRecorderMixin {
    // The game writes the screenshot on another thread; the handler posts to chat on the client thread
    @Inject(method = "method_1661", at = @At("RETURN"))
    private static void cassiopea$onScreenshotSaved(class_1011 image, File screenshotFile, Consumer<class_2561> messageReceiver, CallbackInfo ci) {
        // A method_1661 that ends by throwing reaches no RETURN point, so the handler is not
        // queued.
        class_310.method_1551().execute(() -> ScreenshotHandler.handleScreenshotSaved(screenshotFile));
    }
}
