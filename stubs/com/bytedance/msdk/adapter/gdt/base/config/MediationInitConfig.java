// Stand-in for the GroMore mediation adapter of GDT (ad services are not rebuilt here): called members only.
package com.bytedance.msdk.adapter.gdt.base.config;

import com.bytedance.msdk.adapter.gdt.base.proto.EventBridge;

public class MediationInitConfig {
    private final EventBridge initCallback;

    public MediationInitConfig(EventBridge initCallback) {
        this.initCallback = initCallback;
    }

    public EventBridge getInitCallback() {
        return initCallback;
    }
}
