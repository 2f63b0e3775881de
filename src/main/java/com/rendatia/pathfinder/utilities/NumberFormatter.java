/*
 * Checks that the whole string is digits with an optional dot and fraction, so "12." and "3.5"
 * pass and ".5" fails.
 */
package com.rendatia.pathfinder.utilities;

import java.util.regex.Pattern;

public class NumberFormatter {

    public static boolean isNumber(String str) {

        Pattern pattern = Pattern.compile("\\d+\\.?\\d*");

        return pattern.matcher(str).matches();
    }

}
