/*
 * Quiz categories; each constant's position and name select category data and question factories.
 */
package com.belvolio.kingofmath;

public enum Category {

	// Constants

	Addition, Substraction, Multiplication, Division, Mixed1, Powers, SmallestOrLargest, Statistics, GCDandLCM, Fractions, AverageAndMedian, Equations, Mixed2;
}
