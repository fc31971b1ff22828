package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TopNewsPageSpec extends PageSpecBase {

    public TopNewsPageSpec(String pageName, String teamName) {
        super(pageName, teamName);
    }

    /**
     * Returns this fixed name whatever pageName was passed to the constructor.
     */
    @NotNull
    @Override
    public final String getPageName() {
        return "top_news_page";
    }
}
