package common;

import java.util.HashMap;

/**
 * Holds the view whose mouse cursor is set by name.
 */
public final class CursorController {
    /**
     * Cursor name to PointerIcon type, built once and shared by all instances.
     */
    public static HashMap<String, Integer> systemCursors;

    public final Object view;

    public CursorController(Object view) {
        this.view = view;
    }
}
