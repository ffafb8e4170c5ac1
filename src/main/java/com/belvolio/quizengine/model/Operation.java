package com.belvolio.quizengine.model;

import java.util.Random;

/**
 * The four basic operations; toString gives the operator as the prompt shows it.
 */
public enum Operation {

    PLUS(" + "), MINUS(" - "), TIMES(" x "), DIVIDE(" \u00F7 ");

    private static final Random rng = new Random();

    private final String symbol;

    private Operation(final String symbol) {
        this.symbol = symbol;
    }

    /**
     * Picks one of the constants from the first one up to and including last.
     */
    public static Operation randomUpTo(final Operation last) {
        // The range follows declaration order. randomUpTo(MINUS) picks PLUS or MINUS with equal
        // chance, so reordering the constants changes every range.
        return values()[rng.nextInt(last.ordinal() + 1)];
    }

    public final float apply(final float a, final float b) {
        switch (this) {
        case PLUS:
            return a + b;
        case MINUS:
            return a - b;
        case TIMES:
            return a * b;
        default:
            // DIVIDE lands here. A float division by zero gives infinity or NaN and does not
            // throw.
            return a / b;
        }
    }

    @Override
    public final String toString() {
        return symbol;
    }
}
