/*
 * Polling interval in seconds and records per offline upload batch.
 */
package app.proto

object StudyRecordConfig {
    const val INTERVAL_SECONDS = 60L

    const val BATCH_SIZE = 50
}
