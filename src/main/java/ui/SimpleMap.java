package ui;

import java.util.HashMap;

/**
 * Plain hash map; kind only tells its uses apart.
 */
public final class SimpleMap extends HashMap<Object, Object> {
    public final int kind;

    public SimpleMap(int kind) {
        this.kind = kind;
    }
}
