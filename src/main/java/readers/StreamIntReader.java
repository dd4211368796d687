/*
 * Pairs a stream with a Glide array pool so that several parsers can each be asked for the image
 * orientation in turn. The pool goes to every parser unchanged, and the stream must be marked
 * before the first call.
 */
package readers;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import image.ImageIntReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asks a parser for the orientation in a marked stream, then rewinds it for the next parser.
 */
public class StreamIntReader implements ImageIntReader {

    private final InputStream is;

    private final ArrayPool pool;

    public StreamIntReader(InputStream is, ArrayPool pool) {
        this.is = is;
        this.pool = pool;
    }

    @Override
    public int read(ImageHeaderParser parser) throws IOException {
        try {
            return parser.getOrientation(is, pool);
        } finally {
            // This runs on return or on throw, so the next parser reads from the mark again. An
            // IOException from reset here overrides both the orientation and any exception the
            // parser threw.
            is.reset();
        }
    }
}
