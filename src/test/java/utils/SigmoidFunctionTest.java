/*
 * Checks that SigmoidFunction's inverse undoes the sigmoid, that the FunctionType constants give
 * the same values, and what main prints. System.out is captured while main runs.
 */
package utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class SigmoidFunctionTest {

    @Test
    void sigmoidAndItsInverses() {
        assertEquals(0.5, SigmoidFunction.getSigmoid(0));
        for (double x : new double[] {-2.5, 1.3}) {
            // Checks a round trip at a negative and a positive point, to within 1e-9.
            assertEquals(x, SigmoidFunction.getInverseSigmoid(SigmoidFunction.getSigmoid(x)), 1e-9);
            assertEquals(x, FunctionType.INV_SHIFT_SIG.f(FunctionType.SHIFTED_SIGMOID.f(x)), 1e-9);
            assertEquals(SigmoidFunction.getSigmoid(x), FunctionType.SIGMOID.f(x));
        }
        assertEquals(SigmoidFunction.getInverseSigmoid(0.7), FunctionType.INVERSE_SIGMOID.f(0.7));
    }

    @Test
    void mainPrintsTheTable() {
        // Keeps the real stream so the finally block can restore it even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            SigmoidFunction.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String s = buf.toString();
        // Only fixed parts of the text are matched, so the exact numbers main prints are not tied
        // down.
        assertTrue(s.startsWith("Sigmoid test") && s.contains("0.0: 0.5\tinversion: ")
                && s.contains("Other test cases:"), s);
    }
}
