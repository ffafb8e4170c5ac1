/*
 * Builds a product of two factors, or of three from level 8, with factor sizes growing every three
 * levels and signs randomized from level 4; the choices come from nonNegativeOptions.
 */
package com.belvolio.quizengine.factories;

import android.content.res.Resources;

import com.belvolio.quizengine.model.Question;

import java.util.List;

public class MultiplicationFactory extends QuestionFactory {

    public MultiplicationFactory(Resources resources, int level) {
        super(resources, level);
    }

    @Override
    public final Question create() {
        final Question q = new Question();
        final boolean enable3rd = level >= 8,
                      disableOperandLimit = level >= 4;

        // Levels 1 to 3 give range 1, so factors run from 0 to 10; level 8 gives range 3, with
        // factors from 0 to 30 and a third factor from 0 to 15.
        final int range = (int) Math.ceil(level / 3.0f);
        final int a = random.nextInt((range * 10) + 1) * (disableOperandLimit ? randomSign() : 1),
                  b = random.nextInt((range * 10) + 1) * (disableOperandLimit ? randomSign() : 1),
                  c = enable3rd ? random.nextInt((range * 5) + 1) : 1,
                  answer = a * b * c;

        if (enable3rd) {
            q.prompt = String.format("%s x %s x %s", formatNumber(a), formatNumber(b), formatNumber(c));
        } else {
            q.prompt = String.format("%s x %s", formatNumber(a), formatNumber(b));
        }

        final List<Integer> options = nonNegativeOptions(answer);

        q.correctIndex = options.indexOf(answer);
        q.choices = QuestionFactory.toStringArray(options);

        return q;
    }

}
