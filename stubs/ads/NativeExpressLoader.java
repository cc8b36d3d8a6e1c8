// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package ads;

import com.bytedance.msdk.adapter.gdt.base.proto.EventBridge;

public class NativeExpressLoader {
    public EventBridge eventCallback;
}
