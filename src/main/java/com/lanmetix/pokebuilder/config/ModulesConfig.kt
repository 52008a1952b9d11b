/*
 * Holds on/off switches for the modules in a data class whose shared copy lives in the companion's
 * instance, stored as pretty-printed JSON in modules.json inside a pokebuilder folder under the
 * Fabric config directory. load either writes the defaults when no file exists or replaces
 * instance with the parsed file, and save writes instance back. load should run before save
 * because only load creates the folder.
 */
package com.lanmetix.pokebuilder.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import net.fabricmc.loader.api.FabricLoader

/**
 * Tracks which modules are enabled, stored in modules.json.
 */
data class ModulesConfig(
    val level: Boolean = true,
    val ivs: Boolean = true,
    val evs: Boolean = true,
    val nature: Boolean = true,
    val ability: Boolean = true,
    val shiny: Boolean = true,
    val gender: Boolean = true,
    val appearance: Boolean = true,
    val friendship: Boolean = true,
    val evolution: Boolean = true,
    val pokeball: Boolean = true,
    val restrictAbilitiesToPokemon: Boolean = false
) {
    companion object {
        private val GSON: Gson = GsonBuilder().setPrettyPrinting().create()
        private val DIR = File(FabricLoader.getInstance().configDir.toFile(), "pokebuilder")
        private val FILE = File(DIR, "modules.json")

        /**
         * Starts with all defaults, so it can be read even if load never ran or parsing failed.
         */
        var instance: ModulesConfig = ModulesConfig()

        fun load() {
            if (!DIR.exists()) DIR.mkdirs()
            if (!FILE.exists()) {
                // With no file yet, the current values are written out so there is a file to edit,
                // and instance stays as it is.
                save()
                return
            }
            try {
                FileReader(FILE).use { reader ->
                    instance = GSON.fromJson(reader, ModulesConfig::class.java)
                }
            } catch (e: Exception) {
                // A read or parse error is only printed, and instance keeps its earlier value.
                e.printStackTrace()
            }
        }

        fun save() {
            try {
                // Overwrites the whole file, and write errors are only printed.
                FileWriter(FILE).use { writer ->
                    GSON.toJson(instance, writer)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
