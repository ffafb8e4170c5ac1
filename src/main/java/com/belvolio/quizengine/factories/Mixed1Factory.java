/*
 * Generates an arithmetic expression of three numbers, or four from level 6, with random
 * operators, and evaluates it with multiplication and division before addition and subtraction. A
 * ListPair holds the operators in first and the numbers in second, with one more number than
 * operators. A copy is reduced in place to one value, and the original is rendered as the prompt.
 * Choices come from floatOptions, shown with at most two decimals.
 */
package com.belvolio.quizengine.factories;

import static com.belvolio.quizengine.model.Operation.DIVIDE;
import static com.belvolio.quizengine.model.Operation.TIMES;

import android.content.res.Resources;

import com.belvolio.quizengine.model.Operation;
import com.belvolio.quizengine.model.Question;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Demonstrates order of operations
 */
public class Mixed1Factory extends QuestionFactory {

    public Mixed1Factory(Resources resources, int level) {
        super(resources, level);
    }

    /**
     * Interleaves the numbers and operators, with number i+1 following operator i; each operator
     * is appended through its string form.
     */
    private static final CharSequence render(final ListPair printProgress) {
        StringBuilder sb = new StringBuilder(64);
        sb.append(formatFloat(printProgress.second.get(0)));

        for (int i = 0; i < printProgress.first.size(); i++) {
            sb.append(printProgress.first.get(i));
            sb.append(formatFloat(printProgress.second.get(i + 1)));
        }
        return sb;
    }

    private static String formatFloat(final float n) {
        // 3.0 renders as "3", while 2.5 stays "2.5".
        return n % 1 == 0 ? String.valueOf((int) n) : String.valueOf(n);
    }

    @Override
    public final Question create() {
        final Question q = new Question();
        final int levelOps = level >= 6 ? 4 : 3; // (3 or 4)

        ListPair progress = new ListPair(); // (Ops, Numbers)

        // Prompt / Question:
        progress.second.add((float) (random.nextInt(level * 10) + 1));
        for (int i = 1; i < levelOps; i++) {
            final float operand = random.nextInt(level * 10) + 1;
            final Operation op = Operation.randomUpTo(DIVIDE);
            progress.second.add(operand);
            progress.first.add(op);
        }

        final ListPair solution = progress.copy();

        // Eval / Answer:

        for (int i, size; (size = solution.first.size()) != 0;) {

            // Collapses each × or ÷ into its left number and steps i back, so the operator shifted
            // into the same index is checked too; 2 + 3 x 4 becomes 2 + 12.
            for (i = 0; i < size; i++) {
                if (solution.first.get(i) == TIMES || solution.first.get(i) == DIVIDE) {
                    solution.second.set(i, solution.first.get(i).apply(solution.second.get(i), solution.second.get(i + 1)));
                    solution.second.remove(i + 1);
                    solution.first.remove(i);
                    i -= 1;
                    size -= 1;
                }
            }

            // Then folds the remaining + and - from the left, always at index 0, so 2 + 12 becomes
            // 14.
            for (i = 0; i < size; i++) {
                solution.second.set(0, solution.first.get(0).apply(solution.second.get(0), solution.second.get(1)));
                solution.second.remove(1);
                solution.first.remove(0);
            }
        }
        final float answer = solution.second.get(0);
        final List<Float> options = floatOptions(answer);

        q.correctIndex = options.indexOf(answer);

        final DecimalFormat format = new DecimalFormat();
        // 7/3 shows as "2.33".
        format.setMaximumFractionDigits(2);
        String[] choices = new String[options.size()];

        for (int i = 0, size = options.size(); i < size; i++) {
            choices[i] = format.format(options.get(i));
        }

        q.choices = choices;

        q.prompt = render(progress);

        return q;
    }
}
