// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package ads;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.proto.EventBridge;
import com.qq.e.comm.util.AdError;

public class NativeLoader {
    public EventBridge loadCallback;

    /** Sends the load error (60001, the wrapped error under 50006) to the loader's load callback. */
    public static void notifyLoadError(NativeLoader loader, AdError adError) {
        if (loader.loadCallback != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            sparseArray.put(-99999987, 60001);
            sparseArray.put(-99999985, null);
            sparseArray.put(50006, new AdErrorInfo(adError));
            loader.loadCallback.apply(sparseArray);
        }
    }
}
