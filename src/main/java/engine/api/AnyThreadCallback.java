/*
 * Delivers one possibly null string inside a StringHolder marked non-null; onResult is annotated
 * as callable from any thread.
 */
package engine.api;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AnyThreadCallback {

    public static final class StringHolder {
        @Nullable
        public final String value;

        public StringHolder(@Nullable String value) {
            this.value = value;
        }
    }

    @AnyThread
    void onResult(@NonNull StringHolder result);
}
