/*
 * Holds an int image value and a title as a serializable pair, read and written only through plain
 * getters and setters.
 */
package com.rendatia.pathfinder.model.target;

import java.io.Serializable;

public class CommonTitleImg implements Serializable {
    private static final long serialVersionUID = 1L;

    private int Img;

    private String title;

    public int getImg() {
        return Img;
    }

    public String getTitle() {
        return title;
    }

    public void setImg(int img) {
        Img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
