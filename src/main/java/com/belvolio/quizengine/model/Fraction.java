/*
 * An immutable fraction whose constructor divides both parts by MathUtils.gcd, so equals compares
 * fields directly. Arithmetic returns new fractions built through that constructor, and division
 * is done as multiplication by the reciprocal. Rendering goes through toSpanned, since toString
 * throws.
 */
package com.belvolio.quizengine.model;

import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

import common.util.MathUtils;

import java.util.Random;

public final class Fraction {

    private final int numerator;
    private final int denominator;

    private static Random rng = new Random();

    public Fraction(final int numerator, final int denominator) {
        // divide relies on this check: a fraction with a zero numerator becomes a zero denominator
        // in the reciprocal and throws here.
        if (denominator == 0) {
            throw new IllegalArgumentException("Denominator == 0");
        }
        final int greatestDivisor = MathUtils.gcd(numerator, denominator);
        this.numerator = numerator / greatestDivisor;
        this.denominator = denominator / greatestDivisor;
    }

    /**
     * Numerator and denominator are distinct values from 1 to maxValue, so the result is never 1;
     * maxValue must be at least 2, or the loop cannot end.
     */
    public static Fraction random(int maxValue) {
        int n1 = rng.nextInt(maxValue) + 1
          , n2 = 0;
        while ((n2 = rng.nextInt(maxValue) + 1) == n1);
        return new Fraction(n1, n2);
    }

    public final int getNumerator() {
        return this.numerator;
    }

    public final Fraction add(Fraction other) {
        // Equal denominators skip the cross-multiplying; otherwise 1/2 + 1/3 gives (3 + 2)/6 =
        // 5/6.
        if (this.denominator == other.denominator) {
            return new Fraction(this.numerator + other.numerator, this.denominator);
        }
        final int n, d;
        n = (this.numerator * other.denominator) + (other.numerator * this.denominator);
        d = this.denominator * other.denominator;
        return new Fraction(n, d);

    }

    public final int getDenominator() {
        return this.denominator;
    }

    public final Fraction subtract(Fraction other) {
        if (this.denominator == other.denominator) {
            return new Fraction(this.numerator - other.numerator, this.denominator);
        }
        final int n, d;
        // 1/2 - 1/3 gives (3 - 2)/6 = 1/6.
        n = (this.numerator * other.denominator) - (other.numerator * this.denominator);
        d = this.denominator * other.denominator;
        return new Fraction(n, d);

    }

    public final Spanned toSpanned() {
        // Whole numbers render as plain text; 3/4 renders as a superscript 3, a slash and a
        // subscript 4.
        if (this.denominator == 1) {
            return new SpannedString("" + this.numerator);
        }
        return Html.fromHtml(String.format("<sup>%s</sup>/<sub>%s</sub>",
                                            this.numerator, this.denominator));
    }

    public final Fraction multiply(Fraction other) {
        final int n, d;
        n = this.numerator * other.numerator;
        d = this.denominator * other.denominator;
        return new Fraction(n, d);
    }

    public final Fraction divide(Fraction other) {
        return this.multiply(new Fraction(other.denominator, other.numerator));
    }

    @Override
    public final boolean equals(final Object obj) {
        // Matching parts count as equal, and so do any two fractions with a zero numerator,
        // whatever their denominators.
        return this == obj || (obj != null && obj instanceof Fraction
            && ((((Fraction) obj).numerator == this.numerator
                && ((Fraction) obj).denominator == this.denominator)
                || (((Fraction) obj).numerator == 0 && this.numerator == 0)));
    }

    @Override
    public final int hashCode() {
        return this.numerator * 17 + this.denominator;
    }

    @Override
    public final String toString() {
        // Throws so that callers must render through toSpanned.
        throw new NullPointerException("toString is not offered. Did you intend to call `toSpanned`?");
    }
}
