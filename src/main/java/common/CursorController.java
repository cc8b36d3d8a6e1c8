package common;

import ui.SimpleMap;

/**
 * Holds the view whose mouse cursor is set by name.
 */
public final class CursorController {
    /**
     * Cursor name to PointerIcon type, built once and shared by all instances.
     */
    public static SimpleMap systemCursors;

    public final Object view;

    public CursorController(Object view) {
        this.view = view;
    }
}
