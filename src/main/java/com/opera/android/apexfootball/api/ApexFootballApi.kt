/*
 * Declares the Retrofit service for the football backend: event, team and tournament details,
 * scores, onboarding teams, subscriptions, polls, calendar, odds and search. Retrofit builds the
 * implementation at runtime, and each suspend function performs its request when it is called from
 * a coroutine. Every return type is Response, so a non-2xx status arrives as a Response rather
 * than as an exception, and callers must check it before reading the body. A nullable query
 * parameter passed as null is left out of the URL entirely.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.parameters.BatchSubscriptionIds
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Each method issues one HTTP request and returns the body wrapped in Response. Most calls pass
 * country and lang. Calls tied to a user also pass product and user_id.
 */
interface ApexFootballApi {

    /**
     * geoCountry goes out under the hyphenated name geoip-country-code. Only this call, getScores
     * and the two odds calls send it.
     */
    @GET("event")
    suspend fun getFullEvent(
        @Query("event_id") id: Long,
        @Query("country") country: String?,
        @Query("geoip-country-code") geoCountry: String?,
        @Query("lang") lang: String?
    ): Response<FullEventResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not under the base
     * URL's path as every other endpoint here does. With encoded = true, ids is placed in the URL
     * as given, so the caller must pass a string that is already URL-encoded.
     */
    @GET("/event/status")
    suspend fun getEventStatus(
        @Query("event_ids", encoded = true) ids: String,
        @Query("product") product: String,
    ): Response<EventStatusResponse>

    @GET("team")
    suspend fun getFullTeam(
        @Query("team_id") id: Long,
        @Query("country") country: String?,
        @Query("lang") lang: String?
    ): Response<FullTeamResponse>

    @GET("tournament")
    suspend fun getFullTournament(
        @Query("tournament_id") id: Long,
        @Query("country") country: String?,
        @Query("lang") lang: String?
    ): Response<FullTournamentResponse>

    /**
     * page, pageSize, countryCode, languageCode, onlyLive and geoCountry may each be null and are
     * then omitted. A non-null onlyLive is sent as true or false.
     */
    @GET("events")
    suspend fun getScores(
        @Query("date_ts") startTimestamp: Long,
        @Query("product") product: String,
        @Query("user_id") newsUserId: String,
        @Query("page_no") page: Int?,
        @Query("page_size") pageSize: Int?,
        @Query("country") countryCode: String?,
        @Query("lang") languageCode: String?,
        @Query("is_live") onlyLive: Boolean?,
        @Query("geoip-country-code") geoCountry: String?
    ): Response<ScoresResponse>

    @GET("onboarding/teams")
    suspend fun getSuggestedTeams(
        @Query("country") countryCode: String?,
        @Query("lang") languageCode: String?
    ): Response<SuggestedTeamsResponse>

    /**
     * sub_flag is added only when teamSubscriptionType is non-null. type goes out as the object
     * parameter, alongside the single oscore_id.
     */
    @PUT("subscribe")
    suspend fun subscribe(
        @Query("oscore_id") id: Long,
        @Query("object") type: String,
        @Query("product") product: String,
        @Query("user_id") newsUserId: String,
        @Query("social_id") socialId: String?,
        @Query("country") country: String?,
        @Query("lang") lang: String?,
        @Query("sub_flag") teamSubscriptionType: Int?
    ): Response<SubscriptionResponse>

    /**
     * Instead of one oscore_id per call, the ids travel in the request body, serialized by
     * whatever body converter the Retrofit instance has.
     */
    @PUT("subscribe/bulk")
    suspend fun batchSubscribe(
        @Query("object") type: String,
        @Query("product") product: String,
        @Query("user_id") newsUserId: String,
        @Query("social_id") socialId: String?,
        @Query("country") country: String?,
        @Query("lang") lang: String?,
        @Body ids: BatchSubscriptionIds
    ): Response<SubscriptionResponse>

    /**
     * Takes the same parameters as subscribe except sub_flag, on the same path. Only the DELETE
     * method tells the server to remove the subscription.
     */
    @DELETE("subscribe")
    suspend fun unsubscribe(
        @Query("oscore_id") id: Long,
        @Query("object") type: String,
        @Query("product") product: String,
        @Query("user_id") newsUserId: String,
        @Query("social_id") socialId: String?,
        @Query("country") country: String?,
        @Query("lang") lang: String?
    ): Response<SubscriptionResponse>

    /**
     * The request object goes in a POST body, and the JSON Content-Type header is set explicitly
     * here, as it is for votePoll.
     */
    @POST("poll/questions")
    @Headers("Content-Type: application/json")
    suspend fun getPollInfo(
        @Body requestBody: PollQuestionsBodyRequest
    ): Response<PollQuestionsResponse>

    @POST("poll/vote")
    @Headers("Content-Type: application/json")
    suspend fun votePoll(
        @Body requestBody: PollVoteBodyRequest
    ): Response<PollVoteResponse>

    /**
     * Shares the subscribe path with the PUT and DELETE calls; the GET method distinguishes it
     * from them.
     */
    @GET("subscribe")
    suspend fun getSubscribedList(
        @Query("object") type: String,
        @Query("product") product: String,
        @Query("user_id") newsUserId: String,
        @Query("social_id") socialId: String?,
        @Query("country") country: String?,
        @Query("lang") lang: String?
    ): Response<SubscribedListResponse>

    /**
     * Sends no product, country or lang, only the start_ts to end_ts window and the user.
     */
    @GET("user/calendar")
    suspend fun getCalendarInfo(
        @Query("start_ts") startTimestamp: Long,
        @Query("end_ts") endTimestamp: Long,
        @Query("user_id") newsUserId: String,
    ): Response<CalendarInfoResponse>

    @GET("odds/config")
    suspend fun getScoresOddsConfig(
        @Query("product") product: String,
        @Query("country") country: String?,
        @Query("geoip-country-code") geoCountry: String?,
    ): Response<ScoresOddsConfigResponse>

    /**
     * Takes the same parameters as getScoresOddsConfig plus ids, which is inserted unencoded, as
     * in getEventStatus.
     */
    @GET("odds/batch")
    suspend fun getScoresOdds(
        @Query("event_ids", encoded = true) ids: String,
        @Query("product") product: String,
        @Query("country") country: String?,
        @Query("geoip-country-code") geoCountry: String?,
    ): Response<ScoresOddsResponse>

    /**
     * Every parameter is nullable, so any of them may be dropped from the URL. query is sent as
     * term.
     */
    @GET("search")
    suspend fun search(
        @Query("term") query: String?,
        @Query("scope") scope: String?,
        @Query("user_id") newsUserId: String?,
        @Query("lang") languageCode: String?,
        @Query("country") countryCode: String?,
    ): Response<SearchResponse>
}
