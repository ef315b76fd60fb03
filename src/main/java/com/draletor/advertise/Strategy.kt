package com.draletor.advertise

/**
 * Contexts whose value decides whether getAdLogic emits an interstitial.
 */
sealed class Strategy{
    data object HomePaid: Strategy()
    data object HomeNotPaid: Strategy()
    data object ExampleScreen: Strategy()
}
