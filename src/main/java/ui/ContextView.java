package ui;

import android.content.Context;

/**
 * A view whose context can be read.
 */
public interface ContextView {
    Context getContext();
}
