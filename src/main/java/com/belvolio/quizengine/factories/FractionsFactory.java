/*
 * Makes a fraction arithmetic question with one of four operations picked at random. Below level 5
 * the second operand is a whole number, shown by its numerator alone; from level 5 both operands
 * are random fractions. Three distractors shift the answer's numerator, its denominator or both,
 * then are shuffled with the answer, and the correct index is found by an equals lookup.
 */
package com.belvolio.quizengine.factories;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import com.belvolio.quizengine.model.Fraction;
import com.belvolio.quizengine.model.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FractionsFactory extends QuestionFactory {

    public FractionsFactory(Resources resources, int level) {
        super(resources, level);
    }

    /**
     * Reads exactly the first four fractions, matching the four options built in create.
     */
    private static final CharSequence[] toSpannedArray(final List<Fraction> fractions) {
        final int length = 4;
        CharSequence[] result = new CharSequence[length];

        for (int i = 0; i < length; i++) {
            result[i] = fractions.get(i).toSpanned();
        }

        return result;
    }

    @Override
    public final Question create() {
        final Question q = new Question();
        final boolean allowMixed = level >= 5;
        // Levels from 5 keep values small at level+1; lower levels allow up to level*10+1.
        int maxValue = allowMixed ? this.level + 1 : (this.level * 10) + 1;
        final Fraction f1 = Fraction.random(maxValue);
        final Fraction f2 = allowMixed ? Fraction.random(maxValue)
                     : new Fraction(random.nextInt(++maxValue) + 2, 1);

        SpannableStringBuilder promptBuilder = new SpannableStringBuilder(f1.toSpanned());
        final Fraction answer;

        switch (random.nextInt(4)) {
        case 0:
            // ADDITION
            promptBuilder.append("  +  ");
            answer = f1.add(f2);
            break;
        case 1:
            // MULTIPLICATION
            promptBuilder.append("  x  ");
            answer = f1.multiply(f2);
            break;
        case 2:
            // DIVISION
            promptBuilder.append("  ÷  ");
            answer = f1.divide(f2);
            break;
        case 3:
            // SUBTRACTION
            promptBuilder.append("  -  ");
            answer = f1.subtract(f2);
            break;
        // nextInt(4) only yields 0 to 3, so this branch is not reached.
        default:
            answer = null;
            break;

        }

        if (allowMixed) {
            promptBuilder.append(f2.toSpanned());
        } else {
            promptBuilder.append(String.valueOf(f2.getNumerator()));
        }

        final int n1 = answer.getNumerator(), d1 = answer.getDenominator(),
                  dX = (random.nextInt(this.level * 10) + 1) * randomSign();
        final int  n2 = random.nextInt(this.level * 10) + 1,
                  nX = n2 * randomSign();
        final int n3 = n1 == 0 ? random.nextInt(this.level * 10) : n1;
        // A shifted value that lands on 0 becomes 5 for a denominator or 3 for a numerator; a zero
        // denominator would make the Fraction constructor throw.
        final Fraction
                   f6 = new Fraction(n3, (d1+dX != 0) ? d1+dX : 5),
                   f7 = new Fraction(n1+nX != 0 ? n1+nX : 3, d1),
                   f8 = new Fraction(n1+nX != 0 ? n1+nX : 3, (d1+dX != 0) ? d1+dX : 5);

        List<Fraction> options = new ArrayList<Fraction>(4);
        options.add(answer);
        options.add(f6);
        options.add(f7);
        options.add(f8);

        Collections.shuffle(options);

        q.correctIndex = options.indexOf(answer);
        q.choices = toSpannedArray(options);
        q.prompt = promptBuilder;

        return q;
    }

}
