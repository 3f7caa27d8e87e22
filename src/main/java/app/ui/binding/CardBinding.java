/*
 * Wraps an already inflated card root as a binding. bind null-checks the view, then casts it to
 * CardView and stores that single object as both the private root and the public cardView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

public final class CardBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    private CardBinding(@NonNull CardView rootView, @NonNull CardView cardView) {
        this.rootView = rootView;
        this.cardView = cardView;
    }

    @NonNull
    public static CardBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        CardView cardView = (CardView) rootView;
        return new CardBinding((CardView) rootView, cardView);
    }
}
