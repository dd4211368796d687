package image;

import java.io.IOException;

public interface ImageIntReader {

    int read(HeaderParser parser) throws IOException;
}
