/*
 * Checks every category's question factory by rebuilding the expected answer from the prompt text.
 * At chapters 0 and 9, sixty questions per category must each have four choices with the marked
 * one correct. isRight recognises the prompt's form through a fixed order of checks and recomputes
 * the answer with Fraction, BigInteger, float arithmetic or the small evaluator below.
 */
package com.belvolio.quizengine.factories;

import android.content.res.Resources;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;

import com.belvolio.kingofmath.Category;
import com.belvolio.quizengine.model.Fraction;
import com.belvolio.quizengine.model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FactoriesTest {

    /** Creates a category's factory by name, as the quiz screen does. */
    private static QuestionFactory factory(Category category, int chapter) throws Exception {
        // The class is found by convention: the category's enum name plus "Factory" in this
        // package, built with a (Resources, int chapter) constructor; a category without such a
        // class fails with ClassNotFoundException.
        Class<?> type = Class.forName(QuestionFactory.class.getPackage().getName() + "." + category + "Factory");
        return (QuestionFactory) type.getConstructor(Resources.class, int.class)
                .newInstance(RuntimeEnvironment.getApplication().getResources(), chapter);
    }

    @Test
    public void everyFactoryMarksTheRightChoiceAtTheFirstAndLastChapter() throws Exception {
        for (Category category : Category.values()) {
            for (int chapter : new int[] { 0, 9 }) {
                QuestionFactory factory = factory(category, chapter);
                for (int i = 0; i < 60; i++) {
                    Question q = factory.create();
                    // The message carries the prompt, choices and marked index, so a failure shows
                    // the offending question.
                    String where = category + " chapter " + chapter + ": " + q.prompt + " " + Arrays.toString(q.choices)
                            + " #" + q.correctIndex;
                    assertEquals(where, 4, q.choices.length);
                    assertTrue(where, isRight(q));
                }
            }
        }
    }

    private static boolean isRight(Question q) {
        // Non-breaking spaces become plain spaces, so the splits on " " and " +" below work.
        String prompt = q.prompt.toString().replace('\u00A0', ' ').trim();
        String chosen = q.choices[q.correctIndex].toString();
        String[] lines = prompt.split("\n");
        // A square-root prompt such as "√49" must mark 7 exactly.
        if (prompt.startsWith("\u221A")) {
            return Math.sqrt(Integer.parseInt(prompt.substring(1).trim())) == Integer.parseInt(chosen);
        }
        // Fraction prompts are recognised by a double space; splitting on runs of spaces gives
        // operand, operator, operand, so "1/2", "+", "1/3" expects 5/6, and any operator other
        // than +, - or x is treated as division.
        if (prompt.contains("  ")) {
            String[] parts = prompt.split(" +");
            Fraction a = fraction(parts[0]), b = fraction(parts[2]);
            Fraction expected = parts[1].equals("+") ? a.add(b) : parts[1].equals("-") ? a.subtract(b)
                    : parts[1].equals("x") ? a.multiply(b) : a.divide(b);
            return expected.equals(fraction(chosen));
        }
        // A power is shown with a superscript span, so the plain text is the base followed by one
        // exponent digit: "25" means 2^5 = 32. Only single-digit exponents are handled.
        if (q.prompt instanceof Spanned && ((Spanned) q.prompt).getSpans(0, prompt.length(), SuperscriptSpan.class).length > 0) {
            int base = Integer.parseInt(prompt.substring(0, prompt.length() - 1));
            int exponent = prompt.charAt(prompt.length() - 1) - '0';
            return Math.pow(base, exponent) == Integer.parseInt(chosen);
        }
        // The first line holds comma-separated values; 3, 5, 10 gives an average of 18 / 3 = 6,
        // and the average case also requires an exact division. The median is the element at size
        // / 2 of the sorted list.
        if (prompt.endsWith("Average?") || prompt.endsWith("Median?")) {
            List<Integer> values = new ArrayList<Integer>();
            int sum = 0;
            for (String value : lines[0].split(", ")) {
                values.add(Integer.parseInt(value));
                sum += Integer.parseInt(value);
            }
            Collections.sort(values);
            int expected = prompt.endsWith("Average?") ? sum / values.size() : values.get(values.size() / 2);
            return (prompt.endsWith("Median?") || sum % values.size() == 0) && expected == Integer.parseInt(chosen);
        }
        // The marked choice must be no larger (or no smaller) than every choice, each evaluated as
        // an expression; ties pass.
        if (prompt.startsWith("Which is the")) {
            for (CharSequence choice : q.choices) {
                float other = evaluate(choice.toString()), value = evaluate(chosen);
                if (prompt.contains("smallest") ? other < value : other > value) {
                    return false;
                }
            }
            return true;
        }
        // Everything but digits and spaces is stripped, so "20% of 150" yields 20 * 150 / 100 = 30
        // in integer arithmetic.
        if (prompt.contains("% of ")) {
            String[] numbers = prompt.replaceAll("[^0-9 ]", "").trim().split(" +");
            return Integer.parseInt(numbers[0]) * Integer.parseInt(numbers[1]) / 100 == Integer.parseInt(chosen);
        }
        // "Greatest" selects the gcd, otherwise the lcm a * b / gcd; 4 and 6 give 2 and 12.
        if (prompt.contains("common")) {
            String[] numbers = prompt.replaceAll("[^0-9 ]", "").trim().split(" +");
            BigInteger a = new BigInteger(numbers[0]), b = new BigInteger(numbers[1]);
            BigInteger expected = prompt.startsWith("Greatest") ? a.gcd(b) : a.multiply(b).divide(a.gcd(b));
            return expected.intValue() == Integer.parseInt(chosen);
        }
        // The first line's left side without its last character is a coefficient and its right
        // side a value; the second line's right side without its last character is a multiplier.
        // So coefficient 3, value 12 and multiplier 5 expect 12 / 3 * 5 = 20.
        if (prompt.endsWith("= ?")) {
            String[] first = lines[0].split(" = "), second = lines[1].split(" = ");
            int coefficient = Integer.parseInt(first[0].substring(0, first[0].length() - 1));
            int product = Integer.parseInt(second[1].substring(0, second[1].length() - 1));
            return Integer.parseInt(first[1]) / coefficient * product == Integer.parseInt(chosen);
        }
        // A bare integer prompt means the choices are expressions, and the marked one must
        // evaluate to it.
        if (prompt.matches("-?\\d+")) {
            return evaluate(chosen) == Integer.parseInt(prompt);
        }
        // Otherwise the prompt is the expression and the choice a number, with commas removed,
        // accepted within 0.006 of the float result.
        return Math.abs(evaluate(prompt) - Double.parseDouble(chosen.replace(",", ""))) < 0.006;
    }

    private static Fraction fraction(String text) {
        String[] parts = text.split("/");
        // "3/4" gives 3/4, while "5" gives 5/1.
        return new Fraction(Integer.parseInt(parts[0]), parts.length == 1 ? 1 : Integer.parseInt(parts[1]));
    }

    /** Evaluates "n op n op n ..." in float, times and division before plus and minus, left to right. */
    private static float evaluate(String expression) {
        // Parentheses are simply dropped, so grouping is ignored; tokens alternate number and
        // operator, separated by single spaces.
        List<String> tokens = new ArrayList<String>(Arrays.asList(expression.replaceAll("[()]", "").split(" ")));
        // The first pass folds x and ÷, and the second folds + and -.
        for (String high : new String[] { "x\u00F7", "+-" }) {
            for (int i = 1; i < tokens.size(); ) {
                String op = tokens.get(i);
                if (high.contains(op)) {
                    float a = Float.parseFloat(tokens.get(i - 1)), b = Float.parseFloat(tokens.get(i + 1));
                    float result = op.equals("x") ? a * b : op.equals("\u00F7") ? a / b : op.equals("+") ? a + b : a - b;
                    // The operator and right operand are removed and the left operand replaced,
                    // with i left in place, so "2 x 3 x 4" folds to [6, x, 4] and then [24].
                    tokens.subList(i, i + 2).clear();
                    tokens.set(i - 1, String.valueOf(result));
                } else {
                    i += 2;
                }
            }
        }
        // After both passes a single token remains.
        return Float.parseFloat(tokens.get(0));
    }
}
