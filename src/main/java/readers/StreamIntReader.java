package readers;

import image.HeaderParser;
import image.ImageIntReader;

import java.io.IOException;
import java.io.InputStream;

import pool.BytePool;

/**
 * Asks a parser for the orientation in a marked stream, then rewinds it for the next parser.
 */
public class StreamIntReader implements ImageIntReader {

    private final InputStream is;

    private final BytePool pool;

    public StreamIntReader(InputStream is, BytePool pool, int kind) {
        this.is = is;
        this.pool = pool;
    }

    @Override
    public int read(HeaderParser parser) throws IOException {
        try {
            return parser.getOrientation(is, pool);
        } finally {
            is.reset();
        }
    }
}
