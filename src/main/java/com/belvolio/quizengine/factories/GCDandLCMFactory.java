/*
 * Asks for either the greatest common divisor or the least common multiple of two random numbers,
 * picked by coin flip; the numbers are formatted into a localized string resource, and the choices
 * come from nonNegativeOptions.
 */
package com.belvolio.quizengine.factories;

import android.content.res.Resources;

import com.belvolio.kingofmath.R;
import com.belvolio.quizengine.model.Question;

import common.util.MathUtils;

import java.util.List;

public class GCDandLCMFactory extends QuestionFactory {

    public GCDandLCMFactory(Resources resources, int level) {
        super(resources, level);
    }

    @Override
    public final Question create() {
        final Question q = new Question();
        final boolean askGcd = random.nextInt(2) == 0;
        int answer = 0;
        // n1 runs from 1 to 4*level, and n2 from 1 to 3*level.
        final int n1 = random.nextInt(level * 4) + 1,
                  n2 = random.nextInt(level * 3) + 1;
        final List<Integer> options;

        if (askGcd) {
            q.prompt = String.format(resources.getString(R.string.quizengine_gcd), n1, n2);
            answer = MathUtils.gcd(n1, n2);
            options = nonNegativeOptions(answer);
        } else {
            q.prompt = String.format(resources.getString(R.string.quizengine_lcm), n1, n2);
            // Dividing by the gcd before multiplying keeps the intermediate small; 4 and 6 give
            // 6/2*4 = 12.
            answer = (n2 / (MathUtils.gcd(n1, n2))) * n1;
            options = nonNegativeOptions(answer);
        }

        q.correctIndex = options.indexOf(answer);
        q.choices = toStringArray(options);

        return q;
    }

}
