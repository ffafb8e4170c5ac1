/*
 * Builds an addition question whose number of terms grows with the level, sums the terms, and
 * takes the choices from intOptions, finding the correct index by looking the sum up in that list.
 */
package com.belvolio.quizengine.factories;

import android.content.res.Resources;

import com.belvolio.quizengine.model.Question;

import java.util.List;

public class AdditionFactory extends QuestionFactory {

    public AdditionFactory(Resources resources, int level) {
        super(resources, level);
    }

    @Override
    public final Question create() {
        Question q = new Question();
        int n1 = 0, n2 = 0, n3 = 0, n4 = 0;
        // Two terms below level 6, three for levels 6 to 8, four from level 9, where this line
        // turns 3 into 4.
        int nTerms = level < 6 ? 2 : 3;
        nTerms = level < 9 ? nTerms : nTerms + 1;
        n1 = random.nextInt(level * 10) + 1;
        n2 = random.nextInt(level * 10) + 1;
        // Unused terms stay 0, so the sum below needs no branching; extra terms may be 0, while
        // the first two start at 1.
        n3 = nTerms >= 3 ? random.nextInt((level * 10) + 1) : 0;
        n4 = nTerms >= 4 ? random.nextInt((level * 10) + 1) : 0;
        final int sum = n1 + n2 + n3 + n4;

        switch (nTerms) {
            case 2:
                q.prompt = String.format("%s + %s", n1, n2);
                break;
            case 3:
                q.prompt = String.format("%s + %s + %s", n1, n2, n3);
                break;
            default:
                q.prompt = String.format("%s + %s + %s + %s",
                                n1, n2, n3, n4);
        }

        final List<Integer> options = intOptions(sum, true);

        q.correctIndex = options.indexOf(sum);
        q.choices = QuestionFactory.toStringArray(options);

        return q;
    }

}
