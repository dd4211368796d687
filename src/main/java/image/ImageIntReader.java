/*
 * One query to a Glide header parser that gives an int, such as an orientation.
 */
package image;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface ImageIntReader {

    int read(ImageHeaderParser parser) throws IOException;
}
