/*
 * Keeps app settings and user data in one private SharedPreferences file, named from the package
 * name, and reads them back with fixed defaults. Every setter opens an editor, writes one or more
 * keys and calls apply(). Later reads on the same preferences see the change at once, while the
 * disk write finishes in the background. Some setters write related keys together so that they
 * stay consistent. The referral setters both set the referring mode, and closed-program IDs are
 * kept as a string set that is updated by copying, adding and writing back.
 */
package com.renbenia.standalone.features.managers

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.features.user.UserCredentialsEntity
import com.renbenia.standalone.features.user.UserDataEntity
import java.util.UUID

class SharedPrefsManager(context: Context) {

    var sharedPreferences: SharedPreferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    /**
     * A null value removes the key, so later getString calls for it return their default, such as
     * the empty string.
     */
    fun setString(key: String, value: String?) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun setBoolean(key: String, value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun setAndroidId(androidID: String) {
        val editor = sharedPreferences.edit()
        editor.putString(PREF_ANDROID_ID, androidID)
        editor.apply()
    }

    /**
     * The referred flag is taken from the referrer stored at call time, so setReferrer must run
     * first for it to be true. With a stored referrer "x" it is true; with none, getReferrer
     * returns the empty default and the flag is false.
     */
    fun setUserData(userData: UserDataEntity) {
        val editor = sharedPreferences.edit()
        editor.putString(PREF_BIRTHDAY, userData.userBirthday)
        editor.putBoolean(PREF_WAS_REFERRED, !TextUtils.isEmpty(getReferrer()))
        editor.putString(PREF_PHONE_NUMBER, userData.userPhone)
        editor.apply()
    }

    fun setUserCredentials(credentials: UserCredentialsEntity) {
        val editor = sharedPreferences.edit()
        editor.putString(PREF_USERNAME, credentials.username)
        editor.putString(PREF_PASSWORD, credentials.password)
        editor.apply()
    }

    /**
     * The referring mode is overwritten by whichever of this method or setCampaignReferrer ran
     * last. Neither method clears the other's own keys.
     */
    fun setReferrer(id: String?) {
        val editor = sharedPreferences.edit()
        editor.putString(PREF_REFERRER, id)
        editor.putString(PREF_REFERRING_MODE, ReferralManager.ReferringMode.REFERRAL_LINK.mode)
        editor.apply()
    }

    /**
     * The name and id may be null, which removes those keys, but url must be non-null.
     */
    fun setCampaignReferrer(name: String?, id: String?, url: String) {
        val editor = sharedPreferences.edit()
        editor.putString(PREF_SHARED_CAMPAIGN_NAME, name)
        editor.putString(PREF_SHARED_CAMPAIGN_ID, id)
        editor.putString(PREF_SHARING_URL, url)
        editor.putString(PREF_REFERRING_MODE, ReferralManager.ReferringMode.SOCIAL_LINK.mode)
        editor.apply()
    }

    fun setClosedPrograms(set: Set<String>) {
        val editor = sharedPreferences.edit()
        editor.putStringSet(PREF_CLOSED_PROGRAMS, set)
        editor.apply()
    }

    /**
     * Removes every key, including the device id, credentials, flags and closed programs. After
     * this, every getter returns its default until the value is written again.
     */
    fun clear() {
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }

    /**
     * Returns 0 when no version has ever been stored, for example on first launch or after
     * clear().
     */
    fun getLastVersion(): Int = sharedPreferences.getInt(PREF_LAST_APP_VERSION, 0)

    fun setLastVersion(version: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(PREF_LAST_APP_VERSION, version)
        editor.apply()
    }

    fun setDropDcm(drop: Boolean) = setBoolean(PREF_DROP_DCM, drop)

    fun setOmSdkInited(inited: Boolean) = setBoolean(PREF_OM_SDK_INIT, inited)

    fun setAppUpdateInitiated(initiated: Boolean) = setBoolean(PREF_UPDATE_INITIATED, initiated)

    fun setPhoneNumber(phoneNumber: String) = setString(PREF_PHONE_NUMBER, phoneNumber)

    fun setLastBalanceMillis(millis: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(PREF_LAST_BALANCE_UPDATE_MILLIS, millis)
        editor.apply()
    }

    fun getPhoneNumber(): String? = sharedPreferences.getString(PREF_PHONE_NUMBER, String.empty())

    fun getApiToken(): String? = sharedPreferences.getString(PREF_ACCESS_TOKEN, String.empty())

    fun getReferringMode(): String? = sharedPreferences.getString(PREF_REFERRING_MODE, String.empty())

    fun getReferrer(): String? = sharedPreferences.getString(PREF_REFERRER, String.empty())

    fun getCampaignId(): String? = sharedPreferences.getString(PREF_SHARED_CAMPAIGN_ID, String.empty())

    fun getCampaignName(): String? = sharedPreferences.getString(PREF_SHARED_CAMPAIGN_NAME, String.empty())

    fun getSharedUrl(): String? = sharedPreferences.getString(PREF_SHARING_URL, String.empty())

    /**
     * Reads the same key that setAppUpdateInitiated writes, and is false until that setter stores
     * true.
     */
    fun needAppUpdate(): Boolean = sharedPreferences.getBoolean(PREF_UPDATE_INITIATED, false)

    fun isTutorialFinished(): Boolean = sharedPreferences.getBoolean(PREF_TUTORIAL_FINISHED, false)

    fun setTutorialFinished(finished: Boolean = true) = setBoolean(PREF_TUTORIAL_FINISHED, finished)

    /**
     * The random UUID default is not saved. Until setAndroidId stores a value, each call returns a
     * different id.
     */
    fun getAndroidId(): String? = sharedPreferences.getString(
        PREF_ANDROID_ID,
        UUID.randomUUID().toString()
    )

    /**
     * Returns the empty string when no credentials have been stored; getPassword below works the
     * same way.
     */
    fun getUsername(): String = sharedPreferences.getString(PREF_USERNAME, String.empty())!!

    fun getPassword(): String = sharedPreferences.getString(PREF_PASSWORD, String.empty())!!

    /**
     * Builds a fresh entity from the two stored strings each time it is called, so it reflects the
     * latest setUserCredentials call.
     */
    fun getUserCredentials(): UserCredentialsEntity = UserCredentialsEntity(getUsername(), getPassword())

    fun isAdmin(): Boolean = sharedPreferences.getBoolean(PREF_IS_ADMIN, false)

    fun isLocationOffered(): Boolean = sharedPreferences.getBoolean(PREF_LOCATION_OFFERED, false)

    fun setLocationOffered(offered: Boolean = true) = setBoolean(PREF_LOCATION_OFFERED, offered)

    fun isUserRatedApp(): Boolean = sharedPreferences.getBoolean(PREF_USER_RATED_APP, false)

    /**
     * Copies the stored set, adds the id and writes the whole set back. Adding an id that is
     * already present leaves the set unchanged.
     */
    fun saveClosedProgram(iD: String) {
        val closedProgramIDs: MutableSet<String> = getClosedProgramIDs()
        closedProgramIDs.add(iD)
        setClosedPrograms(closedProgramIDs)
    }

    /**
     * The set returned by getStringSet must not be changed in place, so it is copied into a new
     * mutable set before callers modify it. An absent key yields an empty set.
     */
    fun getClosedProgramIDs(): MutableSet<String> = sharedPreferences.getStringSet(
        PREF_CLOSED_PROGRAMS,
        setOf()
    )?.toMutableSet() ?: mutableSetOf()

    /**
     * There is no argument, so the flag can only be set to true here. Only clear() resets it.
     */
    fun setUserRatedApp() {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PREF_USER_RATED_APP, true)
        editor.apply()
    }

    fun setReceiptInfoShown(shown: Boolean = true) = setBoolean(PREF_RECEIPT_INFO_SHOWN, shown)

    fun setReceiptTipsShown(shown: Boolean = true) = setBoolean(PREF_RECEIPT_TIPS_SHOWN, shown)

    fun isReceiptInfoShown(): Boolean = sharedPreferences.getBoolean(PREF_RECEIPT_INFO_SHOWN, false)

    fun isReceiptTipsShown(): Boolean = sharedPreferences.getBoolean(PREF_RECEIPT_TIPS_SHOWN, false)

    /**
     * Several constant names differ from the key strings they hold: PREF_ANDROID_ID stores under
     * "PREF_DEVICE_ID" and PREF_UPDATE_INITIATED under "PREF_APP_UPGRADE_INITIATED". Changing any
     * string orphans values already saved under the old key.
     */
    companion object {
        const val PREF_ANDROID_ID = "PREF_DEVICE_ID"
        const val PREF_BIRTHDAY = "PREF_USER_BIRTHDAY"
        const val PREF_PHONE_NUMBER = "PREF_PHONE_NUMBER"
        const val PREF_USERNAME = "PREF_USERNAME"
        const val PREF_PASSWORD = "PREF_PASSWORD"
        const val PREF_ACCESS_TOKEN = "PREF_ACCESS_TOKEN"
        const val PREF_REFERRING_MODE = "PREF_REFERRING_MODE"
        const val PREF_REFERRER = "PREF_REFERRER"
        const val PREF_OM_SDK_INIT = "PREF_OM_SDK_INIT"
        const val PREF_UPDATE_INITIATED = "PREF_APP_UPGRADE_INITIATED"
        const val PREF_SHARED_CAMPAIGN_ID = "PREF_SHARED_CAMPAIGN_ID"
        const val PREF_SHARED_CAMPAIGN_NAME = "PREF_SHARED_CAMPAIGN_NAME"
        const val PREF_SHARING_URL = "PREF_SHARING_URL"
        const val PREF_WAS_REFERRED = "PREF_WAS_REFERRED"
        const val PREF_LAST_APP_VERSION = "PREF_LAST_VERSION"

        const val PREF_TUTORIAL_FINISHED = "PREF_TUTORIAL_FINISHED"

        const val PREF_IS_ADMIN = "PREF_IS_ADMIN"
        const val PREF_LOCATION_OFFERED = "PREF_LOCATION_OFFERED"
        const val PREF_USER_RATED_APP = "PREF_USER_RATED_APP"
        const val PREF_DROP_DCM = "PREF_DROP_DCM"
        const val PREF_CLOSED_PROGRAMS = "PREF_CLOSED_PROGRAMS"
        const val PREF_LAST_BALANCE_UPDATE_MILLIS = "PREF_LAST_BALANCE_UPDATE_MILLIS"
        const val PREF_RECEIPT_INFO_SHOWN = "PREF_RECEIPT_INFO_SHOWN"
        const val PREF_RECEIPT_TIPS_SHOWN = "PREF_RECEIPT_TIPS_SHOWN"
    }
}
