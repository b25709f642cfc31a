package utils;

/**
 * Matrix of rows x cols cells, all zero at first.
 */
public class Matrix {
    private final double[][] data;

    public Matrix(int rows, int cols) {
        data = new double[rows][cols];
    }

    public void setCell(int row, int col, double value) {
        data[row][col] = value;
    }

    /**
     * One line a row, each cell followed by a space, as Vector prints its components.
     */
    @Override
    public String toString() {
        String result = "";
        for (double[] row : data) {
            for (double cell : row) {
                result += cell + " ";
            }
            result += "\n";
        }
        return result;
    }
}
