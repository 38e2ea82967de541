/*
 * Account credentials and server address, with fixed demo and empty instances to compare against.
 */
package com.dalvero.ctz.account

data class AccountData(
    val userName: String,
    val password: String,
    val md5Password: String,
    val url: String
) {
    /**
     * Only the user name is checked, so a name made only of whitespace also counts as empty.
     */
    fun isEmpty() = userName.isBlank()

    fun isDemo() = userName == DEMO

    companion object {
        const val DEMO = "demo"
        val DEMO_ACCOUNT_DATA = AccountData(DEMO, "", "", "")
        val EMPTY_ACCOUNT_DATA = AccountData("", "", "", "")
    }
}
