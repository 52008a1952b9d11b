/*
 * Holds the settings for catch and defeat events, meaning the enabled flag, the rewards and the
 * messages, as one shared instance. load() fills that instance from events.json in the pokebuilder
 * config folder, and writes the defaults there first when the file is missing. save() writes the
 * current instance back to the file.
 */
package com.lanmetix.pokebuilder.config

import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import net.fabricmc.loader.api.FabricLoader

/**
 * Token rewards for catching and defeating Pokémon, stored in events.json.
 */
data class EventsConfig(
    val enabled: Boolean = true,
    val onCatch: CatchRewards = CatchRewards(),
    val catchMessages: CatchMessages = CatchMessages(),
    val onDefeat: DefeatRewards = DefeatRewards(),
    val defeatMessages: DefeatMessages = DefeatMessages()
) {
    companion object {
        private val GSON = GsonBuilder().setPrettyPrinting().create()
        private val DIR = File(FabricLoader.getInstance().configDir.toFile(), "pokebuilder")
        private val FILE = File(DIR, "events.json")

        var instance = EventsConfig()

        fun load() {
            if (!DIR.exists()) DIR.mkdirs()
            if (!FILE.exists()) {
                save()
                return
            }
            try {
                // Gson gives null for an empty file, so the defaults are used in that case.
                FileReader(FILE).use { instance = GSON.fromJson(it, EventsConfig::class.java) ?: EventsConfig() }
            } catch (e: Exception) {
                // If reading or parsing fails, the previous instance stays in place.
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
