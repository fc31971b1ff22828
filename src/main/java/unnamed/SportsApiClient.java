/*
 * Builds the Retrofit clients for the sports services and issues requests through them. Base URLs
 * come from consent configuration keys, remote config or fixed hosts, each combined by
 * createClient with the shared OkHttpClient, main-thread callbacks and Moshi and scalar
 * converters. Request methods create an ApiInterface from the matching client, enqueue the call
 * and translate the Retrofit outcome into a result passed to the caller's Callback.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.api.ApiInterface;
import com.opera.app.sports.api.ArticleConverter;
import com.opera.app.sports.api.BaseArticle;
import com.opera.app.sports.api.data.ArticleListResponse;
import com.opera.app.sports.api.data.UserIdRequest;
import com.opera.app.sports.api.data.UserIdResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.moshi.Moshi;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Communication with sports api servers.
 */
public final class SportsApiClient
{
	/*
	This is a low-level network client for sports api web interface. It provides methods to send
	requests and wrap responses.
	 */

	@NonNull
	public Retrofit newsClient = createClient(
			buildNewsUrl(Sports.getRegion(), Sports.getLang()));
	@NonNull
	public final Retrofit serviceFactory;
	@NonNull
	public Retrofit factClient;
	@NonNull
	public final Retrofit footballClient;
	@NonNull
	public Retrofit pushClient;
	@NonNull
	public final Retrofit dotClient;

	@NonNull
	public final ArticleConverter articleConverter;
	@NonNull
	public final Retrofit analyticsClient;

	/**
	 * Create a client for sports data
	 */
	public SportsApiClient()
	{
		// Field initializers run before this body, so newsClient is already built from the news
		// URL when the service, push, football and other clients are created here.
		String baseUrl = buildBaseUrl(Sports.getRegion(), Sports.getLang());
		serviceFactory = createClient(baseUrl);
		pushClient = createClient(AppServices.getConsent().getString("push_report_base_url"));
		// The football host comes from remote config under this key, with the given fixed string
		// as the default value.
		footballClient = createClient(ConfigUtils.getStringOrDefault(
				FirebaseRemoteConfig.getInstance(),
				"apex_football_base_url", "https://football.example"));
		articleConverter = new ArticleConverter();
		analyticsClient = createClient("https://analytics.example/");
		dotClient = createClient("https://metrics.example/");
		factClient = createClient(buildFactUrl());
	}

	@NonNull
	public static String buildNewsUrl(@NonNull String mainRegion, @NonNull String mainLang)
	{
		String newsBaseUrl = AppServices.getConsent().getString("news_base_url");
		// Region and language are lower-cased with Locale.US, so a news base of B with region US
		// and language EN gives B/us/en/.
		return String.format(Locale.US, newsBaseUrl + "/%s/%s/",
				mainRegion.toLowerCase(Locale.US), mainLang.toLowerCase(Locale.US));
	}

	@NonNull
	public static String buildBaseUrl(@NonNull String mainRegion, @NonNull String mainLang)
	{
		String baseUrl = AppServices.getConsent().getString("base_url");
		return String.format(Locale.US, baseUrl + "/%s/%s/", mainRegion.toLowerCase(Locale.US),
				mainLang.toLowerCase(Locale.US));
	}

	@NonNull
	public static Retrofit createClient(String baseUrl)
	{
		Retrofit.Builder builder = new Retrofit.Builder();
		OkHttpClient client = (OkHttpClient) AppServices.lazyOkHttpClient.get();
		// Fails fast with a message if the lazily provided OkHttpClient is null.
		Objects.requireNonNull(client, "client == null");
		builder.client(client);
		builder.baseUrl(baseUrl);
		// Answers on the main thread, as Retrofit does on Android (its platform check does not see the JVM as one).
		builder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);
		Moshi parser = AppServices.getMoshi();
		if (parser == null)
		{
			throw new NullPointerException("moshi == null");
		}
		// Retrofit tries converter factories in the order they were added, so Moshi is asked first
		// for every type and scalars come after it.
		builder.addConverterFactory(MoshiConverterFactory.create(parser));
		builder.addConverterFactory(ScalarsConverterFactory.create());
		return builder.build();
	}

	@NonNull
	public static String buildFactUrl()
	{
		String baseUrl = AppServices.getConsent().getString("base_url");
		// Only the base URL plus a fixed path; region and language are not included here.
		return baseUrl + "/fact/";
	}

	/**
	 * Fetch user id from the server and deliver the api response to given {@param callback}
	 */
	public static void fetchUserId(@NonNull Retrofit retrofit, @NonNull Callback<Response<UserIdResponse>> callback)
	{
		ApiInterface api = retrofit.create(ApiInterface.class);
		String advertisingId = AdvertisingIdStore.prefs.getString("real_advertising_id", null);
		// When no advertising id is stored, the request sends an empty string instead of null.
		UserIdRequest request = new UserIdRequest(advertisingId == null ? "" : advertisingId);
		Call<UserIdResponse> call = api.getUserId(request);
		call.enqueue(new retrofit2.Callback<UserIdResponse>()
		{
			@Override
			public final void onResponse(@NonNull Call<UserIdResponse> call, @NonNull Response<UserIdResponse> response)
			{
				// Any HTTP response, error codes included, is passed on as is; checking the status
				// is left to the callback.
				callback.onResult(response);
			}

			// Failure reports null instead of a Response, so callbacks must accept null.
			@Override
			public final void onFailure(@NonNull Call<UserIdResponse> call, @NonNull Throwable t)
			{
				callback.onResult(null);
			}
		});
	}

	/**
	 * Try to upload logs or data to the server.
	 *
	 * @param data json data to server
	 * @param isToken is this token data or push data
	 */
	public void uploadPush(@NonNull Callback callback, @NonNull String data, boolean isToken)
	{
		ApiInterface api = pushClient.create(ApiInterface.class);
		RequestBody body = RequestBody.create(data,
				MediaType.parse("application/json; charset=utf-8"));
		Call<Void> call;
		// The flag picks the endpoint: true posts the body as a push token, false as a push log.
		if (isToken)
		{
			call = api.uploadPushToken(body);
		}
		else
		{
			call = api.uploadPushLog(body);
		}
		call.enqueue(new PushUploadCallback(callback));
	}

	/**
	 * Fetch articles and deliver the key list to given {@param callback}
	 */
	@NonNull
	public CallHandle fetchArticles(@NonNull FeedTab endpoint, boolean popular,
			int page, @NonNull Callback callback)
	{
		ApiInterface api = newsClient.create(ApiInterface.class);
		Call<ArticleListResponse> call = endpoint.fetchArticles(api, popular, page);
		// The article converter's map is the mapper, so successful response bodies are turned into
		// article lists on the callback thread.
		call.enqueue(new ArticleCallback<>(callback, this.articleConverter::map));
		// Wraps the enqueued call so the caller holds a handle to the in-flight request.
		return new CallHandle(call);
	}

	public static final class ArticleCallback<T> implements retrofit2.Callback<T>
	{
		@NonNull
		public final ArticleMapper<T> mapper;
		@NonNull
		public final Callback<NewsBarResult<BaseArticle>> callback;

		public ArticleCallback(Callback callback,
				ArticleMapper mapper)
		{
			this.callback = callback;
			this.mapper = mapper;
		}

		@Override
		public final void onResponse(@NonNull Call<T> call, @NonNull Response<T> response)
		{
			NewsBarResult<BaseArticle> result;
			// Outcomes map to results: a 2xx response with a body gives a success list, a 2xx
			// response with a null body gives INVALID_DATA, any other status gives REQUEST_FAILED,
			// and a transport failure gives CONNECTION_ERROR.
			if (response.isSuccessful())
			{
				T body = response.body();
				if (body != null)
				{
					ArrayList articles = mapper.map(body);
					// The mapped list is wrapped read-only, so callbacks cannot add or remove
					// articles.
					result = new NewsBarResult<>(true, null, Collections.unmodifiableList(articles));
				}
				else
				{
					result = NewsBarResult.failure(LoadError.INVALID_DATA);
				}
			}
			else
			{
				result = NewsBarResult.failure(LoadError.REQUEST_FAILED);
			}
			callback.onResult(result);
		}

		@Override
		public final void onFailure(@NonNull Call<T> call, @NonNull Throwable t)
		{

			// Network or conversion failures land here; the throwable is dropped and only
			// CONNECTION_ERROR is reported.
			NewsBarResult<BaseArticle> result = NewsBarResult.failure(LoadError.CONNECTION_ERROR);
			callback.onResult(result);
		}

		public interface ArticleMapper<T>
		{
			@NonNull
			ArrayList map(@NonNull Object body);
		}
	}
}
