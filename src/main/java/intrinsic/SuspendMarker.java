package intrinsic;

/**
 * Returned instead of a result when the call has suspended.
 */
public enum SuspendMarker {
    COROUTINE_SUSPENDED
}
