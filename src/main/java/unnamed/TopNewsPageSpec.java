package unnamed;

import com.opera.app.sports.api.ApiInterface;
import com.opera.app.sports.api.data.ArticleListResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public final class TopNewsPageSpec extends FeedTab {

    public TopNewsPageSpec(String pageName, String teamName) {
        super(pageName, teamName);
    }

    /**
     * Returns this fixed name whatever pageName was passed to the constructor.
     */
    @NotNull
    @Override
    public final String name() {
        return "top_news_page";
    }

    /** The top news channel has one page; TopNewsLoader asks the football client for it. */
    @NotNull
    @Override
    public final Call<ArticleListResponse> fetchArticles(@NotNull ApiInterface apiInstance, boolean refresh, int page) {
        return apiInstance.getTopNewsArticles();
    }
}
