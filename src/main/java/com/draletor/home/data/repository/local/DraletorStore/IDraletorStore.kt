/*
 * Contract for granting trials and observing the trial count.
 */
package com.draletor.home.data.repository.local.DraletorStore

import kotlinx.coroutines.flow.Flow

interface IDraletorStore {
    fun grantTrials()
    val trialsCount: Flow<Int>
}
