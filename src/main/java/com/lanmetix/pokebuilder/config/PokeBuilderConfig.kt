/*
 * Holds prices keyed by upper-case names and message texts keyed by lower-case ids, stored as
 * pretty-printed JSON in config.json in the same pokebuilder folder as modules.json. The companion
 * keeps one shared instance. load fills it from the file, or writes the defaults when there is no
 * file, and save writes it back. load has to run first because only load creates the folder that
 * save writes into.
 */
package com.lanmetix.pokebuilder.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import net.fabricmc.loader.api.FabricLoader

/**
 * Main configuration class.
 * Holds prices and messages.
 */
data class PokeBuilderConfig(
    val prices: Map<String, Int> = mapOf(
        "IV" to 100,
        "EV" to 50,
        "SHINY" to 5000,
        "NATURE" to 500,
        "ABILITY" to 1000,
        "BALL" to 300,
        "GENDER" to 500,
        "GROWTH" to 400,
        "FRIENDSHIP" to 300,
        "LEVEL" to 1000,
        "EVOLUTION" to 1000,
        "DEVOLUTION" to 1000,
        "ASPECT" to 500
    ),
    val messages: Map<String, String> = mapOf(
        "prefix" to "§8[§bPokeBuilder§8] §7",
        "insufficient_funds" to "You do not have enough tokens!",
        "success" to "Successfully updated your Pokemon!"
    )
) {
    companion object {
        private val GSON: Gson = GsonBuilder().setPrettyPrinting().create()
        private val DIR = File(FabricLoader.getInstance().configDir.toFile(), "pokebuilder")
        private val FILE = File(DIR, "config.json")

        var instance: PokeBuilderConfig = PokeBuilderConfig()

        fun load() {
            if (!DIR.exists()) DIR.mkdirs()
            if (!FILE.exists()) {
                // When there is no file, the defaults are written so they can be edited, and
                // loading stops there.
                save()
                return
            }
            try {
                // A file that parses replaces instance as a whole. A failed read or parse is
                // printed and leaves the earlier instance in place.
                FileReader(FILE).use { reader ->
                    instance = GSON.fromJson(reader, PokeBuilderConfig::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun save() {
            try {
                // Rewrites config.json completely from instance, and an I/O error is printed
                // rather than thrown.
                FileWriter(FILE).use { writer ->
                    GSON.toJson(instance, writer)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
