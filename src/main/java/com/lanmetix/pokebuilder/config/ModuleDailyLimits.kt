/*
 * Daily limits for each module, looked up by module name. Every field defaults to -1.
 */
package com.lanmetix.pokebuilder.config

data class ModuleDailyLimits(
    val shiny: Int = -1,
    val nature: Int = -1,
    val ability: Int = -1,
    val gender: Int = -1,
    val friendship: Int = -1,
    val pokeball: Int = -1,
    val ivs: Int = -1,
    val evs: Int = -1,
    val level: Int = -1,
    val evolution: Int = -1,
    val aspect: Int = -1
) {
    fun getLimit(module: String): Int {
        // Matching ignores case, so "IVs" returns ivs. Any name not listed returns -1, the same as
        // an unset field.
        return when (module.lowercase()) {
            "shiny" -> shiny
            "nature" -> nature
            "ability" -> ability
            "gender" -> gender
            "friendship" -> friendship
            "pokeball" -> pokeball
            "ivs" -> ivs
            "evs" -> evs
            "level" -> level
            "evolution" -> evolution
            "aspect" -> aspect
            else -> -1
        }
    }
}
