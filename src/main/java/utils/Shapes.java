/*
 * Filled marker shapes drawn centred on a point in a given colour, with each constant supplying
 * its own drawShape through a Graphics fill call. All sizes come from two shared static fields: a
 * width of 10 pixels, and a height of 5 for the flat shapes.
 */
package utils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public enum Shapes {
    OVAL {
        @Override
        public void drawShape(Graphics g, Point point, Color color) {
            g.setColor(color);
            // Integer halving places the 10 by 5 box: for point (20,20) it starts at (15,18).
            g.fillOval(point.x - shapeSize / 2, point.y - shapeSizeHalf / 2,
                    shapeSize, shapeSizeHalf);
        }
    },
    CIRCLE {
        @Override
        public void drawShape(Graphics g, Point point, Color color) {
            g.setColor(color);
            g.fillOval(point.x - shapeSize / 2, point.y - shapeSize / 2,
                    shapeSize, shapeSize);
        }
    },
    SQUARE {
        @Override
        public void drawShape(Graphics g, Point point, Color color) {
            g.setColor(color);
            g.fillRect(point.x - shapeSize / 2, point.y - shapeSize / 2,
                    shapeSize, shapeSize);
        }
    },
    RECTANGLE {
        @Override
        public void drawShape(Graphics g, Point point, Color color) {
            g.setColor(color);
            g.fillRect(point.x - shapeSize / 2, point.y - shapeSizeHalf / 2,
                    shapeSize, shapeSizeHalf);
        }
    },
    TRIANGLE {
        @Override
        public void drawShape(Graphics g, Point point, Color color) {
            g.setColor(color);
            // Apex at the top centre with the base below: for point (20,20) the vertices are
            // (15,22), (20,18) and (25,22).
            g.fillPolygon(new int[] {point.x - shapeSize / 2, point.x, point.x + shapeSize / 2},
                    new int[] {point.y + shapeSizeHalf / 2, point.y - shapeSizeHalf / 2, point.y + shapeSizeHalf / 2}, 3);
        }
    };
    private static int shapeSize = 10;
    /**
     * Fixed at class load as 10 / 2 = 5, the height of OVAL, RECTANGLE and TRIANGLE.
     */
    private static int shapeSizeHalf = shapeSize / 2;

    public abstract void drawShape(Graphics g, Point point, Color color);
}
