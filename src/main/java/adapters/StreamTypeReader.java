/*
 * Wraps one input stream so that several Glide header parsers can each be asked for its image type
 * in turn. The stream must already be marked, because every call rewinds it.
 */
package adapters;

import com.bumptech.glide.load.ImageHeaderParser;

import image.ImageTypeReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asks a parser for the type of a marked stream, then rewinds it for the next parser.
 */
public class StreamTypeReader implements ImageTypeReader {

    private final InputStream is;

    public StreamTypeReader(InputStream is) {
        this.is = is;
    }

    @Override
    public ImageHeaderParser.ImageType read(ImageHeaderParser parser) throws IOException {
        try {
            return parser.getType(is);
        } finally {
            // This runs whether getType returns or throws, so the next parser starts again from
            // the mark. An IOException from reset here replaces both the returned type and any
            // exception the parser threw.
            is.reset();
        }
    }
}
