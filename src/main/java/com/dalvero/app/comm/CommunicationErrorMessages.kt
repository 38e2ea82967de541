/*
 * Declares the texts for communication failures, covering network, server and account errors;
 * AeroMessages inherits them all.
 */
package com.dalvero.app.comm

interface CommunicationErrorMessages {

    val connectFail: String
    val invalidImei: String
    val networkUnreachable: String
    val rootRejected: String
    val serverDown: String
    val unknownError: String
    val userBlocked: String
    val userNa: String
    val wrongCredentials: String
    val wrongPwd: String
}
