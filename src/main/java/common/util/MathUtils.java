package common.util;

public final class MathUtils {

    /**
     * Euclid's greatest common divisor, never negative; gcd(0, n) is |n|.
     */
    public static int gcd(int a, int b) {
        // For gcd(12, 18) the pairs go (18, 12), (12, 6), (6, 0), giving 6.
        while (b != 0) {
            final int remainder = a % b;
            a = b;
            b = remainder;
        }
        return Math.abs(a);
    }
}
