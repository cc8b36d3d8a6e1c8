package common;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Hands each value on to downstream and returns what it returns; kind only tells its uses apart.
 */
public final class ForwardingCollector implements FlowCollector {
    public final FlowCollector downstream;
    public final int kind;

    public ForwardingCollector(FlowCollector downstream, int kind) {
        this.downstream = downstream;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return downstream.emit(value, continuation);
    }
}
