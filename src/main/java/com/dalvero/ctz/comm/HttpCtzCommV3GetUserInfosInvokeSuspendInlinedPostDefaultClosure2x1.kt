package com.dalvero.ctz.comm

import io.ktor.client.call.TypeBase

internal class HttpCtzCommV3GetUserInfosInvokeSuspendInlinedPostDefaultClosure2x1 : TypeBase<String>()
