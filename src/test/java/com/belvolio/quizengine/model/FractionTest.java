/*
 * Checks that Fraction reduces to lowest terms with the sign on the numerator and zero as 0/1,
 * that add, subtract, multiply and divide return reduced results, that equality compares values,
 * and that dividing by a zero fraction throws IllegalArgumentException.
 */
package com.belvolio.quizengine.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class FractionTest {

    private static void assertFraction(int numerator, int denominator, Fraction fraction) {
        // Comparing "n/d" text shows both parts together when a check fails.
        assertEquals(numerator + "/" + denominator, fraction.getNumerator() + "/" + fraction.getDenominator());
    }

    @Test
    public void arithmeticGivesReducedResults() {
        assertFraction(2, 3, new Fraction(4, 6));
        // -3/6 reduces to -1/2, keeping the sign on the numerator.
        assertFraction(-1, 2, new Fraction(-3, 6));
        assertFraction(0, 1, new Fraction(0, 7));
        assertFraction(3, 4, new Fraction(1, 4).add(new Fraction(2, 4)));
        assertFraction(5, 6, new Fraction(1, 2).add(new Fraction(1, 3)));
        assertFraction(1, 6, new Fraction(1, 2).subtract(new Fraction(1, 3)));
        assertFraction(-1, 4, new Fraction(1, 4).subtract(new Fraction(2, 4)));
        assertFraction(1, 2, new Fraction(2, 3).multiply(new Fraction(3, 4)));
        assertFraction(2, 1, new Fraction(1, 2).divide(new Fraction(1, 4)));
        // 1/2 - 2/4 is zero, which equals 0/3 because both reduce to 0/1.
        assertEquals(new Fraction(0, 3), new Fraction(1, 2).subtract(new Fraction(2, 4)));
        assertNotEquals(new Fraction(1, 3), new Fraction(1, 2));
    }

    @Test(expected = IllegalArgumentException.class)
    public void dividingByZeroIsRefused() {
        // 0/5 is a zero fraction, so dividing by it must throw.
        new Fraction(1, 2).divide(new Fraction(0, 5));
    }
}
