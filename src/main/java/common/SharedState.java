/*
 * Declares no state or behaviour of its own.
 */
package common;

public class SharedState {
}
