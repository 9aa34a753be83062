/*
 * Builds the Singleton-scoped IvStorage over the shared preferences that a
 * PreferencesStorageFactory supplies.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import android.content.SharedPreferences
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.secure.IvStorage

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
class IvStorageFactory(
    val module: SecureStoreModule,
    sharedPreferences: PreferencesStorageFactory
) : Factory<IvStorage> {

    /**
     * The concrete PreferencesStorageFactory is stored typed as a Provider of SharedPreferences,
     * which compiles only because that factory is such a provider.
     */
    val sharedPreferences: Provider<SharedPreferences> = sharedPreferences

    /**
     * Each call wraps freshly obtained preferences in a new IvStorage.
     */
    override fun get(): IvStorage {
        val preferences = sharedPreferences.get()
        return Preconditions.checkNotNullFromProvides(IvStorage(preferences))
    }

}
