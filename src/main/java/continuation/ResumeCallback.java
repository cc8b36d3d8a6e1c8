package continuation;

/**
 * The callback passed along with a collection, to resume its caller.
 */
public interface ResumeCallback {
}
