/*
 * Keeps the daily-limit settings in a pokebuilder/limits.json file under the loader's config
 * directory. The shared instance is replaced by load() and written back by save().
 */
package com.lanmetix.pokebuilder.config

import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import net.fabricmc.loader.api.FabricLoader

data class LimitsConfig(
    val enabled: Boolean = false,
    val daily: ModuleDailyLimits = ModuleDailyLimits()
) {
    companion object {
        /**
         * Starts with all defaults, so code that reads it before load() sees limits disabled.
         */
        var instance = LimitsConfig()
            
        private val GSON = GsonBuilder().setPrettyPrinting().create()
        private val DIR = File(FabricLoader.getInstance().configDir.toFile(), "pokebuilder")
        private val FILE = File(DIR, "limits.json")

        fun load() {
            if (!DIR.exists()) DIR.mkdirs()
            if (!FILE.exists()) {
                // A missing file is created from the current instance and left unchanged.
                save()
                return
            }
            try {
                FileReader(FILE).use { 
                    val loaded = GSON.fromJson(it, LimitsConfig::class.java)
                    // Gson returns null for empty input, so an empty file falls back to defaults.
                    instance = loaded ?: LimitsConfig()
                }
            } catch (e: Exception) {
                // A read or parse error leaves the previous instance in place.
                e.printStackTrace()
            }
        }

        fun save() {
            try {
                FileWriter(FILE).use { GSON.toJson(instance, it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
