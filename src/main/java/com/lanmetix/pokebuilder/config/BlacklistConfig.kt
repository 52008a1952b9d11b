/*
 * Keeps the blacklist as a shared, replaceable companion instance, read from and written to
 * blacklist.json in a pokebuilder folder under the Fabric config directory using pretty-printed
 * Gson. Until load runs, the defaults apply and block nothing. isBlocked checks species names
 * case-insensitively against a global list, and isModuleBlocked adds per-species module lists on
 * top.
 */
package com.lanmetix.pokebuilder.config

import com.cobblemon.mod.common.pokemon.Pokemon
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import net.fabricmc.loader.api.FabricLoader

data class BlacklistConfig(
    val enabled: Boolean = true,
    val message: String = "§cThis Pokémon cannot be modified with PokeBuilder!",
    val blockedPokemon: List<String> = emptyList(),
    val blockedByModule: Map<String, List<String>> = emptyMap()
) {
    companion object {
        private val GSON: Gson = GsonBuilder().setPrettyPrinting().create()
        private val DIR: File = File(FabricLoader.getInstance().configDir.toFile(), "pokebuilder")
        private val FILE: File = File(DIR, "blacklist.json")

        var instance = BlacklistConfig()

        fun load() {
            if (!DIR.exists()) DIR.mkdirs()
            // A missing file is written out from the current instance, which is the defaults on
            // the first load.
            if (!FILE.exists()) {
                save()
                return
            }
            try {
                FileReader(FILE).use {
                    instance = GSON.fromJson(it, BlacklistConfig::class.java)
                }
            } catch (e: Exception) {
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
        fun isBlocked(pokemon: Pokemon): Boolean {
            if (!instance.enabled) return false
            return instance.blockedPokemon.any { it.equals(pokemon.species.name, ignoreCase = true) }
        }
        fun isModuleBlocked(pokemon: Pokemon, module: String): Boolean {
            if (!instance.enabled) return false
            // A species on the global list counts as blocked for every module.
            if (isBlocked(pokemon)) return true
            // Only the first key that matches the species name, ignoring case, is used; with no
            // match the species has no module blocks.
            val mods = instance.blockedByModule.entries
                .firstOrNull { it.key.equals(pokemon.species.name, ignoreCase = true) }
                ?.value ?: return false
            return mods.any { it.equals(module, ignoreCase = true) }
        }
    }
}
