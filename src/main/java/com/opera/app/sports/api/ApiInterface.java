/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface. Each method maps to
 * one request: its annotation gives the verb and path, and parameter annotations fill query
 * strings, path segments or the body. Calling a method only builds a Call, which the caller then
 * executes or enqueues. Relative paths resolve against the base URL of whichever Retrofit instance
 * creates the service, while paths starting with a slash replace the base URL's path. Endpoints
 * cover sports follows, matches, stats, polls, news lists, feedback logging, search, ads and push
 * tokens.
 */
package com.opera.app.sports.api;

import com.opera.app.sports.ads.internal.data.AdsBaseResponse;
import com.opera.app.sports.ads.internal.data.AdsConfigResponse;
import com.opera.app.sports.ads.internal.data.AdsProviderResponse;
import com.opera.app.sports.api.data.ArticleListResponse;
import com.opera.app.sports.api.data.EventEntranceConfigInfo;
import com.opera.app.sports.api.data.FollowedPublishersResponse;
import com.opera.app.sports.api.data.HotMatchesInfo;
import com.opera.app.sports.api.data.LeagueStatsResponse;
import com.opera.app.sports.api.data.LeaguesResponse;
import com.opera.app.sports.api.data.LocationResponse;
import com.opera.app.sports.api.data.MatchInfo;
import com.opera.app.sports.api.data.PlayerResponse;
import com.opera.app.sports.api.data.PlayerStatsResponse;
import com.opera.app.sports.api.data.PollListResponse;
import com.opera.app.sports.api.data.PollOrTopicResponse;
import com.opera.app.sports.api.data.PollResponse;
import com.opera.app.sports.api.data.PublisherInfo;
import com.opera.app.sports.api.data.SearchResponse;
import com.opera.app.sports.api.data.TeamStatsResponse;
import com.opera.app.sports.api.data.TeamsResponse;
import com.opera.app.sports.api.data.UserIdRequest;
import com.opera.app.sports.api.data.UserIdResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Query;
import okhttp3.RequestBody;
import retrofit2.http.QueryMap;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Body;
import retrofit2.http.DELETE;

public interface ApiInterface {
    @GET("v1/sports/subscribed/league")
    Call<FollowedPublishersResponse> getFollowedLeagues();

    /**
     * The group id is sent under the league_id query key.
     */
    @GET("v1/sports/country/league")
    Call<LeaguesResponse> getGroupLeagues(@Query("league_id") String groupId);

    /**
     * The body is sent as given with its own content type; with Call<Void> no response body is
     * converted.
     */
    @PUT("v1/sports/user/config")
    Call<Void> reportUserSubscriptionInfo(@Body RequestBody followedLeagues);

    /**
     * The league id goes in as a plain query parameter; passing null makes Retrofit leave it out
     * of the URL.
     */
    @GET("v1/sports/competition/statdata/datas")
    Call<LeagueStatsResponse> getLeagueStats(@Query("league_id") String leagueId);

    @GET("v1/sports/continents")
    Call<LeaguesResponse> getRecommendedLeagues();

    @GET("v1/sports/subscribed/matches")
    Call<ArticleListResponse> getFollowedMatches();

    @GET("v1/sports/subscribed/participants")
    Call<ArticleListResponse> getFollowedTeams();

    @GET("v1/sports/participant")
    Call<PublisherInfo> getTeamOrLeagueInfo(@Query("publisher_id") String publisherId);

    @GET("v1/sports/team/suggest")
    Call<TeamsResponse> getSuggestedTeams();

    @GET("v1/sports/team/local")
    Call<TeamsResponse> getLocalTeams();

    /**
     * The leading slash makes this resolve from the host root, dropping any path in the base URL;
     * the channel parameter is fixed in the path itself.
     */
    @GET("/news/channel?channel=top_news")
    Call<ArticleListResponse> getTopNewsArticles();

    /**
     * Follow and unfollow share this path and differ only in HTTP verb; both send the id and type
     * as query parameters.
     */
    @PUT("v1/sports/follow/participant")
    Call<Void> followPublisher(@Query("publisher_id") String publisherId,
                               @Query("publisher_type") String publisherType);

    @DELETE("v1/sports/follow/participant")
    Call<Void> unfollowPublisher(@Query("publisher_id") String publisherId,
                                 @Query("publisher_type") String publisherType);

    /**
     * All ids travel as one string in the pubId parameter, so the caller decides how several ids
     * are joined.
     */
    @PUT("v1/sports/follow/team/batch")
    Call<Void> batchFollowTeams(@Query("pubId") String publisherIds);

    // Follow all matches of given publisher.
    @PUT("v1/sports/follow/match")
    Call<Void> followPublisherAllMatches(@Query("publisher_id") String teamId);

    @DELETE("v1/sports/follow/match")
    Call<Void> unfollowPublisherAllMatches(@Query("publisher_id") String teamId);

    @PUT("v1/sports/follow/league")
    Call<Void> followLeague(@Query("publisher_id") String leagueId);

    @DELETE("v1/sports/follow/league")
    Call<Void> unfollowLeague(@Query("publisher_id") String leagueId);

    /**
     * Shares its path with followPublisherAllMatches but sends match_id instead of publisher_id;
     * unfollowMatch mirrors this with DELETE.
     */
    @PUT("v1/sports/follow/match")
    Call<Void> followMatch(@Query("match_id") String matchId);

    @DELETE("v1/sports/follow/match")
    Call<Void> unfollowMatch(@Query("match_id") String matchId);

    /**
     * Boxed Integer parameters may be null, in which case Retrofit leaves that query parameter
     * out.
     */
    @GET("v1/sports/recommended/matches")
    Call<ArticleListResponse> getRecommendedMatches(@Query("start_ts") Integer startTs,
                                                    @Query("end_ts") Integer endTs,
                                                    @Query("page_no") Integer pageNo);

    @GET("v1/ip2location")
    Call<LocationResponse> getGeoInfo();

    @GET("v1/sports/team/stats/Comparing")
    Call<TeamStatsResponse> getTeamStats(@Query("publisher_id") String publisherId,
                                         @Query("league_id") String leagueId);

    /**
     * sendPoll POSTs and getPollList GETs this same path with the same two query parameters.
     */
    @POST("v1/sports/pollSys")
    Call<PollResponse> sendPoll(@Query("match_id") String matchId,
                                @Query("question_id") String questionId);

    @GET("v1/sports/pollSys")
    Call<PollListResponse> getPollList(@Query("match_id") String matchId,
                                       @Query("question_id") String questionId);

    /**
     * A POST that returns data; the match id goes in the query and everything else in the supplied
     * body.
     */
    @POST("v1/sports/voting/questions")
    Call<PollOrTopicResponse> getPollOrTopic(@Query("match_id") String matchId,
                                             @Body RequestBody body);

    @GET("v1/sports/player/overview")
    Call<PlayerResponse> getPlayerInfo(@Query("player_id") String playerId,
                                       @Query("publisher_id") String publisherId);

    @GET("v1/sports/player/stat")
    Call<PlayerStatsResponse> getPlayerStats(@Query("player_id") String playerId,
                                             @Query("publisher_id") String publisherId);

    /**
     * Same path as getMatchArticles; this variant sends publisher, query text, a request count and
     * paging by last_ts and action.
     */
    @POST("v1/subscribe/item/news")
    Call<ArticleListResponse> getPublisherArticles(@Query("publisher_id") String publisherId,
                                                   @Query("query") String query,
                                                   @Query("requestCount") Integer requestCount,
                                                   @Query("last_ts") Integer lastTs,
                                                   @Query("action") String action);

    @GET("v1/sports/player/match")
    Call<ArticleListResponse> getPlayerMatchesArticles(@Query("first_start_ts") Integer firstTs,
                                                       @Query("last_start_ts") Integer lastTs,
                                                       @Query("player_id") String playerId,
                                                       @Query("publisher_id") String publisherId);

    @GET("v1/sports/participant/matches")
    Call<ArticleListResponse> getTeamMatchesArticles(@Query("action") String action,
                                                     @Query("first_start_ts") Integer firstStamp,
                                                     @Query("last_start_ts") Integer endStamp,
                                                     @Query("publisher_id") String publisherId,
                                                     @Query("league_id") String leagueId);

    @GET("v1/sports/league/matches")
    Call<ArticleListResponse> getLeagueMatchesArticles(@Query("action") String action,
                                                       @Query("first_start_ts") Integer startTs,
                                                       @Query("last_start_ts") Integer endTs,
                                                       @Query("league_id") String leagueId);

    /**
     * The path already carries category_id, and Retrofit appends action and load_more_count after
     * it; loadMoreCount is a primitive int, so it is always sent.
     */
    @POST("v1/news/category/soccer?category_id=soccer")
    Call<ArticleListResponse> getNewsTabArticles(@Query("action") String action,
                                                 @Query("load_more_count") int loadMoreCount,
                                                 @Body RequestBody body);

    /**
     * Leading slash: resolved from the host root rather than under the base URL's path.
     */
    @POST("/news/recommended")
    Call<ArticleListResponse> getCMSArticles(@Query("start_ts") Integer beginTime,
                                             @Body RequestBody body);

    @POST("v1/news/newsbar?category_id=soccer")
    Call<ArticleListResponse> getNewsBarArticles(@Body RequestBody body);

    /**
     * The response body is decoded straight into a list rather than a wrapper object.
     */
    @GET("v1/activity/entry/list")
    Call<List<EventEntranceConfigInfo>> getEventEntranceConfig(@Query("country") String location);

    /**
     * The Path name must match the {entry_id} placeholder in the path for newsEntryId to fill it.
     */
    @POST("v1/related/{entry_id}")
    Call<ArticleListResponse> getRelatedArticles(@Path("entry_id") String newsEntryId);

    /**
     * Both ids are query parameters, and a null one is omitted.
     */
    @POST("v2/news/explore")
    Call<ArticleListResponse> getExploreArticles(@Query("news_entry_id") String newsEntryId,
                                                 @Query("original_request_id") String serverRequestId);

    @GET("v1/sports/match")
    Call<MatchInfo> getMatchInfo(@Query("match_id") String matchId);

    @POST("v1/subscribe/item/news")
    Call<ArticleListResponse> getMatchArticles(@Query("match_id") String matchId,
                                               @Query("publisher_id") String publisherId,
                                               @Query("query") String query,
                                               @Query("last_ts") Integer lastTs,
                                               @Query("action") String action);

    @GET("v1/sports/recommended/usercalendar")
    Call<HotMatchesInfo> getHotMatchesInfo(@Query("start_ts") Integer startTs,
                                           @Query("end_ts") Integer endTs);


    /**
     * rts, and realtime in sendFeedbackEvents, are primitives, so they are always present in the
     * query.
     */
    @POST("log_session_info")
    Call<Void> sendFeedbackInfo(@Body RequestBody data,
                                @Query("rts") long rts);

    @POST("log_session_events")
    Call<Void> sendFeedbackEvents(@Body RequestBody data,
                                  @Query("realtime") boolean realtime,
                                  @Query("rts") long rts);

    /**
     * The request object is turned into the body by the Retrofit instance's converter.
     */
    @POST("device_id")
    Call<UserIdResponse> getUserId(@Body UserIdRequest uuid);

    @GET("v1/sports/search")
    Call<SearchResponse> getSearchTeams(@Query("search_type") String type,
                                        @Query("keyword") String keyword);

    /**
     * type is a primitive int, so it is always sent.
     */
    @GET("v1/sports/search/recommend")
    Call<SearchResponse> getSearchRecommend(@Query("type") int type);

    /**
     * The ads endpoints take their query parameters as a map; each entry becomes one name=value
     * pair.
     */
    @GET("config")
    Call<AdsConfigResponse> getAdsConfig(@QueryMap Map<String, String> query);

    @GET("fetch")
    Call<AdsProviderResponse> getAdsProvider(@QueryMap Map<String, String> query);

    @GET("impression")
    Call<AdsBaseResponse> adImpressionDot(@QueryMap Map<String, String> query);

    @GET("click")
    Call<AdsBaseResponse> adClickDot(@QueryMap Map<String, String> query);

    /**
     * Token and log are posted as raw bodies with no query parameters.
     */
    @POST("token")
    Call<Void> uploadPushToken(@Body RequestBody token);

    @POST("log")
    Call<Void> uploadPushLog(@Body RequestBody log);

}
