/*
 * Makes an average or a median question, chosen by coin flip, over random values whose count grows
 * with the level. For the average, the values are nudged so the total divides evenly and the
 * answer is whole; for the median, the list is made odd in length and the middle of a sorted copy
 * is the answer. Both branches take their choices from nonNegativeOptions and find the correct
 * index by lookup.
 */
package com.belvolio.quizengine.factories;

import android.content.res.Resources;

import com.belvolio.kingofmath.R;
import com.belvolio.quizengine.model.Question;

import common.util.StringJoiner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AverageAndMedianFactory extends QuestionFactory {

    public AverageAndMedianFactory(Resources resources, int level) {
        super(resources, level);
    }

    /**
     * Each value lies from 0 to level*10 inclusive.
     */
    private Integer[] randomValues(int size) {
        final Integer[] result = new Integer[size];

        for (int i = 0; i < result.length; i++) {
            result[i] = random.nextInt((level * 10) + 1);
        }
        return result;
    }

    @Override
    public final Question create() {
        boolean average = random.nextInt(2) == 0;
        // Level 4 rounds 1.33 to 1, giving 3 values; level 5 rounds 1.67 to 2, giving 4.
        int roughAmount = Math.round(level / 3.0f),
            amount = 2 + roughAmount;
        Question q = new Question();
        Integer[] values;
        int answer;

        if (average) {
            values = randomValues(amount);
            int total = 0;
            for (Integer i : values) {
                total += i;
            }
            // Adjust so divides evenly:
            int remainder = total % amount,
                correction = amount - remainder;
            values[0] += correction;
            total += correction;

            answer = (total / amount);
            q.prompt = StringJoiner.join(values, ", ") + "\n"
                    + resources.getString(R.string.quizengine_average);
            final List<Integer> options = nonNegativeOptions(answer);
            q.choices = toStringArray(options);
            q.correctIndex = options.indexOf(answer);
            return q;
        }
        // Else median
        if (amount % 2 == 0) {
            amount += 1; // Make odd length so median has 1 middle value
        }
        q = new Question();
        values = randomValues(amount);
        q.prompt = StringJoiner.join(values, ", ") + "\n"
                   + resources.getString(R.string.quizengine_median);

        // Sorting a copy keeps the prompt in its shown, unsorted order.
        final List<Integer> values_list = new ArrayList<Integer>(Arrays.asList(values));
        Collections.sort(values_list);

        // For 5 values, ceil(2.5) is 3, so index 2 is the middle one.
        answer = values_list.get(((int) Math.ceil((amount / 2.0f))) - 1);

        final List<Integer> options = nonNegativeOptions(answer);
        q.choices = toStringArray(options);
        q.correctIndex = options.indexOf(answer);
        return q;
    }

}
