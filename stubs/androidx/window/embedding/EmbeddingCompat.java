// Stand-in for androidx.window's EmbeddingCompat (not on Maven Central): called members only.
package androidx.window.embedding;

import androidx.window.extensions.embedding.SplitInfo;

import java.util.List;

public class EmbeddingCompat implements EmbeddingInterfaceCompat {
    /** Hands the split list that the window extensions report to the callback. */
    public static void reportSplitInfo(EmbeddingInterfaceCompat.EmbeddingCallbackInterface callback, EmbeddingCompat embeddingCompat, List<SplitInfo> splitInfo) {
        callback.onSplitInfoChanged(splitInfo);
    }
}
