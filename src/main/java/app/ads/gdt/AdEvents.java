package app.ads.gdt;

import android.util.SparseArray;

import logging.Logger;

/**
 * Small helpers shared by the ad event forwarding code.
 */
public final class AdEvents {
    private AdEvents() {
    }

    /**
     * Puts the event code under codeKey and value under valueKey.
     */
    public static void put(int code, SparseArray<Object> array, int codeKey, int valueKey, Object value) {
        array.put(codeKey, code);
        array.put(valueKey, value);
    }

    /**
     * Logs prefix followed by value.
     */
    public static void log(String prefix, Object value) {
        Logger.log(prefix + value);
    }
}
