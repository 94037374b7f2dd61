package com.alletor.apm.store

import com.google.protobuf.GeneratedMessageV3

/**
 * One row of the APM store: the message and its type (Constants.EVENT_TYPE values).
 */
class RecordData(var type: Int) {
    var id: Int = 0
    var time: Long = 0
    var data: GeneratedMessageV3? = null
}
