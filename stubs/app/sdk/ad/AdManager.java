// Stand-in for the ad SDK (not served as a package, and an ad service is not rebuilt):
// it loads nothing and so never has an ad to show.
package app.sdk.ad;

import android.content.Context;

public class AdManager {
    public void load(Context context, String slot) {
    }

    /** Returns whether an ad was shown: never, as none is loaded. */
    public boolean show(Context context, String slot) {
        return false;
    }
}
