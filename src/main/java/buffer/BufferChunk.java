/*
 * Declares no members; it types the arguments of the header and start-line callbacks.
 */
package buffer;

public class BufferChunk {
}
