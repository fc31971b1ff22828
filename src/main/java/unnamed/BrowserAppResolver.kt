/*
 * Finds the activities that open browsable http VIEW intents, turns each into a ComponentName, and
 * moves the default handler to the front. browserPackages reduces that ordered list to distinct
 * package names, so the default app's package comes first.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri

private fun browserComponents(context: Context): MutableList<ComponentName> {
    val packageManager = context.packageManager

    val intent = Intent(Intent.ACTION_VIEW)
        .setData(Uri.fromParts("http", "", null))
        .addCategory(Intent.CATEGORY_BROWSABLE)

    // All installed apps that handle VIEW intents with the http scheme
    val result = packageManager.queryIntentActivities(
        intent,
        PackageManager.MATCH_ALL
    )

    val components = ArrayList<ComponentName>()
    for (info in result) {
        val component = toComponent(info) ?: continue
        components.add(component)
    }
    val browsers = components.toMutableList()

    // The default browser app, if one is set
    val resolveInfo: ResolveInfo? = packageManager.resolveActivity(
        intent,
        PackageManager.MATCH_DEFAULT_ONLY
    )
    val defaultApp = resolveInfo?.let { toComponent(it) }

    // Only a default that is also among the query results is moved. Otherwise the list keeps the
    // order the query returned.
    if (defaultApp != null && browsers.contains(defaultApp)) {
        // Move the current default app to first position
        browsers.remove(defaultApp)
        browsers.add(0, defaultApp)
    }
    return browsers
}

fun browserPackages(context: Context): Set<String> {
    val components = browserComponents(context)
    val packages = ArrayList<String>(components.size).apply {
        for (component in components) {
            add(component.packageName)
        }
    }
    // toSet keeps the first occurrence in list order. Two activities from one package give a
    // single entry at the first one's position.
    return packages.toSet()
}

private fun toComponent(info: ResolveInfo): ComponentName? {
    val activityInfo = info.activityInfo ?: return null
    val packageName = activityInfo.packageName
    val className = activityInfo.name
    // A resolve entry lacking either name becomes null, and browserComponents skips it.
    if (packageName.isNullOrEmpty() || className.isNullOrEmpty()) {
        return null
    }
    return ComponentName(activityInfo.packageName, activityInfo.name)
}
