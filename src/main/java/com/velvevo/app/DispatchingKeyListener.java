/*
 * Routes a key event to one of seven branches chosen by the int tag given at construction, and
 * casts the stored target to the type that branch expects. Branch 2 hands the whole decision to
 * PeliSeriesNetflixActivity.handleMenuKey. The other branches act only on ACTION_DOWN of one D-pad
 * key, moving focus or notifying a listener. Except for the default branch, they return true when
 * they act, so the view consumes the key, and false otherwise, so normal key handling goes on.
 */
package com.velvevo.app;

import android.view.KeyEvent;
import android.view.View;

// 按 view 字段选择处理分支，target 是对应分支所需的对象（ViewHolder、Activity 等）。
public final class DispatchingKeyListener implements android.view.View.OnKeyListener {

    /**
     * Branch tag read by onKey's switch: values 0 to 5 pick a named branch, and any other value
     * reaches the default branch.
     */
    public final int view;

    /**
     * Must be an instance of the type that the tag's branch casts to, otherwise onKey throws
     * ClassCastException on the first key it receives.
     */
    public final Object target;

    public DispatchingKeyListener(Object target, int view) {
        this.view = view;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Starts true and is cleared on every path that does not act on the key; every branch
        // except 2 returns it as its result.
        boolean _value = true;
        final Object target = this.target;
        // Switches on the field, not on the parameter that is also named view; that parameter is
        // the View the key arrived at, and only branch 2 uses it.
        switch (this.view) {
            case 5: {
                Series recover = (Series) target;
                // getClass() dereferences the target, so a null target fails here with
                // NullPointerException before any key is checked; branches 0, 1, 3, 4 and default
                // repeat this call.
                recover.getClass();
                if ((event.getAction() != KeyEvent.ACTION_DOWN)
                        || (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)) _value = false;
                else {
                    // Only ACTION_DOWN of DPAD_RIGHT gets here: the menu is collapsed first, then
                    // focus goes back to the saved content view if one was stored; the key counts
                    // as consumed either way.
                    recover.setMenuExpanded(false);
                    if (recover.savedContentView != null) {
                        recover.savedContentView.requestFocus();
                    }
                }
                return _value;
            }
            case 4: {
                SearchActivityVertical verticalType = (SearchActivityVertical) target;
                verticalType.getClass();
                // ACTION_DOWN of DPAD_DOWN is consumed even when the results list has no children,
                // in which case nothing receives focus.
                if (event.getAction() != KeyEvent.ACTION_DOWN) _value = false;
                else if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) _value = false;
                else if (verticalType.resultsList.getChildCount() > 0)
                    verticalType.resultsList.getChildAt(0).requestFocus();
                return _value;
            }
            case 3: {
                MovieViewHolder movieViewHolder = (MovieViewHolder) target;
                movieViewHolder.getClass();
                // This goes on only for ACTION_DOWN of DPAD_LEFT at adapter position 0. Otherwise it
                // falls through to false.
                if ((event.getAction() != KeyEvent.ACTION_DOWN)
                        || ((keyCode != KeyEvent.KEYCODE_DPAD_LEFT)
                        || (movieViewHolder.getAdapterPosition() != 0)));
                else {
                    MovieListAdapter2 movieListAdapter = movieViewHolder.adapter;
                    // Left from the first item opens the side menu and focuses its first option;
                    // if the menu is already expanded, the key is passed on with false.
                    if (!PeliSeriesNetflixActivity.getMenuExpanded(movieListAdapter.activity)) {
                        PeliSeriesNetflixActivity.expandMenu(movieListAdapter.activity);
                        PeliSeriesNetflixActivity.getLayoutMenuOpcion1(movieListAdapter.activity).requestFocus();
                        return _value;
                    }
                }
                _value = false;
                return _value;
            }
            case 2: {
                return PeliSeriesNetflixActivity.handleMenuKey((PeliSeriesNetflixActivity) target, view, keyCode, event);
            }
            case 1: {
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) target;
                channelViewHolder.getClass();
                // The position must not be -1, and the key must be ACTION_DOWN of DPAD_LEFT.
                if ((event.getAction() != KeyEvent.ACTION_DOWN)
                        || ((channelViewHolder.getAdapterPosition() == -1)
                        || ((keyCode != KeyEvent.KEYCODE_DPAD_LEFT))));
                else {
                    FloatingChannelsAdapter floatingChannelsAdapter = channelViewHolder.adapter;
                    // The key is consumed only when a listener is registered; with none, the
                    // branch returns false so default handling continues.
                    if (FloatingChannelsAdapter.getListener(floatingChannelsAdapter) != null) {
                        FloatingChannelsAdapter.getListener(floatingChannelsAdapter).onLeftPressed();
                        return _value;
                    }
                }
                _value = false;
                return _value;
            }
            case 0: {
                FloatingCategoryHolder categoryHolder = (FloatingCategoryHolder) target;
                categoryHolder.getClass();
                if ((event.getAction() != KeyEvent.ACTION_DOWN)
                        || ((keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)));
                else {
                    FloatingCategoryAdapter floatingCategoryAdapter = categoryHolder.adapter;
                    if (FloatingCategoryAdapter.getListener(floatingCategoryAdapter) != null) {
                        // This branch has no NO_POSITION check, so the listener may receive -1 as
                        // the position.
                        FloatingCategoryAdapter.getListener(floatingCategoryAdapter).onRightPressed(categoryHolder.getAdapterPosition());
                        return _value;
                    }
                }
                _value = false;
                return _value;
            }
            default: {
                // 按下 DPAD_LEFT 时通知处理器，但不消费该事件。
                ActionKeyHandler handler = (ActionKeyHandler) target;
                handler.getClass();
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT))
                    handler.onLeftPressed();
                // Always false, even after notifying the handler, so the view's own handling and
                // focus movement still see the key.
                _value = false;
                return _value;
            }
        }
    }
}
