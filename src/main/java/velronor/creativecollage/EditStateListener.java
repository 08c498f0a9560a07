/*
 * A single callback, clearEditState, which takes no arguments and returns nothing.
 */
package velronor.creativecollage;

public interface EditStateListener {
    void clearEditState();
}
