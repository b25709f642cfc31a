package utils;

/**
 * Sigmoid function generator class.
 * If faster computation is needed - use additional hash.
 */
public final class SigmoidFunction {
    
    /**
     * One shared steepness for every caller, FunctionType included, so setLambda changes all
     * results at once.
     */
    private static double lambda = 0.75;
    
    /**
     * Sigmoid function. Returns value of sigmoid on range [0,1].
     * @param x - argument
     * @return value of sigmoid(x)
     */
    public static double getSigmoid(double x) {
        // The result lies in (0,1), with 0.5 at x = 0.
        return 1.0/(1.0 + Math.exp(-getLambda()*x) );
    }
    
    /**
     * Computes ln(x/(1-x))/lambda for x in (0,1). x = 0 gives negative infinity, x = 1 positive
     * infinity, and x outside [0,1] gives NaN.
     */
    public static double getInverseSigmoid(double x) {
        if (x==0.0)
            return Double.NEGATIVE_INFINITY;
        return -Math.log((1-x)/x)/getLambda();
    }
    
    public static void main(String[] args) {
        System.out.println("Sigmoid test");
        for (int i = -10; i < 30; i++)
            System.out.print(i/10.0+": "+SigmoidFunction.getSigmoid(i/10.0) +"\t" +
                    "inversion: "+SigmoidFunction.getInverseSigmoid(
                    SigmoidFunction.getSigmoid(i/10.0))+"\n");
        System.out.println("Other test cases:");
        double l = -3.0;
        System.out.print(l+": "+SigmoidFunction.getSigmoid(l) +"\t" +
                "inversion: "+SigmoidFunction.getInverseSigmoid(
                SigmoidFunction.getSigmoid(l))+"\n");
        System.out.println("for close to zero: "+SigmoidFunction.getInverseSigmoid(0.50001));
    }

    public static double getLambda() {
        return lambda;
    }

    public static void setLambda(double aLambda) {
        lambda = aLambda;
    }
}
