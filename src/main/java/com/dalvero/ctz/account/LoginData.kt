/*
 * Login credentials with checks for demo, root and blank user names; the class is open for
 * subclassing.
 */
package com.dalvero.ctz.account

open class LoginData(val userName: String, val password: String, val md5Password: String) {

    companion object {
        const val ROOT = "root"
        const val DEMO = "demo"
    }

    fun isDemo() = userName == DEMO

    fun isRoot() = userName == ROOT

    fun isEmpty() = userName.isBlank()

}
