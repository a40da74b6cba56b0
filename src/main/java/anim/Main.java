/*
 * Shows a picture in a Swing window, fades it up to white, then fades from white down to a second
 * picture. Pixels are edited in place in the shared static image `im`, which the panel paints.
 * Each fade runs on its own worker thread: every 100 ms it makes one pass over all pixels and
 * raises a volatile flag once its pass counter passes 255. `main` busy-loops calling repaint until
 * that flag is set, joins the first worker, then loads the second picture. It caches that
 * picture's channels before starting the second fade.
 */
package anim;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Main extends JFrame {
    /**
     * `im` is the only image painted; `main` swaps it from the first picture to the second once
     * the first fade is over.
     */
    static BufferedImage im, im2;
    static DrawPanel d;
    /**
     * These are the stop flags written by the worker threads and polled by `main`.
     */
    static volatile int flajok = 0;
    static volatile int flajok2 = 0;
    int flag = 0;
    /**
     * Each counter is incremented once per completed pass over the image, not once per pixel.
     */
    static int passes = 0;
    static int passes2 = 0;
    static Thread myThread;
    /**
     * These are indexed as [column][row] and sized to the second image when main caches it.
     */
    static int x[][];
    static int y[][];
    static int z[][];
    /**
     * Each construction overwrites the static `d`, so the panel that workers and `main` touch
     * belongs to the most recently built frame.
     */
    public Main() {
        setSize(500, 500);
        d = new DrawPanel();
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		add(d);
        d.setBackground(Color.WHITE);
    }
    public class DrawPanel extends JPanel {
        @Override
		public void paintComponent(Graphics g) {
            super.paintComponent(g);
            // The image is drawn unscaled with its corner at (100,100), so whatever the workers
            // have written so far appears on the next repaint.
            g.drawImage(im,100,100,null);
        }
    }
    public static void period() { // первый кадр
        // Each iteration sleeps 100 ms, then adds 1 to every channel, clamped at 255. A channel at
        // 200 turns white after 55 passes; one at 0 needs 255 passes.
        myThread = new Thread(new Runnable() {
            public void run() {
            while(flajok == 0) {
                try {
                    Thread.sleep(100);

                    try {
                        for (int i = 0; i < im.getWidth(); i++) {
                            for (int j = 0; j < im.getHeight(); j++) {
                                // Only the first three bands are read into the fresh array, as
                                // red, green and blue.
                                int[] rgb = im.getRaster().getPixel(i, j, new int[3]);
                                rgb[0] = rgb[0] + 1;
                                if (rgb[0] > 255) {
                                    rgb[0] = 255;
                                }
                                rgb[1] = rgb[1] + 1;
                                if (rgb[1] > 255) {
                                    rgb[1] = 255;
                                }
                                rgb[2] = rgb[2] + 1;
                                if (rgb[2] > 255) {
                                    rgb[2] = 255;
                                }
                                // `new Color(r,g,b)` is fully opaque and rejects values outside 0
                                // to 255, which is why the clamps come first.
                                im.setRGB(i, j, new Color(rgb[0], rgb[1], rgb[2]).getRGB());
                                // passes is the static counter, and it
                                // only advances once per full pass, so this stop condition is
                                // reached after roughly 256 passes of about 100 ms each.
                                if (passes > 255) {
                                    flajok = 1;
                                }
                            }
                        }
                        passes++;
                    } catch (Exception e) {
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            }}, "th");
        myThread.start();
    }

    public static void period2() { // второй кадр
        d.setVisible(false);
        // This thread runs the same 100 ms cycle as the first worker, but subtracts instead of
        // adds. The cached x, y and z values act as per-pixel floors.
        Thread myThread2 = new Thread(new Runnable() {
            public void run() {
                while(flajok2 == 0) {
                    try {
                        Thread.sleep(100);

                        try {
                            for (int i = 0; i < im.getWidth(); i++) {
                                for (int j = 0; j < im.getHeight(); j++) {
                                    int[] rgb = im.getRaster().getPixel(i, j, new int[3]);
                                    // On the first pass, while passes2 is still 0, every pixel starts
                                    // from white. Later passes subtract 1 per channel but never go
                                    // below the cached value, so the image fades from white down
                                    // to the second picture.
                                    if(passes2 == 0){
                                    rgb[0] = 255;
                                    rgb[1] = 255;
                                    rgb[2] = 255;}
                                    // For example, a cached red of 40 starts at 255 and reads 254
                                    // after the first pass. It then falls by one per pass until it
                                    // reaches 40 and stays there.
                                    rgb[0] = rgb[0] - 1;
                                    if (rgb[0] < x[i][j]) {
                                        rgb[0] = x[i][j];
                                    }
                                    rgb[1] = rgb[1] - 1;
                                    if (rgb[1] < y[i][j]) {
                                        rgb[1] = y[i][j];
                                    }
                                    rgb[2] = rgb[2] - 1;
                                    if (rgb[2] < z[i][j]) {
                                        rgb[2] = z[i][j];
                                    }
                                    // This re-shows the panel that was hidden when `period2`
                                    // began. It is called for every pixel written.
                                    d.setVisible(true);
                                    im.setRGB(i, j, new Color(rgb[0], rgb[1], rgb[2]).getRGB());
                                    if (passes2 > 255) {
                                        flajok2 = 1;
                                    }
                                }
                            }
                            passes2++;
                        } catch (Exception e) {
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }}, "th2");
        myThread2.start();
    }
    public static void main(String[] str) throws IOException, InterruptedException {
        // This frame is never made visible. Its panel reference is replaced in `d` when the second
        // frame is constructed below.
        new Main();
        try {
            im = ImageIO.read(new File("img/1.jpg"));
            if (im == null) {
                throw new IOException("No reader decodes img/1.jpg");
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }
        Main window = new Main();
        window.setVisible(true);
        period(); // первый кадр
        // This busy loop keeps repainting until the worker sets flajok, which is volatile so that
        // this thread sees that change.
        while(flajok == 0) {
                d.revalidate();
                d.repaint();
        }
        d.setVisible(false);
        myThread.join(); // "th" ends the pass that set flajok before im is replaced
        d.setVisible(false);
        try {
            d.setVisible(false);
            im = ImageIO.read(new File("2.jpg"));
            if (im == null) {
                throw new IOException("No reader decodes 2.jpg");
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }
        // The floors must be filled before `period2` starts, because the second worker reads them
        // on its first pass. They are indexed by the second image's own width and height.
        x = new int[im.getWidth()][im.getHeight()];
        y = new int[im.getWidth()][im.getHeight()];
        z = new int[im.getWidth()][im.getHeight()];
        for (int i = 0; i < im.getWidth(); i++) {
            for (int j = 0; j < im.getHeight(); j++) {
                int[] rgb = im.getRaster().getPixel(i, j, new int[3]);
                x[i][j] = rgb[0]; //кэшируем
                y[i][j] = rgb[1];
                z[i][j] = rgb[2];
            }
        }
        period2(); // второй кадр
        d.setBackground(Color.WHITE);
        // `main` keeps forcing repaints until the second worker raises `flajok2`, and then
        // returns.
        while(flajok2 == 0) {
            d.revalidate();
            d.repaint();
        }
    }
}
