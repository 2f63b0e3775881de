/*
 * Declares an empty class with no fields, methods or supertype besides Object.
 */
package com.rendatia.pathfinder.activity.compare;

public class HealthCompareAnswerActivity
{
}
