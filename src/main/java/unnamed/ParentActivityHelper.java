/*
 * Builds the Intent for navigating up from an activity to its declared parent. The parent name
 * comes from the activity's manifest entry, either its parentActivityName or a PARENT_ACTIVITY
 * meta-data value. The parent is then looked up too: if it has no parent of its own, the Intent is
 * a main-activity launch, otherwise a plain component Intent.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

public final class ParentActivityHelper {
    public static Intent getParentIntent(@NonNull Activity activity) {
        // The platform's own answer takes priority; the manifest lookup below runs only when it
        // returns null.
        Intent parentActivityIntent = activity.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        String nameFromManifest;
        try {
            nameFromManifest = getParentActivityName(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the calling activity itself is rethrown as an unchecked exception.
            throw new IllegalArgumentException(e);
        }

        if (nameFromManifest == null) {
            return null;
        }

        ComponentName targetActivity = new ComponentName(activity, nameFromManifest);
        try {
            // Checks whether the parent has a parent of its own; a failed lookup of the named
            // parent returns null instead of throwing.
            return getParentActivityName(activity, targetActivity) == null
                    ? Intent.makeMainActivity(targetActivity)
                    : new Intent().setComponent(targetActivity);
        } catch (PackageManager.NameNotFoundException e) {
            String message = "getParentActivityIntent: bad parentActivityName '" + nameFromManifest + "' in manifest";
            return null;
        }
    }

    public static Intent resolveParentIntent(@NonNull Context context,
                                             @NonNull ComponentName component)
            throws PackageManager.NameNotFoundException {
        String parentActivity = getParentActivityName(context, component);
        if (parentActivity == null) {
            return null;
        }

        // Unlike getParentIntent, the parent is resolved in the component's package, and lookup
        // errors propagate to the caller.
        ComponentName targetActivity = new ComponentName(component.getPackageName(), parentActivity);
        return getParentActivityName(context, targetActivity) == null
                ? Intent.makeMainActivity(targetActivity)
                : new Intent().setComponent(targetActivity);
    }

    public static String getParentActivityName(@NonNull Context context,
                                               @NonNull ComponentName component)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // The flag bits vary by platform API level, with separate values for 29 and up, 24 to 28,
        // and below 24.
        int flags = Build.VERSION.SDK_INT >= 29 ? 269222528
                : Build.VERSION.SDK_INT >= 24 ? 787072
                : 640;
        ActivityInfo info = pm.getActivityInfo(component, flags);
        String parent = info.parentActivityName;
        if (parent != null) {
            return parent;
        }
        if (info.metaData == null) {
            return null;
        }
        String parentActivity = info.metaData.getString("android.support.PARENT_ACTIVITY");
        if (parentActivity == null) {
            return null;
        }
        // Relative names get the context's package prefixed: for package p, the value .Settings
        // becomes p.Settings.
        if (parentActivity.charAt(0) == '.') {
            parentActivity = context.getPackageName() + parentActivity;
        }
        return parentActivity;
    }
}
