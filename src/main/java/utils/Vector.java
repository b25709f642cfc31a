package utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Vector class. Holds vector components as array.
 */
public class Vector implements Serializable {
    /**
     * Vector data (components).
     */
    private double[] data;
    /**
     * Vector size (dimension).
     */
    private int size = 0;

    /**
     * Reserves memory for size components and sets them to zero.
     * @param size number of vector components.
     */
    public Vector(int size) {
        data = new double[size];
        for (int i = 0; i < size; i++) {
            data[i] = 0;
        }
        this.size = size;
    }

    /**
     * Initializes this vector with the components specified in data
     * argument.
     * @param data Vector components sometimes called a direction.
     * @param size Number of components.
     */
    public Vector(double[] data, int size) {
        // The array is kept, not copied, so later writes to it show here. size() reads
        // data.length, while outerProduct reads the size field.
        this.data = data;
        this.size = size;
    }

    /**
     * Initializes this vector with the components specified in data
     * argument.
     * @param data Vector components sometimes called a direction.
     * @param size Number of components.
     */
    public Vector(int[] data, int size) {
        // Only the first size entries are copied, and a shorter array throws
        // ArrayIndexOutOfBoundsException.
        this.data = new double[size];
        for (int i = 0; i < size; i++)
            this.data[i]=data[i];
        this.size = size;
    }

    /**
     * Used by sort. A null element fails when unboxed.
     */
    private Vector(List<Double> list) {
        size = list.size();
        data = new double[size];
        int i=0;
        for (Double d: list)
            data[i++] = d;
    }

    /**
     * Assign v2 components into this vector. Throw exception if
     * dimensions are not equal.
     * @param v2 source vector
     */
    public Vector assign(Vector v2) {
        // Copies in place and returns this for chaining, unlike add, subtract and mult, which
        // return new vectors.
        if (this.size() != v2.size())
            throw new VectorDimensionError(this, v2);
        for (int i = 0; i < this.size(); i ++) {
            setComponent(i, v2.component(i));
        }
        return this;
    }

    /**
     * Get vector size.
     */
    public int size() {
        return data.length;
    }

    /**
     * Retrieve value of i-th component.
     */
    public double component(int i) {
        return data[i];
    }

    /**
     * Set value of i-th component.
     */
    public void setComponent(int i, double value) {
        data[i] = value;
    }

    public Vector add(Vector v2) throws VectorDimensionError {
        if (this.size() != v2.size()) {
            throw new VectorDimensionError(this, v2);
        }
        Vector result = new Vector(this.size());
        for (int i = 0; i < this.size(); i++) {
            result.setComponent(i ,this.component(i) + v2.component(i));
        }
        return result;
    }

    public static Vector add(Vector v1, Vector v2) {
        return v1.add(v2);
    }

    public Vector subtract(Vector v2) throws VectorDimensionError {
        if (this.size() != v2.size())
            throw new VectorDimensionError(this, v2);
        Vector result = new Vector(this.size());
        for (int i = 0; i < this.size(); i++)
            result.setComponent(i, this.component(i) - v2.component(i));

        return result;
    }

    public static Vector subtract(Vector v1, Vector v2) {
        return v1.subtract(v2);
    }

    /**
     * Multiply vector by a scalar.
     */
    public Vector mult(double a) {
        Vector result = new Vector(this.size());
        for (int i = 0; i < this.size(); i++)
            result.setComponent(i, this.component(i) * a);
        return result;
    }

    public static Vector mult(Vector v, double a) {
        return v.mult(a);
    }

    public double dotProduct(Vector v2) throws VectorDimensionError {
        if (this.size() != v2.size())
            throw new VectorDimensionError(this, v2);
        double result = 0;
        for (int i = 0; i < this.size(); i++)
            result += this.component(i) * v2.component(i);
        return result;
    }

    /**
     * (x1,x2,...,xn) \cross (y1,...,ym) = [xi*yj]_{1..n,1..m}
     * @param v2 second vector
     * @return matrix of size n x m
     */
    public Matrix outerProduct(Vector v2) {
        // No size check here: an n-vector and an m-vector give an n x m matrix, as main shows with
        // 5 and 7.
        Matrix result = new Matrix(size, v2.size);
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < v2.size; j++) {
                result.setCell(i, j, this.component(i)*v2.component(j));
            }
        }
        return result;
    }

    public static Matrix outerProduct(Vector v1, Vector v2) {
        return v1.outerProduct(v2);
    }

    public static double dotProduct(Vector v1, Vector v2) {
        return (v1.dotProduct(v2));
    }

    /**
     * Sum of squares: (3,4) gives 25, and length gives 5.
     */
    public double squared() {
        return dotProduct(this);
    }

    public double length() {
        return Math.pow(dotProduct(this), 0.5);
    }

    /**
     * A zero vector has length 0, so 1/0 is infinity and every component becomes NaN.
     */
    public static Vector normalized(Vector v) {
        return v.mult(1/v.length());
    }

    public static Vector rescaled(Vector v, double newLength) {
        return v.mult(newLength/v.length());
    }

    /**
     * Reflects this vector off a surface with the given normal.
     */
    public Vector reflected(Vector normal) {
        final double i_dot_n = this.dotProduct(normal);
        // Returns this same instance, not a copy.
        if (i_dot_n>0)
//            i and n are in the same half
            return this;
        // r = i - 2(i·n)/(n·n) n. For i=(1,-1) and n=(0,1), the scale is 2 and r=(1,1).
        final double scale = -2*i_dot_n/normal.squared();
        return this.add(normal.mult(scale));
    }

    /**
     * Find a parameter t for which this + t*v lies on a sphere
     * centered at the origin with radius R.
     * @param v - direction.
     * @param R - sphere radius.
     * @return t - param for which this + t*v is on the sphere.
     * Return -1 if v does not point towards the center,
     * negative infinity if there is no solution.
     */
    public double radiusImpactParam(Vector v, double R) {
        // Solves a t² + b t + c = 0, which comes from |this + t v|² = R².
        final double a = v.squared();
        final double b = 2 * (dotProduct(v));
        // b >= 0 means v does not point toward the origin. A zero v also lands here, before a = 0
        // could divide.
        if (b>=0)
            return -1;
        final double c = squared()-R*R;
        final double det = b * b - 4 * a * c;
        // det = 0, a tangent touch, counts as no solution. The smaller root is taken, or the
        // larger one when the smaller is negative (the start lies inside the sphere). For
        // this=(5,0), v=(-1,0) and R=2: a=1, b=-10, c=21, det=16, t=3, giving the point (2,0).
        if (det > 0) {
            double t = ( -b - Math.pow(det,0.5)) / (2 * a);
            return t<0? ( -b + Math.pow(det,0.5)) / (2 * a): t;
        }
        else
            return Double.NEGATIVE_INFINITY;
    }
    
    @Override
    public String toString() {
        // Each component is followed by a space, including the last.
        String result = "";
        for (int i = 0; i < this.size(); i++) {
            result += this.component(i)+ " ";
        }
        return result;
    }

    /**
     * Returns a new vector in ascending order and leaves the input untouched. Double ordering puts
     * NaN last and -0.0 before 0.0.
     */
    public static Vector sort(Vector vect) {
        List<Double> list = vect.toList();
        Collections.sort(list);
        return new Vector(list);
    }

    public static void main (String[] args) {
        final int size = 5;
        int[] values = new int[size];
        int[] values2 = new int[size+2];
        Random rand = new Random();
        rand.setSeed(System.currentTimeMillis());
        for (int i=0; i<size; i++)
            if (rand.nextBoolean())
                values[i] = 0;
            else
                values[i] = 1;
        for (int i=0; i<size+2; i++)
            if (rand.nextBoolean())
                values2[i] = 0;
            else
                values2[i] = 1;
        Vector v1 = new Vector(values, size);
        Vector v2 = new Vector(values2, size+2);
        System.out.println("V1:\n"+v1.toString());
        System.out.println("V2:\n"+v2.toString());
        Matrix M = outerProduct(v1, v2);
        System.out.println("Resulting Matrix:\n" + M);
    }

    private List<Double> toList() {
        List<Double> list = new ArrayList<Double>();
        for (int i=0; i<this.size(); i++)
            list.add(this.component(i));
        return list;
    }
}
