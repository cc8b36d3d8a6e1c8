package common;

import continuation.ResumeCallback;

/**
 * Receives each value of a stream.
 */
public interface ValueCollector {
    Object emit(Object value, ResumeCallback resumeCallback);
}
