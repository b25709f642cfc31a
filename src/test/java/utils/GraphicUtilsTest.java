/*
 * Checks the drawing helpers against pixels read back from one 40 by 40 RGB image that every test
 * draws on through the same Graphics. The tests cover where Shapes paints around a point, how wide
 * drawThickLine paints, how saveComponentAsJPEG writes a panel to disk, and how formatDouble
 * rounds.
 */
package utils;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GraphicUtilsTest {

    /**
     * A new BufferedImage starts with every pixel zero (black), so any painted pixel reads as
     * non-zero.
     */
    private final BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
    private final Graphics g = img.getGraphics();

    /**
     * Masks off the top byte so only the RGB part is compared with pure red.
     */
    private boolean red(int x, int y) {
        return (img.getRGB(x, y) & 0xFFFFFF) == 0xFF0000;
    }

    @Test
    void shapesAreCentredOnThePoint() {
        Shapes.CIRCLE.drawShape(g, new Point(20, 20), Color.RED);
        assertTrue(red(20, 20));
        assertFalse(red(26, 20));
        // Wipes the image between shapes, so the next checks see only the next shape.
        g.clearRect(0, 0, 40, 40);
        Shapes.RECTANGLE.drawShape(g, new Point(20, 20), Color.RED);
        // x 15..24, y 18..22
        assertTrue(red(15, 18) && red(24, 22));
        // One pixel past each edge stays unpainted, which pins the rectangle to 10 by 5 pixels
        // centred on (20,20).
        assertFalse(red(14, 20) || red(25, 20) || red(20, 17) || red(20, 23));
        g.clearRect(0, 0, 40, 40);
        Shapes.TRIANGLE.drawShape(g, new Point(20, 20), Color.RED);
        // apex (20,18), base (15,22) to (25,22): the rectangle's top corners stay empty
        assertTrue(red(20, 19) && red(16, 21));
        // The triangle fits inside the rectangle's box but leaves its two top corners unpainted.
        assertFalse(red(15, 18) || red(24, 18));
    }

    @Test
    void thickLineSpreadsTwoEachSide() {
        // Width 5 around x=20 should cover x 18 to 22; y=10 lies inside the line's span of 5 to
        // 30.
        GraphicUtils.drawThickLine(g, 20, 5, 20, 30, 5, Color.WHITE);
        for (int x = 18; x <= 22; x++) {
            assertNotEquals(0, img.getRGB(x, 10) & 0xFFFFFF);
        }
        // The pixels just outside that band stay black.
        assertEquals(0, img.getRGB(17, 10) & 0xFFFFFF);
        assertEquals(0, img.getRGB(23, 10) & 0xFFFFFF);
    }

    @Test
    void savesComponentAsJpeg(@TempDir Path dir) throws Exception {
        JPanel panel = new JPanel();
        panel.setSize(40, 30);
        panel.setBackground(Color.BLUE);
        // The name has no extension; the test reads back name plus ".jpg".
        String name = dir.resolve("panel").toString();
        GraphicUtils.saveComponentAsJPEG(panel, name);
        BufferedImage read = ImageIO.read(new File(name + ".jpg"));
        assertEquals(40, read.getWidth());
        assertEquals(30, read.getHeight());
        Color c = new Color(read.getRGB(20, 15));
        // JPEG is lossy, so the blue is checked against thresholds, not for an exact match.
        assertTrue(c.getBlue() > 200 && c.getRed() < 50, c.toString());
    }

    @Test
    void formatKeepsTwoFractionDigits() {
        // 1234.5678 rounds to end in "57", and the character three from the end must be the
        // decimal separator, whichever symbol the locale uses.
        String s = GraphicUtils.formatDouble(1234.5678);
        assertTrue(s.endsWith("57") && !Character.isDigit(s.charAt(s.length() - 3)), s);
    }
}
