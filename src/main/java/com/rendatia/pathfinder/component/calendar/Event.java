package com.rendatia.pathfinder.component.calendar;

/**
 * The events of a calendar, as onMFCalendarViewListener.onEventChanged hands them on.
 */
public class Event {
}
