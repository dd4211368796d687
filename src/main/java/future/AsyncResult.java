/*
 * Declares no members; it types the future argument of the compare-and-set and take hooks.
 */
package future;

public class AsyncResult {
}
