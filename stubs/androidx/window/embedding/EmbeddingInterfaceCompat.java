// Stand-in for androidx.window's EmbeddingInterfaceCompat (not on Maven Central): called members only.
package androidx.window.embedding;

import androidx.window.extensions.embedding.SplitInfo;

import java.util.List;

public interface EmbeddingInterfaceCompat {
    /** Receives the current list of splits. */
    interface EmbeddingCallbackInterface {
        void onSplitInfoChanged(List<SplitInfo> splitInfo);
    }
}
