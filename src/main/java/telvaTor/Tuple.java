package telvaTor;

/**
 * A pair of whole numbers, such as the bounds of a range.
 */
public class Tuple {
    public int a;
    public int b;

    public Tuple(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
