/*
 * Outcomes of a quiz: success, time running out, or no stars left.
 */
package com.belvolio.kingofmath;

public enum QuizResult
{
	SUCCESS,
	FAILURE_TIME_IS_UP,
	FAILURE_NO_STARS
}
