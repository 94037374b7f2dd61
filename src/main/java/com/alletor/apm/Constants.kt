package com.alletor.apm

/**
 * Record types and the table of the APM store.
 */
object Constants {

    /**
     * The one table of the store: each row holds one serialized message and its type.
     */
    const val CREATE_TABLE_SQL =
        "create table if not exists T_Note (_id integer primary key autoincrement, type integer, data blob, create_at integer)"

    enum class EVENT_TYPE(val value: Int) {
        TYPE_DATA_EVENT(1),
        TYPE_DATA_PAGE(2),
        TYPE_UNKNOWN(0);

        companion object {
            /**
             * A value with no type of its own gives TYPE_UNKNOWN.
             */
            fun fromValue(value: Int): EVENT_TYPE {
                for (type in values()) {
                    if (type.value == value) {
                        return type
                    }
                }
                return TYPE_UNKNOWN
            }
        }
    }
}
