// Stand-in for ImageLoader (com.lcw.library.imagepicker.utils), which is not served: the app's
// hook that draws a picture file or URL into an ImageView. Written from the app's calls.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(ImageView imageView, String imagePath);
}
