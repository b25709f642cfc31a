package utils;

/**
 * Thrown when two vectors of different dimensions are combined.
 */
public class VectorDimensionError extends RuntimeException {

    public VectorDimensionError(Vector v1, Vector v2) {
        super("Vector dimensions differ: " + v1.size() + " and " + v2.size());
    }
}
