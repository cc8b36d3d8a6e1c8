package common;

import continuation.ResumeCallback;

/**
 * Hands each value on to downstream and returns what it returns; kind only tells its uses apart.
 */
public final class ForwardingCollector implements ValueCollector {
    public final ValueCollector downstream;
    public final int kind;

    public ForwardingCollector(ValueCollector downstream, int kind) {
        this.downstream = downstream;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, ResumeCallback resumeCallback) {
        return downstream.emit(value, resumeCallback);
    }
}
