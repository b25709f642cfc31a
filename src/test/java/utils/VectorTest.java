package utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class VectorTest {

    private static Vector v(double... c) {
        return new Vector(c, c.length);
    }

    @Test
    void outerProductPrintsAsMatrix() {
        Matrix m = Vector.outerProduct(v(1, 2), v(3, 4, 5));
        assertArrayEquals(new String[] {"3.0 4.0 5.0 ", "6.0 8.0 10.0 "}, m.toString().split("\\R"));
    }

    @Test
    void mainPrintsTheResultingMatrix() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            Vector.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(buf.toString().contains("Resulting Matrix"));
    }

    @Test
    void reflection() {
        Vector r = v(1, -1).reflected(v(0, 1));
        assertEquals(1.0, r.component(0));
        assertEquals(1.0, r.component(1));
        Vector sameHalf = v(1, 1);
        assertSame(sameHalf, sameHalf.reflected(v(0, 1)));
    }

    @Test
    void radiusImpactParam() {
        assertEquals(3.0, v(5, 0).radiusImpactParam(v(-1, 0), 2));
        assertEquals(-1.0, v(5, 0).radiusImpactParam(v(0, 1), 2)); // sideways is not toward the centre
        assertEquals(Double.NEGATIVE_INFINITY, v(5, 5).radiusImpactParam(v(-1, 0), 2));
    }

    @Test
    void differentDimensionsRefused() {
        assertThrows(VectorDimensionError.class, () -> v(1, 2).add(v(1, 2, 3)));
    }
}
