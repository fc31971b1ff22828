package com.opera.android.apexfootball.scores

/**
 * The predictor page (navigation destination footballPredictor): the H5 page at the "url" argument,
 * shown without the action bar.
 */
class FootballPredictorFragment : ScoresBaseH5Fragment()
