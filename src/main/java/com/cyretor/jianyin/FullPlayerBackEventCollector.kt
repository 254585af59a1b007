/*
 * Collects back gesture events and ignores each one it receives.
 */
package com.cyretor.jianyin

import androidx.activity.BackEventCompat

import kotlinx.coroutines.flow.FlowCollector

object FullPlayerBackEventCollector : FlowCollector<BackEventCompat> {
    override suspend fun emit(value: BackEventCompat) {
    }
}
