/*
 * Makes division questions with a whole-number quotient, because the dividend is built as the
 * quotient times the divisor. From level 6 the prompt shows a number instead, and each choice is a
 * division expression from randomDivision, so the player picks the expression equal to the prompt.
 */
package com.belvolio.quizengine.factories;

import android.content.res.Resources;

import com.belvolio.quizengine.model.Question;

import java.util.List;

public class DivisionFactory extends QuestionFactory {

    public DivisionFactory(Resources resources, int level) {
        super(resources, level);
    }

    /**
     * Builds four dividend and divisor pairs, one per option: each value is divisor times option,
     * so value ÷ divisor gives that option, and answerIndex points at the option equal to the
     * given number.
     */
    private OptionList randomDivision(int dividend) {
        List<Integer> options;
        // Redraws the whole option list until it holds no 0.
        do {
            options = nonNegativeOptions(dividend);
        } while (options.contains(0));
        // ^ ensure nontrivial answers

        final OptionList result = new OptionList();
        int answer, divisor, randomFactor;

        for (int i = 0; i < 4; i++) {
            answer = options.get(i);
            randomFactor = random.nextInt((int) (5.0 * Math.ceil(level / 2.0d)));
            // A prompt of 6, with option 6 and factor 2, gives divisor 8 and the choice "48 ÷ 8".
            divisor = randomFactor + dividend;
            // A negative input can cancel the factor, as -3 plus 3 does; the replacement divisor
            // is at least 1.
            if (divisor == 0) {
                // ^ can't deal with zero-denominators.
                // Use a new random factor plus 1 instead:
                randomFactor = random.nextInt((int) (5.0 * Math.ceil(level / 2.0d)));
                divisor = 1 + randomFactor;
            }
            divisor *= randomSign();
            result.labels.add(divisor);
            result.values.add(divisor * answer);
        }

        result.answerIndex = options.indexOf(dividend);

        return result;
    }


    @Override
    public final Question create() {

        final Question q = new Question();
        final OptionList options;
        // Negative operands start at level 3, and the expression-choice form at level 6.
        final boolean allowNegatives = level >= 3,
                      enable3Placeholders = level >= 6;
        int a = 1, b = 1, c = 1; // Operands
        final int answer, dividend;

        // Operands start at 1 or more before any sign change:
        a = random.nextInt((level+1) * 2) + 1;
        b = random.nextInt((level+1) * 2) + 1;

        c = allowNegatives ? a * randomSign() : a;
        b = allowNegatives ? b * randomSign() : b;
        answer = c;
        // At level 2, a and b each run from 1 to 6; a=4 and b=5 give "20 ÷ 5" with answer 4.
        dividend = c * b;

        if (enable3Placeholders) {
            q.prompt = String.valueOf(answer);
            options = randomDivision(answer);
            q.correctIndex = options.answerIndex;
            q.choices = new String[4];
            for (int i = 0, size = options.values.size(); i < size; i++) {
                q.choices[i] = formatNumber(options.values.get(i))
                    + " \u00F7 " + formatNumber(options.labels.get(i));
            }
            return q;
        }

        q.prompt = String.format("%s \u00F7 %s", formatNumber(dividend), formatNumber(b));

        final List<Integer> choices = nonNegativeOptions(answer);

        q.correctIndex = choices.indexOf(answer);
        q.choices = QuestionFactory.toStringArray(choices);

        return q;
    }

}
