package com.rendatia.pathfinder.utilities;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.List;
import java.util.Random;

/**
 * Subclasses supply the drawing in image(). width and height are only bounded through the setters.
 */
public abstract class Captcha {
    // Integers that represent the image's height and width, in pixels
    protected int height;
    protected int width;

    // The expected answer that the user's input is checked against
    protected String answer = "";
    
    // A static List of randomly chosen colors used within the image
    protected static List<Integer> usedColors;
    
    protected Bitmap image;
    protected int x = 0;
    protected int y = 0;

    // A generic method that implements the specific functionality of an image captcha
    protected abstract Bitmap image();

    /**
     * Mutator of the image height
     */
    public void setHeight(int height) {
        // Heights outside 1..9999 fall back to 100, so setHeight(0) gives 100.
        if(height > 0 && height < 10000) {
            this.height = height;
        }
        else {
            this.height = 100;
        }
    }

    /**
     * Accessor of the image height
     */
    public int getHeight() {
        return height;
    }

    /**
     * Mutator of the image width
     */
    public void setWidth(int width) {
        // Widths outside 1..9999 fall back to 300, so setWidth(-5) gives 300.
        if(width > 0 && width < 10000) {
            this.width = width;
        }
        else {
            this.width = 300;
        }
    }

    /**
     * Accessor of the image width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Accessor of the image property
     */
    public Bitmap getImage() {
        return image;
    }

    /**
     * Checks whether the given string matches the CAPTCHA's answer
     */
    public boolean checkAnswer(String answer) {
        // Case-sensitive comparison. A null argument throws NullPointerException.
        return answer.equals(this.answer);
    }

    /**
     * Returns a random color that has not yet been recorded in usedColors
     * @return color A random color value not used before
     */
    public static int color() {
    	// nextInt(9) gives 0 to 8 and each value has a case below, so this WHITE value is not what
    	// gets returned.
    	int color = Color.WHITE;
    	Random rand = new Random();
    	// Make sure we don't use the same color twice
        int colorNumber;
    	while (usedColors.contains((colorNumber = rand.nextInt(9))));
        // Records the index 0 to 8, not the color value.
        usedColors.add(colorNumber);

        // Select and return a random color
        switch (colorNumber) {
            case 0:
                color = Color.BLACK;
                break;
            case 1:
                color = Color.BLUE;
                break;
            case 2:
                color = Color.CYAN;
                break;
            case 3:
                color = Color.DKGRAY;
                break;
            case 4:
                color = Color.GRAY;
                break;
            case 5:
                color = Color.GREEN;
                break;
            case 6:
                color = Color.MAGENTA;
                break;
            case 7:
                color = Color.RED;
                break;
            case 8:
                color = Color.YELLOW;
                break;
        }
    	return color;
    }
}
