package com.dalvero.ctz.datamodel

private class TemporaryIdProvider {
    var nextTemporaryId = -1
}
