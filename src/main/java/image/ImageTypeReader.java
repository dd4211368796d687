package image;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface ImageTypeReader {

    ImageHeaderParser.ImageType read(HeaderParser parser) throws IOException;
}
