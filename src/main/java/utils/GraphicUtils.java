/*
 * Static AWT helpers that save a component's painted image as a JPEG file, draw lines of a given
 * thickness by stacking one-pixel lines offset sideways, format doubles to at most two decimals,
 * and draw text rotated about a point. They share no state except the single DecimalFormat.
 */
package utils;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public final class GraphicUtils {
    private static DecimalFormat format = new DecimalFormat();

    public static void saveComponentAsJPEG(Component myComponent, String filename) {
        Dimension size = myComponent.getSize();
        BufferedImage myImage =
                new BufferedImage(size.width, size.height,
                        BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = myImage.createGraphics();
        // Paints into an off-screen image sized from getSize, so the component must already have
        // its final size.
        myComponent.paint(g2);
        // The name gets ".jpg" appended; any write failure is printed to standard output, not
        // thrown.
        try (OutputStream out = new FileOutputStream(filename+".jpg")) {
            JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
            encoder.encode(myImage);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public static void drawThickLine(Graphics g, int x1, int y1, int x2, int y2, int thickness, Color c) {
        int diff = 0;
        if (thickness == 0) {
            return;
        }
        // Thickness 1 draws in a brighter colour; thickness 2 draws the plain colour twice, one
        // pixel apart horizontally.
        if (thickness == 1) {
            g.setColor(c.brighter());
            g.drawLine(x1, y1, x2, y2);
            return;
        }
        if (thickness == 2) {
            g.setColor(c);
            g.drawLine(x1, y1, x2, y2);
            g.drawLine(x1 + 1, y1, x2 + 1, y2);
            return;
        }
        diff = 1;
        g.setColor(c.darker());
        // Thickness 4 in a darker colour: (4-1)/2 = 1 line at +1, the centre line, then 4/2 = 2
        // lines at -1 and -2, four in all.
        for (int i = 0; i < (thickness - 1) / 2; i++) {
            g.drawLine(x1 + diff + i, y1, x2 + diff + i, y2);
        }
        g.drawLine(x1, y1, x2, y2);
        diff = -1;
        for (int i = 0; i < thickness / 2; i++) {
            g.drawLine(x1 + diff - i, y1, x2 + diff - i, y2);
        }
    }

    public static String formatDouble(double number) {
        format.setMaximumFractionDigits(2);
        return (format.format(number));
    }

    public static void drawLabel(Graphics2D g, String name, double rotation, Point place) {
        // Only angles above 2π are wrapped; negative angles fall into the first offset band.
        if (rotation > 2*Math.PI)
            rotation %= 2*Math.PI;
        int translationX = 0;
        int translationY = 0;

        if (rotation < 2*Math.PI/3) {
            translationX = 3;
            translationY = 4;
        } else if (rotation < Math.PI) {
            translationX = 5;
            translationY = 7;
        } else {
            translationX = -3;
            translationY = -7;
        }
        int x = place.x;
        int y = place.y;
        // Translate then rotate, draw at the origin, then undo both, leaving the transform
        // unchanged for later drawing.
        g.translate(x + translationX, y - translationY);
        g.rotate(-rotation);
        g.drawString(name, 0, 0);
        g.rotate(rotation);
        g.translate(-x - translationX, -y + translationY);
    }
}
