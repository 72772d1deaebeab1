package com.velvevo.app;

import android.view.View;

public final class AdultosControlClickListener implements View.OnClickListener {
    public final int variant;
    public final MovieViewHolder2 owner;

    public AdultosControlClickListener(MovieViewHolder2 owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    /**
     * Both variants call openMovieDetails, so the variant value makes no difference to the click.
     */
    @Override public final void onClick(View v) {
        switch (variant) {
            case 0:
                owner.openMovieDetails();
                return;
            default:
                owner.openMovieDetails();
                return;
        }
    }
}
