/*
 * Saving writes the user name, hashed password and URL under fixed keys, and reading rebuilds an
 * AccountData from them. Clearing removes the same three keys.
 */
package com.dalvero.ctz.account

import com.dalvero.preferences.Preferences

class AccountDataRepository {

    /**
     * Saving, reading and clearing all use this one named preference set.
     */
    private val prefs = Preferences("account-ctz")

    fun saveAccountData(ad: AccountData) {
        prefs.setString(USER_NAME, ad.userName)
        prefs.setString(MD5_PASSWORD, ad.md5Password)
        prefs.setString(URL, ad.url)
    }

    /**
     * A missing key falls back to the empty account's field, so after clearing, the returned user
     * name is "" and isEmpty() is true.
     */
    fun readAccountData(): AccountData {
        val userName = prefs.getString(USER_NAME, AccountData.EMPTY_ACCOUNT_DATA.userName)
        val md5Password = prefs.getString(MD5_PASSWORD, AccountData.EMPTY_ACCOUNT_DATA.md5Password)
        val url = prefs.getString(URL, AccountData.EMPTY_ACCOUNT_DATA.url)

        // The plain password is never stored, so a placeholder is used
        return AccountData(userName = userName, password = "unknown", md5Password = md5Password, url = url)
    }

    fun clearAccountData() {
        prefs.remove(USER_NAME)
        prefs.remove(MD5_PASSWORD)
        prefs.remove(URL)
    }

    companion object {
        const val USER_NAME = "userName"
        const val IMEI = "imei"
        const val MD5_PASSWORD = "md5password"
        const val URL = "url"
    }
}
