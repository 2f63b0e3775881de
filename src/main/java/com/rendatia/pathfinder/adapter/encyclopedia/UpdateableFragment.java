/*
 * Defines a one-method contract that takes a single string argument.
 */
package com.rendatia.pathfinder.adapter.encyclopedia;

public interface UpdateableFragment {
    public void update(String arg);
}
