/*
 * Stand-in for the Custom Tabs intent: the intent and the start animation options.
 */
package app.sorting;

import android.content.Intent;
import android.os.Bundle;

public final class IntentBundle {
    public final Intent intent;
    public final Bundle startAnimationBundle;

    public IntentBundle(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }
}
