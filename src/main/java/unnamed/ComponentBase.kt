package unnamed

import com.opera.app.sports.SportsApplication

/** What the app reaches through its component: the football entry points and the application injector. */
abstract class ComponentBase : ResourceProvider {
    override fun getPrimary() = createDeepLinkParser()
    override fun getSecondary() = provideFootballConfig()
    override fun getTertiary() = getFootballFacade()

    abstract fun createDeepLinkParser(): FootballDeepLinkParser

    abstract fun injectApplication(application: SportsApplication)

    abstract fun provideFootballConfig(): FootballConfig

    abstract fun getFootballFacade(): ApexFootballModel

    abstract fun getFootballFragmentFactory(): ConfigHolder
}
