/*
 * Declares what the football feature needs from its host: date, duration and time strings from
 * long values, a locale, onboarding data, a title, and a flow of step results with their count.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;
import com.opera.android.apexfootball.di.OnboardingData;

import org.jetbrains.annotations.NotNull;

public interface ApexFootballSettings {
    @NotNull
    String formatDate(long value);

    @NotNull
    String formatDuration(long value);

    @NotNull
    String formatTime(long value);

    @NotNull
    String getLocale();

    OnboardingData getOnboardingData();

    @NotNull
    Flow<FetchResult> getSteps();

    int getStepCount();

    @NotNull
    String getTitle();
}
