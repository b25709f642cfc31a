/*
 * Maps each constant to a one-argument real function built on SigmoidFunction, so callers pick the
 * function by enum value and call f.
 */
package utils;

public enum FunctionType {
    SIGMOID {
        @Override
        public double f(double x){
            return SigmoidFunction.getSigmoid(x);
        }
    },
    INVERSE_SIGMOID {
        @Override
        public double f(double x) {
            return SigmoidFunction.getInverseSigmoid(x);
        }
    },
    SHIFTED_SIGMOID {
        @Override
        public double f(double x) {
            return SigmoidFunction.getSigmoid(x-3.0);
        }
    },
    INV_SHIFT_SIG {
        @Override
        public double f(double x) {
            // Undoes SHIFTED_SIGMOID: INV_SHIFT_SIG.f(SHIFTED_SIGMOID.f(x)) gives back x.
            return SigmoidFunction.getInverseSigmoid(x)+3.0;
        }
    };
    public abstract double f(double x);
}
