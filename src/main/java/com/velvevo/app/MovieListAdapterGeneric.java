/*
 * One adapter class serves three list kinds, fixed by the viewType given at construction rather
 * than per item. These are movie cards with a favorite button, search samples with a title and
 * thumbnail, and the on-screen search keyboard. Every row in one adapter uses the same layout and
 * holder, and the per-item type RecyclerView passes in is ignored. Keyboard keys are wired to
 * ClickActionListener's search branch, which edits the query of the SearchListener given as
 * listener. The other holders reach the items and listener through their adapter field.
 */
package com.velvevo.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class MovieListAdapterGeneric extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values for the constructor's viewType; any other value, such as 2, selects the keyboard
     * layout.
     */
    private static final int VIEW_MOVIE = 0;
    private static final int VIEW_SAMPLE = 1;

    /**
     * Raw list whose element type depends on viewType: MovieItem, SearchResultItem or String keys.
     * Only the reference is stored, so changes made by the caller show after a notify call.
     */
    public final ArrayList items;
    /**
     * Untyped: the movie and sample holders cast it to OnFetchCompleteListener, and the keyboard
     * casts it to SearchListener.
     */
    public final Object listener;
    public final int viewType;

    public MovieListAdapterGeneric(ArrayList data, Object listener, int viewType) {
        this.viewType = viewType;
        this.items = data;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // All three branches return the list size, so the count never depends on viewType.
        switch (viewType) {
            case VIEW_MOVIE:
                return items.size();
            case VIEW_SAMPLE:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Switches on the field, not the parameter of the same name, so every holder matches the
        // adapter's fixed type.
        switch (this.viewType) {
            case VIEW_MOVIE: {
                View v = inflater.inflate(R.layout.item_adult_control, parent, false);
                return new MovieViewHolder2(this, v);
            }

            case VIEW_SAMPLE: {
                View v = inflater.inflate(R.layout.item_sample, parent, false);
                return new SampleViewHolder(this, v);
            }

            default: {
                View view = inflater.inflate(R.layout.item_search_key, parent, false);

                // The keyboard holder gets its views assigned here rather than in its constructor,
                // and the focus border listener is set once for each created view.
                KeyViewHolder holder = new KeyViewHolder(view);
                holder.keyText = view.findViewById(R.id.key_text);
                holder.keyIcon = view.findViewById(R.id.icon);

                // FOCO
                view.setOnFocusChangeListener(new FocusBorderListener(5));

                return holder;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (viewType) {

            case VIEW_MOVIE: {
                MovieViewHolder2 vh = (MovieViewHolder2) holder;
                MovieItem item = (MovieItem) items.get(position);

                Context context = vh.itemView.getContext();

                // === Imagen horizontal ===
                com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> posterRequest = com.bumptech.glide.Glide.with(context).load(item.getIconoHorizontal());
                // centerCrop fills the poster view and crops the horizontal image to its bounds.
                posterRequest.centerCrop().into(vh.posterImage);

                // === Icono personalizado ===
                if (item.getIconpng() != null && !item.getIconpng().isEmpty()) {
                    // Only reached for a non-null, non-empty iconpng. Otherwise no icon request is
                    // made, and a recycled holder's icon is cleared.
                    com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> iconRequest = com.bumptech.glide.Glide.with(context).load(item.getIconpng());
                    iconRequest.fitCenter().into(vh.iconImage);
                } else {
                    com.bumptech.glide.Glide.with(context).clear(vh.iconImage);
                }

                break;
            }

            case VIEW_SAMPLE: {
                SampleViewHolder vh = (SampleViewHolder) holder;
                SearchResultItem item = (SearchResultItem) items.get(position);

                vh.titleText.setText(item.title);

                // The gallery placeholder shows while the icon loads.
                com.bumptech.glide.Glide.with(vh.itemView.getContext())
                        .load(item.icon)
                        .placeholder(android.R.drawable.ic_menu_gallery)
                        .into(vh.thumbImage);
                break;
            }

            // A new ClickActionListener is made on each bind with the current key. A recycled view
            // therefore sends the key it now shows, and action 5 reaches the keyboard branch.
            default: {
                KeyViewHolder vh = (KeyViewHolder) holder;
                // The text size is set on every bind so a recycled key never keeps an old size: a
                // single digit such as "7" gets 14sp, and capitals and all other keys get 18sp.
                String key = (String) items.get(position);

                // === Tamaño del texto ===
                if (key.matches("\\d")) {
                    // números → texto más pequeño
                    vh.keyText.setTextSize(14.0F);
                } else if (key.matches("[A-Z]")) {
                    // letras → normal
                    vh.keyText.setTextSize(18.0F);
                } else {
                    // resto de teclas
                    vh.keyText.setTextSize(18.0F);
                }

                // === Estados especiales ===
                if ("<<".equals(key)) {
                    // RETROCESO
                    vh.keyText.setText("<<");
                    // Every key branch sets both visibilities explicitly. Backspace shows its text
                    // and an arrow, space shows an empty text and a bar icon, and normal keys hide
                    // the icon with GONE.
                    vh.keyText.setVisibility(View.VISIBLE);
                    vh.keyIcon.setVisibility(View.VISIBLE);
                    vh.keyIcon.setImageResource(R.drawable.ic_arrow_back_white);
                } else if (" ".equals(key)) {
                    // ESPACIO
                    vh.keyText.setText("");
                    vh.keyText.setVisibility(View.VISIBLE);
                    vh.keyIcon.setVisibility(View.VISIBLE);
                    vh.keyIcon.setImageResource(R.drawable.ic_space_bar);
                } else {
                    // NORMAL
                    vh.keyText.setText(key);
                    vh.keyText.setVisibility(View.VISIBLE);
                    vh.keyIcon.setVisibility(View.GONE);
                }

                // === Click ===
                vh.itemView.setOnClickListener(
                        new ClickActionListener((SearchListener) listener, key, 5)
                );
                break;
            }
        }
    }

}
