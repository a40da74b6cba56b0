/*
 * Loads img/1.jpg into the shared static Main.im, runs Main.period, waits for Main.myThread to
 * finish, then requires every pixel to be pure white.
 */
package anim;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

public class FirstFrameTest {
    @Test
    @Timeout(90)
    public void periodBrightensTheFirstPictureToWhite() throws Exception {
        Main.im = ImageIO.read(new File("img/1.jpg"));
        Main.period();
        Main.myThread.join();
        for (int i = 0; i < Main.im.getWidth(); i++) {
            for (int j = 0; j < Main.im.getHeight(); j++) {
                // Masking with 0xFFFFFF drops the alpha byte, so only red, green and blue must
                // equal white.
                assertEquals(0xFFFFFF, Main.im.getRGB(i, j) & 0xFFFFFF, "pixel " + i + "," + j);
            }
        }
    }
}
