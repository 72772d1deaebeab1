/*
 * Untyped fields with no behaviour.
 */
package binding;

/**
 * Stand-in for the row binding that ActionKeyHandler holders carry (ItemFocusListener kind 7):
 * the row's items and the consumers told about the focused item and the focused view.
 */
public class FocusBinding {

    public Object onFocusItem;

    public Object onFocusView;

    public Object items;
}
