/*
 * Sets the network request that a scheduled job requires on a JobInfo builder.
 */
package unnamed;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

public final class JobNetworkUtils {

	public static void applyNetwork(JobInfo.Builder builder, NetworkRequest request) {
		builder.setRequiredNetwork(request);
	}
}
