package controls;

/**
 * Stand-in for Material's text-field end-icon delegate that shows the clear-text icon
 * (ClearTextEndIconDelegate, package-private in the library). ItemFocusListener kind 10 calls it
 * on a focus change of its edit text.
 */
public class StateController {

    /** Whether the icon should be visible (the library's shouldBeVisible()). */
    public boolean computeState() {
        // Always false, so the icon never shows, while Material checks for focus and non-empty
        // text.
        return false;
    }

    /** Shows or hides the icon (the library's animateIcon(boolean)). */
    public void updateState(boolean visible) {
    }
}
