/*
 * Declares no members; it types the waiter values of the compareAndSetWaiters, takeWaiters,
 * putNext and putThread hooks.
 */
package future;

public class WaiterNode {
}
