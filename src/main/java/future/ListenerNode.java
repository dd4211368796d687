/*
 * Declares no members; it types the listener values of the compareAndSetListeners and
 * takeListeners hooks.
 */
package future;

public class ListenerNode {
}
