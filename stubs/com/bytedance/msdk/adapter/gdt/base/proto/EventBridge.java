// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

/**
 * The callback that receives an event as a SparseArray keyed by integer codes.
 */
public interface EventBridge {
    void apply(SparseArray<Object> array);
}
