// Stand-in for Minecraft 1.21.5's class_1011 (NativeImage): an image the stand-in host makes; writeTo writes it as PNG.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

public class class_1011 {
    private final BufferedImage image;

    public class_1011(BufferedImage image) {
        this.image = image;
    }

    void writeTo(File file) throws IOException {
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }
}
