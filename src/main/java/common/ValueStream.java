package common;

import continuation.ResumeCallback;

/**
 * A stream of values handed to a collector.
 */
public interface ValueStream {
    Object collect(ValueCollector valueCollector, ResumeCallback resumeCallback);
}
