/*
 * Keeps each player's token count in an in-memory map keyed by string and mirrors it to
 * tokens.json under the pokebuilder config folder. load must run before balances are read. Every
 * change writes the whole map back at once, so the file stays in step with memory.
 */
package com.lanmetix.pokebuilder.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_3222
import java.io.File
import java.io.FileReader
import java.io.FileWriter

object TokenManager {
    private val GSON: Gson = GsonBuilder().setPrettyPrinting().create()
    private val DIR = File(FabricLoader.getInstance().configDir.toFile(), "pokebuilder")
    private val FILE = File(DIR, "tokens.json")

    private var balances: MutableMap<String, Int> = mutableMapOf()

    fun load() {
        if (!DIR.exists()) DIR.mkdirs()

        // With no file yet, the current map is written out. At startup that map is empty, so later
        // loads find a valid file.
        if (!FILE.exists()) {
            save()
            return
        }

        try {
            FileReader(FILE).use { reader ->
                val type = object : TypeToken<MutableMap<String, Int>>() {}.type
                // An empty JSON file parses to null and becomes an empty map.
                balances = GSON.fromJson(reader, type) ?: mutableMapOf()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Read errors are rethrown, so a malformed file stops the caller. save only prints its
            // errors.
            throw e
        }
    }

    fun save() {
        try {
            FileWriter(FILE).use { writer ->
                GSON.toJson(balances, writer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getBalance(player: class_3222): Int {
        return balances.getOrDefault(player.method_5477().string, 0)
    }

    fun getBalance(username: String): Int {
        return balances.getOrDefault(username, 0)
    }

    fun hasTokens(player: class_3222, amount: Int): Boolean {
        return getBalance(player) >= amount
    }

    fun addTokens(player: class_3222, amount: Int) {
        val current = getBalance(player)
        balances[player.method_5477().string] = current + amount
        save()
    }

    fun removeTokens(player: class_3222, amount: Int): Boolean {
        val current = getBalance(player)
        // Deducts only when the balance covers the amount. With 5 tokens, removing 7 returns false
        // and leaves 5.
        if (current >= amount) {
            balances[player.method_5477().string] = current - amount
            save()
            return true
        }
        return false
    }
    
    fun setBalance(player: class_3222, amount: Int) {
        balances[player.method_5477().string] = amount
        save()
    }
}
