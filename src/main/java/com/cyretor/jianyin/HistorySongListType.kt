/*
 * Gson TypeToken that captures List<Song>, whose element type runtime erasure would otherwise
 * lose.
 */
package com.cyretor.jianyin

import com.google.gson.reflect.TypeToken

class HistorySongListType : TypeToken<List<Song>>()
