/*
 * Declares no members; it is the parameter type of the onContent callback.
 */
package buffer;

public class BufferBase {
}
