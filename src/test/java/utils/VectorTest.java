/*
 * Checks the outer product and its printed form, main's printout, reflection, the impact-distance
 * method and the dimension check on Vector.
 */
package utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class VectorTest {

    /**
     * Takes the dimension from the number of components given.
     */
    private static Vector v(double... c) {
        return new Vector(c, c.length);
    }

    @Test
    void outerProductPrintsAsMatrix() {
        Matrix m = Vector.outerProduct(v(1, 2), v(3, 4, 5));
        // Rows 1×(3,4,5) and 2×(3,4,5), each ending in a space; \R splits on any line break.
        assertArrayEquals(new String[] {"3.0 4.0 5.0 ", "6.0 8.0 10.0 "}, m.toString().split("\\R"));
    }

    @Test
    void mainPrintsTheOuterProductOfItsVectors() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            Vector.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = buf.toString().split("\\R");
        assertEquals("V1:", lines[0]);
        assertEquals("V2:", lines[2]);
        assertEquals("Resulting Matrix:", lines[4]);
        String[] v1 = lines[1].trim().split(" "), v2 = lines[3].trim().split(" ");
        // Two labels and two vector lines, a third label, then one row per component of V1, which
        // makes five rows here.
        assertEquals(5 + 5, lines.length);
        for (int i = 0; i < v1.length; i++) {
            String[] row = lines[5 + i].trim().split(" ");
            assertEquals(v2.length, row.length);
            for (int j = 0; j < v2.length; j++) {
                assertEquals(Double.parseDouble(v1[i]) * Double.parseDouble(v2[j]), Double.parseDouble(row[j]));
            }
        }
    }

    @Test
    void reflection() {
        // Moving against the normal (0,1), the vector (1,-1) comes back as (1,1).
        Vector r = v(1, -1).reflected(v(0, 1));
        assertEquals(1.0, r.component(0));
        assertEquals(1.0, r.component(1));
        Vector sameHalf = v(1, 1);
        // A vector already moving with the normal is returned as the same object.
        assertSame(sameHalf, sameHalf.reflected(v(0, 1)));
    }

    @Test
    void radiusImpactParam() {
        // These values fit a circle of radius 2 about the origin: from (5,0) heading toward it,
        // the edge is 3 away.
        assertEquals(3.0, v(5, 0).radiusImpactParam(v(-1, 0), 2));
        assertEquals(3.0, v(1, 0).radiusImpactParam(v(-1, 0), 2)); // from inside, the far side
        assertEquals(-1.0, v(5, 0).radiusImpactParam(v(0, 1), 2)); // sideways is not toward the centre
        // The line y=5 never meets the circle, so the result is negative infinity.
        assertEquals(Double.NEGATIVE_INFINITY, v(5, 5).radiusImpactParam(v(-1, 0), 2));
    }

    @Test
    void differentDimensionsRefused() {
        // Adding vectors with 2 and 3 components throws VectorDimensionError.
        assertThrows(VectorDimensionError.class, () -> v(1, 2).add(v(1, 2, 3)));
    }
}
