/*
 * One query to a Glide header parser that gives an image type.
 */
package image;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface ImageTypeReader {

    ImageHeaderParser.ImageType read(ImageHeaderParser parser) throws IOException;
}
