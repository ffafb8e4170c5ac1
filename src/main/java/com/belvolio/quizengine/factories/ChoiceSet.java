/*
 * Holds the four choice texts and the index of the correct one.
 */
package com.belvolio.quizengine.factories;

final class ChoiceSet {
	String[] choiceTexts;
	int correctIndex;
}
