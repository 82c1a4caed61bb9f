/*
 * Declares the user data operations the app needs and a network implementation that serves each
 * one through RenbeniaMainService. Every Network method follows one pattern: the service call is
 * wrapped in checkConnection and request from BaseNetwork, and a lambda maps the response to the
 * value returned on the right side of Either. Failures come back on the left side, so callers
 * branch on the Either rather than catching exceptions.
 */
package com.renbenia.standalone.features.user

import android.content.Context

import com.renbenia.standalone.core.exception.Failure
import com.renbenia.standalone.core.functional.Either
import com.renbenia.standalone.core.platform.BaseNetwork
import com.renbenia.standalone.core.platform.NetworkHandler
import com.renbenia.standalone.features.net.RenbeniaMainService

import javax.inject.Inject

interface RenbeniaUserRepository {
    fun postUserGeoLocation(locationRequestEntity: LocationRequestEntity): Either<Failure, Boolean>
    fun getUser(): Either<Failure, UserEntity>
    fun updateUser(updateUserEntity: UpdateUserEntity): Either<Failure, Boolean>
    fun getAffiliateList(): Either<Failure, List<AffiliateEntity>>
    fun getReferralEarnings(): Either<Failure, List<ReferralEarningEntity>>
    fun getLastEarnings(): Either<Failure, List<DabblEarningEntity>>

    /**
     * Gets its connection handling from the NetworkHandler passed to BaseNetwork, while the
     * injected service supplies the actual calls.
     */
    class Network @Inject constructor(networkHandler: NetworkHandler,
                                      private val service: RenbeniaMainService,
                                      private val context: Context) : BaseNetwork(networkHandler), RenbeniaUserRepository {
        override fun postUserGeoLocation(locationRequestEntity: LocationRequestEntity): Either<Failure, Boolean> {
            return checkConnection {
                request(service.postUserGeoLocation(locationRequestEntity),
                        {
                            // Only the response's success flag is kept, and any body it carries is
                            // dropped.
                            it.isSuccessful()
                        })
            }
        }

        override fun getUser(): Either<Failure, UserEntity> {
            return checkConnection {
                request(service.getUser(),
                        {
                            // Unwraps the user from the response's data field.
                            it.data
                        })
            }
        }

        override fun updateUser(updateUserEntity: UpdateUserEntity): Either<Failure, Boolean> {
            return checkConnection {
                request(service.updateUser(updateUserEntity),
                        {
                            it.isSuccessful()
                        })
            }
        }

        override fun getAffiliateList(): Either<Failure, List<AffiliateEntity>> {
            return checkConnection {
                request(service.getAffiliateList(),
                        {
                            // The response is already the list, so it passes through unchanged;
                            // the two earnings methods below do the same.
                            it
                        })
            }
        }

        override fun getReferralEarnings(): Either<Failure, List<ReferralEarningEntity>> {
            return checkConnection {
                request(service.getReferralEarnings(),
                        {
                            it
                        })
            }
        }

        override fun getLastEarnings(): Either<Failure, List<DabblEarningEntity>> {
            return checkConnection {
                request(service.getLastEarnings(),
                        {
                            it
                        })
            }
        }
    }
}
