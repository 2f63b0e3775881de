/*
 * Declares an empty class with no fields or methods.
 */
package com.rendatia.pathfinder.activity.curecenter.dao;

public class SQLConstants {

}
