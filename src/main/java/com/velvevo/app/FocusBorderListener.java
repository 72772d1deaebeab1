/*
 * One class serves several focus looks, chosen by the mode given at construction and switched on
 * at every focus change.
 */
package com.velvevo.app;

import android.view.View;

/**
 * Marks the focused view itself. 2: the "MAS" cell of the search results (key look, enlarged like
 * the result cards); 3: the Series side-menu buttons (menu focus border); 5: a virtual-keyboard key.
 */
public final class FocusBorderListener implements View.OnFocusChangeListener {

    public final int mode;

    public FocusBorderListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 2:
                view.setBackgroundResource(hasFocus ? R.drawable.search_key_focused : R.drawable.search_key_normal);
                // Gaining focus grows the view to 110% over 120 ms, and losing focus animates it
                // back to 100%.
                float scale = hasFocus ? 1.1f : 1f;
                view.animate().scaleX(scale).scaleY(scale).setDuration(120).start();
                return;
            case 3:
                view.setBackgroundResource(hasFocus ? R.drawable.f_menu_item_focus_border : android.R.color.transparent);
                return;
            // Every mode other than 2 and 3, mode 5 among them, gets the plain key look.
            default:
                view.setBackgroundResource(hasFocus ? R.drawable.search_key_focused : R.drawable.search_key_normal);
                return;
        }
    }
}
