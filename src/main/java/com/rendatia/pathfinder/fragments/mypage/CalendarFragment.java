/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.rendatia.pathfinder.fragments.mypage;

public class CalendarFragment {

}
