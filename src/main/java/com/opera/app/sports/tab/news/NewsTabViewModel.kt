/*
 * Declares a news tab view model that adds nothing to its base.
 */
package com.opera.app.sports.tab.news

import unnamed.BaseViewModel

class NewsTabViewModel() : BaseViewModel()
