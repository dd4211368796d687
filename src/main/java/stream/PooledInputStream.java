package stream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import pool.BytePool;

/**
 * A buffered stream with mark and reset whose buffer is taken from a pool and given back on close.
 */
public class PooledInputStream extends BufferedInputStream {

    private final BytePool pool;

    public PooledInputStream(InputStream in, BytePool pool) {
        super(in, 1);
        this.pool = pool;
        buf = pool.get(65536);
    }

    @Override
    public void close() throws IOException {
        byte[] array = buf;
        super.close();
        if (array != null) {
            pool.put(array);
        }
    }
}
