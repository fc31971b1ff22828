/*
 * Supplies the package name of the Context obtained from contextProvider on each get call,
 * throwing NullPointerException rather than ever returning null.
 */
package unnamed;

import android.content.Context;

public final class PackageNameProvider implements Source {
	public final ValueProvider4<Context> contextProvider;

	public PackageNameProvider(ValueProvider4<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public final Object get() {
		String packageName = contextProvider.get().getPackageName();
		if (packageName == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return packageName;
	}
}
