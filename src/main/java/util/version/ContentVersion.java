package util.version;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's content version: the versionCode of its manifest.
 */
public final class ContentVersion {

    public static int get(final Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            // Returns 0 instead of throwing when the package can't be found.
            return 0;
        }
    }
}
