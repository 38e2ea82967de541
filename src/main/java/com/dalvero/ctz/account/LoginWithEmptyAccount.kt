/*
 * Logs in through a new LoginProcessor, passing AccountData.EMPTY_ACCOUNT_DATA as the account.
 */
package com.dalvero.ctz.account

import com.dalvero.ctz.CtzAppContext

suspend fun loginWithEmptyAccount(userDataChangeListener: UserDataChangeListener, ctx: CtzAppContext) {
    LoginProcessor(userDataChangeListener, ctx).login(AccountData.EMPTY_ACCOUNT_DATA)
}
