/*
 * Builds either a square-root question from a fixed table of perfect squares or a power question,
 * base to an exponent, rendered as HTML. Roots appear only from level 7, and then on about one
 * call in ten; otherwise the exponent limit grows with the level.
 */
package com.belvolio.quizengine.factories;

import android.content.res.Resources;
import android.text.Html;

import com.belvolio.quizengine.model.Question;

import java.util.List;

public class PowersFactory extends QuestionFactory {

    /**
     * Every entry is a perfect square, so the root computed below is a whole number.
     */
    private static final int[] SQUARES = new int[] {4, 9, 16, 25, 36, 49, 64, 81, 100, 121, 144, 196};

    public PowersFactory(Resources resources, int level) {
        super(resources, level);
    }

    /**
     * Because it is static, this flag is shared by all instances rather than held per factory.
     */
    private static boolean lastWasZero = false;

    @Override
    public final Question create() {
        Question q = new Question();
        boolean allowRoot = level >= 7;

        if (allowRoot && (Math.random() < 0.1)) {
            // Less likely to construct a root
            int square = SQUARES[random.nextInt(SQUARES.length)];
            q.prompt = Html.fromHtml(String.format("<span style=\"white-space: nowrap; font-size:larger\">&radic;"
                                     + "<span style=\"text-decoration:overline;\">&nbsp;%s&nbsp;</span></span>", square));

            final int root = (int) Math.round(Math.sqrt(square));
            final List<Integer> options = nonNegativeOptions(root);

            q.choices = QuestionFactory.toStringArray(options);
            q.correctIndex = options.indexOf(root);
            return q;
        }

        /*
         *    Else Powers
         *  X ^ N
         */

        int base = random.nextInt(13);
        int e = 0;

        do {
            // The exponent is at most 2 below level 3, 3 for levels 3 to 6, and 4 from level 7.
            int N = (level < 3) ? 2 :
                         ((level < 7) ? 3 : 4);
            e = random.nextInt(N+1);

            // Track whether the exponent was zero
            if (e == 0) {
                if (!lastWasZero) {
                    lastWasZero = true;
                }
            } else {
                lastWasZero = false;
            }

        } while (base == 0 && e == 0);

        // Math.round removes floating error from pow; the largest result, 12^4, is 20736.
        int power = (int) Math.round(Math.pow(base, e));
        final List<Integer> options = nonNegativeOptions(power);
        q.prompt = Html.fromHtml(base + "<sup><small>" + e + "</small></sup>");
        q.choices = QuestionFactory.toStringArray(options);
        q.correctIndex = options.indexOf(power);
        return q;
    }
}
