/*
 * Stand-in for the Custom Tabs intent builder: a view intent that asks for a custom tab.
 */
package app.sorting;

import android.content.Intent;
import android.os.Bundle;

public final class IntentBuilder {

    public IntentBundle build() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        return new IntentBundle(intent, null);
    }
}
