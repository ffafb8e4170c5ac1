/*
 * Holds a prompt, its choices and the index of the correct choice, which the factories set
 * directly.
 */
package com.belvolio.quizengine.model;

import common.util.StringJoiner;

public final class Question {

    public CharSequence[] choices;
    public CharSequence prompt;
    public int correctIndex;

    @Override
    public final boolean equals(Object o) {
        // Two questions match when their prompt text is equal, whatever their choices.
        return o != null
            && o instanceof Question
            && this.prompt.toString().equals(((Question) o).prompt.toString());
    }

    @Override
    public final String toString() {
        StringBuilder sb= new StringBuilder(128);
        sb.append(this.prompt).append("\t#\t")
          .append(StringJoiner.join(choices, ";")).append("\t#\t")
          .append("correct: ").append(correctIndex);
        return sb.toString();
    }
}
