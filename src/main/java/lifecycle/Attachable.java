/*
 * A pair of lifecycle callbacks. AppUtils implements it, so every AppUtils subclass has onAttach
 * and onDetach.
 */
package lifecycle;

public interface Attachable {

    void onAttach();

    void onDetach();
}
