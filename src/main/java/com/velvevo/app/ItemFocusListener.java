/*
 * A single focus-change listener serves many kinds of list rows and controls. It picks its
 * behaviour from the kind given at construction and casts the stored target to the matching holder
 * or controller. Most kinds scale the row up by 1.1 on focus and back to 1 on blur. They then look
 * up the row's item by adapter position and pass it to the owning adapter or a consumer. Kind 10
 * recomputes a StateController's state, and the default kind feeds focus into a TapHandler. If the
 * kind and the target type do not match, the cast throws ClassCastException.
 */
package com.velvevo.app;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.FocusBinding;

import controls.StateController;
import controls.TapHandler;

import app.runnable.FocusRunnable;

import java.util.ArrayList;

public final class ItemFocusListener implements View.OnFocusChangeListener {

    public final int kind;

    public final Object target;

    @Override
    public final void onFocusChange(View view, boolean b) {

        switch (this.kind) {
            // Kind 0, floating category row: the title is marked selected while focused. The
            // position goes to a FocusRunnable only when the adapter has a listener.
            case 0: {
                FloatingCategoryHolder holder = (FloatingCategoryHolder) this.target;
                TextView textView = holder.titleText;
                if (b) {
                    textView.setSelected(true);
                    int position = holder.getAdapterPosition();
                    // getAdapterPosition gives -1 while a holder is unbound or being rebound,
                    // which equals NO_ID after widening, so such focus events report nothing.
                    if (position != RecyclerView.NO_ID) {
                        if (FloatingCategoryAdapter.getListener(holder.adapter) != null) {
                            // Posting runs the callback on a later pass of the view's message loop
                            // instead of inside this focus change.
                            view.post(new FocusRunnable(position, 2, holder));
                        }
                    }
                } else {
                    textView.setSelected(false);
                }
                return;
            }


            // Kind 1 only mirrors focus onto the channel name's selected state, with no item
            // lookup.
            case 1: {
                ((ChannelViewHolder) this.target).nameText.setSelected(b);
                return;
            }


            // Kind 2, grid poster: it scales over 120 ms and hands the focused MovieItem to its
            // MovieListAdapter.
            case 2: {
                MovieGridViewHolder holder = (MovieGridViewHolder) this.target;
                holder.getClass();
                if (b) {
                    view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(120).start();
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_ID) {
                        MovieListAdapter adapter = holder.adapter;
                        // The holder's position indexes the same list the adapter binds from.
                        adapter.onViewFocusChanged((MovieItem) MovieListAdapter.getMovieList(adapter).get(position));
                    }
                } else {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(120).start();
                }
                return;
            }


            // Kind 3 matches kind 2 but also passes the position, which the concrete subclass of
            // the abstract horizontal adapter receives.
            case 3: {
                HorizontalMovieViewHolder holder = (HorizontalMovieViewHolder) this.target;
                holder.getClass();
                if (b) {
                    view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(120).start();
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_ID) {
                        MovieListAdapterHorizontal adapter = holder.adapter;
                        adapter.onViewFocusChanged((MovieItem) MovieListAdapterHorizontal.getMovieList(adapter).get(position), position);
                    }
                } else {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(120).start();
                }
                return;
            }


            // Kind 4, search result row: on focus it scales the row, selects the overlay and
            // updates the poster. Long titles are also selected.
            case 4: {
                ChannelViewHolder2 holder = (ChannelViewHolder2) this.target;
                TextView textView = holder.nameText;
                View overlay = holder.overlayView;
                if (b) {
                    view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(120).start();

                    overlay.setSelected(true);

                    // Bringing the enlarged row to front and invalidating the parent makes it draw
                    // over its neighbours instead of under them.
                    view.bringToFront();
                    ((ViewGroup) view.getParent()).invalidate();

                    int position = holder.getAdapterPosition();

                    if (position != RecyclerView.NO_ID) {
                        SearchResultAdapter adapter = holder.adapter;

                        java.util.List<SearchResultItem> list =
                                adapter.items;

                        SearchResultItem item = list.get(position);


                        // A null or empty icon is still passed on, as null, so loadPosterImage
                        // runs for every focused item.
                        if (!TextUtils.isEmpty(item.icon)) {
                            SearchActivity.loadPosterImage(adapter.activity, item.icon);
                        } else {
                            SearchActivity.loadPosterImage(adapter.activity, null);
                        }

                        // The title is read from adapter.items at the same position. For example,
                        // a 15-character title gets selected and a 14-character one does not.
                        String name =
                                ((SearchResultItem) adapter.items.get(position)).title;

                        // Long titles scroll as a marquee
                        if (name != null && name.length() > 14)
                            textView.setSelected(true);
                    }
                } else {
                    // Blur resets all three visual states, so a row whose title was scrolling
                    // returns to normal.
                    view.animate().scaleX(1f).scaleY(1f).setDuration(120).start();
                    overlay.setSelected(false);
                    textView.setSelected(false);
                }
                return;
            }


            case 5: {
                SampleViewHolder holder = (SampleViewHolder) this.target;
                if (b) {
                    int pos = holder.getAdapterPosition();

                    if (pos != RecyclerView.NO_ID) {
                        SearchResultItem curr =
                                (SearchResultItem) holder.adapter.items.get(pos);

                    }
                } else {

                    holder.getClass();
                }
                return;
            }


            case 6: {
                SeriesCategoryViewHolder holder = (SeriesCategoryViewHolder) this.target;
                holder.getClass();
                if (b) {
                    view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).start();
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_ID) {
                        holder.adapter.getClass();

                    }
                } else {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
                }
                return;
            }


            // Kind 7, series row with a FocusBinding: focus draws the category outline drawable
            // instead of scaling, and blur clears the background to transparent.
            case 7: {
                ActionKeyHandler keyHandler = (ActionKeyHandler) this.target;
                keyHandler.getClass();
                if (b) {
                    view.setBackgroundResource(R.drawable.category_focus_outline);
                    FocusBinding actionPair = keyHandler.binding;
                    SeriesConsumer listener1 = (SeriesConsumer) actionPair.onFocusItem;

                    // binding.items must be an ArrayList of SeriesItem, indexed by this holder's
                    // position; a holder that is no longer bound (-1) hands on nothing.
                    if (keyHandler.getAdapterPosition() == -1) return;
                    SeriesItem item = (SeriesItem) ((ArrayList) actionPair.items).get(keyHandler.getAdapterPosition());

                    // The item consumer runs before the view consumer.
                    listener1.accept(item);

                    SeriesConsumer principal = (SeriesConsumer) actionPair.onFocusView;

                    // Hands the focused view to the consumer, which keeps it on its Series screen.
                    principal.accept(view);
                } else {
                    view.setBackgroundResource(android.R.color.transparent);
                }
                return;
            }


            // Kinds 8 and 9 differ only in adapter type, horizontal or vertical series list. Both
            // scale over 150 ms and report the focused SeriesItem.
            case 8: {
                SeriesViewHolder holder = (SeriesViewHolder) this.target;
                holder.getClass();
                if (b) {
                    view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).start();
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_ID) {
                        SeriesListAdapter adapter = holder.adapter;

                        // accessSeriesList exposes the adapter's private list so the holder can
                        // index it by position.
                        SeriesItem item = (SeriesItem) SeriesListAdapter.accessSeriesList(adapter).get(position);
                        adapter.onViewFocusChanged(item);

                    }
                } else {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
                }
                return;
            }


            case 9: {
                SeriesVerticalViewHolder holder = (SeriesVerticalViewHolder) this.target;
                holder.getClass();
                if (b) {
                    view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).start();
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_ID) {
                        SeriesListAdapterVertical adapter = holder.adapter;
                        SeriesItem item = (SeriesItem) SeriesListAdapterVertical.accessSeriesList(adapter).get(position);

                        adapter.onViewFocusChanged(item);
                    }
                } else {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
                }
                return;
            }


            // Kind 10 ignores both the view and the focus flag. It recomputes and applies the
            // controller's state on every focus change.
            case 10: {
                StateController controller = (StateController) this.target;
                controller.updateState(controller.computeState());
                return;
            }


            // Default kind: focus is recorded on the TapHandler and refreshed. Losing focus also
            // clears its state and the tapped flag, so the next touch after refocusing starts a
            // new tap sequence.
            default: {
                TapHandler tapHandler = (TapHandler) this.target;

                // hasFocus is set before refresh() so refresh can read the new value.
                tapHandler.hasFocus = b;
                tapHandler.refresh();
                if (!b) {
                    tapHandler.updateState(false);
                    tapHandler.tapped = false;
                }
                return;
            }
        }
    }

    /**
     * Target comes first and kind second; the target's runtime type must suit the kind.
     */
    public ItemFocusListener(Object target,int kind) {
        this.kind = kind;
        this.target = target;
    }
}
