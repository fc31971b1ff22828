/*
 * Asynchronous client contract for a football data service. Each method takes a typed request
 * object and a continuation, and the typed ApiResponse is delivered through that continuation. The
 * calls cover team suggestions, subscribing and changing subscriptions, search, full tournament,
 * event and team details, scores with and without odds, the subscribed list, calendar info, event
 * status, and poll questions and votes. Every request parameter and continuation is annotated
 * @NotNull, so callers must not pass null for either.
 */
package unnamed;

import com.opera.android.apexfootball.api.CalendarInfoResponse;
import com.opera.android.apexfootball.api.EventStatusResponse;
import com.opera.android.apexfootball.api.FullEventResponse;
import com.opera.android.apexfootball.api.FullTeamResponse;
import com.opera.android.apexfootball.api.FullTournamentResponse;
import com.opera.android.apexfootball.api.PollQuestionsResponse;
import com.opera.android.apexfootball.api.PollVoteResponse;
import com.opera.android.apexfootball.api.ScoresOddsResponse;
import com.opera.android.apexfootball.api.ScoresResponse;
import com.opera.android.apexfootball.api.SearchResponse;
import com.opera.android.apexfootball.api.SubscribedListResponse;
import com.opera.android.apexfootball.api.SubscriptionResponse;
import com.opera.android.apexfootball.api.SuggestedTeamsResponse;

import org.jetbrains.annotations.NotNull;

public interface FootballApi {
    /**
     * The result type is fixed per method through the ApiResponse type argument, here
     * SuggestedTeamsResponse.
     */
    Object getSuggestedTeams(@NotNull SuggestedTeamsRequest request, @NotNull ApiContinuation<? super ApiResponse<SuggestedTeamsResponse>> continuation);

    /**
     * Returns a SubscriptionResponse, the same response type as updateSubscription.
     */
    Object subscribe(@NotNull SubscribeRequest request, @NotNull ApiContinuation<? super ApiResponse<SubscriptionResponse>> continuation);

    /**
     * The deleteSubscription flag is passed next to the update request rather than inside it, and
     * the result is again a SubscriptionResponse.
     */
    Object updateSubscription(@NotNull SubscriptionUpdateRequest request, boolean deleteSubscription, @NotNull ApiContinuation<? super ApiResponse<SubscriptionResponse>> continuation);

    Object search(@NotNull SearchRequest request, @NotNull ApiContinuation<? super ApiResponse<SearchResponse>> continuation);

    Object getFullTournament(@NotNull FullTournamentRequest request, @NotNull ApiContinuation<? super ApiResponse<FullTournamentResponse>> continuation);

    Object getFullEvent(@NotNull FullEventRequest request, @NotNull ApiContinuation<? super ApiResponse<FullEventResponse>> continuation);

    Object getFullTeam(@NotNull FullTeamRequest request, @NotNull ApiContinuation<? super ApiResponse<FullTeamResponse>> continuation);

    Object getScores(@NotNull ScoresRequest request, @NotNull ApiContinuation<? super ApiResponse<ScoresResponse>> continuation);

    /**
     * Gets a separate ScoresOddsResponse, distinct from the ScoresResponse of getScores.
     */
    Object getScoresOdds(@NotNull ScoresOddsRequest request, @NotNull ApiContinuation<? super ApiResponse<ScoresOddsResponse>> continuation);

    Object getSubscribedList(@NotNull SubscribedListRequest request, @NotNull ApiContinuation<? super ApiResponse<SubscribedListResponse>> continuation);

    Object getCalendarInfo(@NotNull CalendarInfoRequest request, @NotNull ApiContinuation<? super ApiResponse<CalendarInfoResponse>> continuation);

    Object getEventStatus(@NotNull EventStatusRequest request, @NotNull ApiContinuation<? super ApiResponse<EventStatusResponse>> continuation);

    Object getPollQuestions(@NotNull PollQuestionsRequest request, @NotNull ApiContinuation<? super ApiResponse<PollQuestionsResponse>> continuation);

    /**
     * Takes a PollVoteRequest and gets a PollVoteResponse, a different type from the
     * PollQuestionsResponse of getPollQuestions.
     */
    Object votePoll(@NotNull PollVoteRequest request, @NotNull ApiContinuation<? super ApiResponse<PollVoteResponse>> continuation);
}
