/*
 * Names the two engine kinds, player and record, as enum constants.
 */
package com.quavivik.ralnotor.audiocomponent.core

enum class AudioEngineType {
    PLAYER, RECORD
}
