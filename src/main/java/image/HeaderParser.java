package image;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;

import pool.BytePool;

/**
 * Reads one image format's header.
 */
public interface HeaderParser {

    ImageHeaderParser.ImageType getType(InputStream is) throws IOException;

    int getOrientation(InputStream is, BytePool pool) throws IOException;
}
