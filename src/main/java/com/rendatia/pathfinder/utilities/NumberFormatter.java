package com.rendatia.pathfinder.utilities;

import java.util.regex.Pattern;

public class NumberFormatter {

    public static boolean isNumber(String str) {

        Pattern pattern = Pattern.compile("\\d+\\.?\\d*");

        boolean rs = pattern.matcher(str).matches();

        return rs;
    }

}
