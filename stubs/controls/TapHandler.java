package controls;

/**
 * Stand-in for Material's dropdown-menu end-icon delegate (DropdownMenuEndIconDelegate,
 * package-private in the library). ItemFocusListener's default kind and TouchHandler's default
 * kind drive it from its edit text's focus and touch events.
 */
public class TapHandler {

    /** Whether the edit text has focus (editTextHasFocus). */
    public boolean hasFocus;

    /** Whether the dropdown was just toggled by a tap (dropdownPopupDirty). */
    public boolean tapped;

    /** When the dropdown was last toggled, in wall-clock ms (dropdownPopupActivatedAt). */
    public long lastTapTime;

    /** Refreshes the end icon for the focus state (refreshIconState). */
    public void refresh() {
    }

    /** Sets the end icon's checked state (setEndIconChecked). */
    public void updateState(boolean checked) {
    }

    /** Shows or hides the dropdown (showHideDropdown). */
    public void onTap() {
    }
}
