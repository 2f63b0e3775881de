/*
 * Image-loading listener that keeps the ImageView it was built with in a protected field for
 * subclasses; it overrides no callbacks itself.
 */
package com.rendatia.pathfinder.utilities;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class PersistantImageLoadingListener extends SimpleImageLoadingListener {

    protected ImageView imgView;

    public PersistantImageLoadingListener(ImageView img) {
        this.imgView = img;
    }

}
