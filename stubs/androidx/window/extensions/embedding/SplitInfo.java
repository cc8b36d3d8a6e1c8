// Stand-in for androidx.window.extensions' SplitInfo (not on Maven Central): one split of the window.
package androidx.window.extensions.embedding;

/**
 * This class is empty here; the extensions' SplitInfo carries the split's primary and secondary
 * activity stacks.
 */
public class SplitInfo {
}
