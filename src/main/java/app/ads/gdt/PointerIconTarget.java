/*
 * Receives the PointerIcon that AdEventDispatcher.setCursorByName resolves for a view.
 */
package app.ads.gdt;

import android.view.PointerIcon;

public interface PointerIconTarget {
    void setPointerIcon(PointerIcon pointerIcon);
}
