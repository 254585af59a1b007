/*
 * Gson TypeToken for a nullable list of nullable strings, which keeps the element type for
 * deserialisation.
 */
package com.cyretor.jianyin

import com.google.gson.reflect.TypeToken

class SavedStringListType : TypeToken<List<String?>?>()
