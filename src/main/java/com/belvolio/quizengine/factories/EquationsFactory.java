/*
 * Builds a two-step substitution question: the first equation fixes one letter as a whole number,
 * the second makes another letter a multiple of it, and the answer is that second letter's value.
 */
package com.belvolio.quizengine.factories;

import android.content.res.Resources;

import com.belvolio.quizengine.model.Question;

import java.util.List;

public class EquationsFactory extends QuestionFactory {

    public EquationsFactory(Resources resources, int level) {
        super(resources, level);
    }

    @Override
    public final Question create() {
        final Question q = new Question();

        // Both right-hand values are multiples of coefficient, so the first letter is a whole
        // number; a coefficient of 3 with 12 and 9 gives a = 4 and b = 36.
        final int coefficient    = random.nextInt((level*2) + 1) + 2,
                  sumOfVariable  = (random.nextInt((level*2) + 1) + 2) * coefficient,
                  productOfEqual = (random.nextInt((level*2) + 1) + 2) * coefficient,
                  productAnswer  = (sumOfVariable / coefficient) * productOfEqual;
        final List<Integer> options = nonNegativeOptions(productAnswer);

        char firstLetter = 'a', secondLetter = 'a';
        final String letters = "abcdefghkmnpqrstuvwxyz";
        // letters has 22 characters, so nextInt(22) can reach each one; the loop below redraws
        // until the second letter differs.
        firstLetter = letters.charAt(random.nextInt(22));
        while ((secondLetter = letters.charAt(random.nextInt(22))) == firstLetter);

        q.prompt = "" + coefficient + firstLetter + " = " + sumOfVariable
                   + "\n"
                   + secondLetter + " = " + productOfEqual + firstLetter
                   + "\n"
                   + secondLetter + " = ?";

        q.correctIndex = options.indexOf(productAnswer);
        q.choices = QuestionFactory.toStringArray(options);

        return q;
    }
}
