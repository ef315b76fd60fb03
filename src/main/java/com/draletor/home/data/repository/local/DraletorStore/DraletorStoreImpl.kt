/*
 * Hilt-injected implementation of IDraletorStore that receives the application Context at
 * construction, so it is bound to the app's lifetime rather than an activity's.
 */
package com.draletor.home.data.repository.local.DraletorStore

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

internal class DraletorStoreImpl @Inject constructor(
    @ApplicationContext applicationContext: Context,
) : IDraletorStore {

    override fun grantTrials() {
        TODO("Not yet implemented")
    }

    override val trialsCount: Flow<Int>
        get() = TODO("Not yet implemented")

}
