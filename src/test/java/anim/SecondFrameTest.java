/*
 * Runs Main.main with no arguments, then requires the shared static Main.im to match 2.jpg pixel
 * by pixel, ignoring alpha.
 */
package anim;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

public class SecondFrameTest {
    @Test
    @Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    public void mainEndsOnTheSecondPicture() throws Exception {
        Main.main(new String[0]);
        BufferedImage expected = ImageIO.read(new File("2.jpg"));
        // Bounds come from the expected image, so Main.im must be at least as large or getRGB
        // throws.
        for (int i = 0; i < expected.getWidth(); i++) {
            for (int j = 0; j < expected.getHeight(); j++) {
                assertEquals(expected.getRGB(i, j) & 0xFFFFFF, Main.im.getRGB(i, j) & 0xFFFFFF, "pixel " + i + "," + j);
            }
        }
    }
}
