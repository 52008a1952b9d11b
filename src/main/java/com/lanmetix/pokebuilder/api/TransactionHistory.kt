/*
 * Keeps each player's recent transactions in memory, keyed by UUID string with the newest first,
 * and persists the whole map as pretty-printed JSON in pokebuilder/history.json under the config
 * directory. record prepends, trims and rewrites the file at once; getRecent reads memory only.
 * load must run before the first record, or save would overwrite the file with the in-memory
 * entries alone.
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
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

object TransactionHistory {

    private val GSON = GsonBuilder().setPrettyPrinting().create()
    private val DIR  = File(FabricLoader.getInstance().configDir.toFile(), "pokebuilder")
    private val FILE = File(DIR, "history.json")
    private const val MAX_PER_PLAYER = 50
    private val FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

    // uuid → liste de transactions (plus récente en tête)
    private var data: MutableMap<String, MutableList<Transaction>> = mutableMapOf()

    /**
     * Creates the folder that save relies on; a JSON null yields an empty map, and read errors are
     * rethrown.
     */
    fun load() {
        if (!DIR.exists()) DIR.mkdirs()
        if (!FILE.exists()) return
        try {
            FileReader(FILE).use { reader ->
                val type = object : TypeToken<MutableMap<String, MutableList<Transaction>>>() {}.type
                data = GSON.fromJson(reader, type) ?: mutableMapOf()
            }
        } catch (e: Exception) { e.printStackTrace(); throw e }
    }

    fun save() {
        // Write failures are only printed, leaving memory ahead of disk.
        try { FileWriter(FILE).use { GSON.toJson(data, it) } }
        catch (e: Exception) { e.printStackTrace() }
    }

    fun record(player: class_3222, action: String, pokemon: String, cost: Int, details: String = "") {
        val uuid = player.method_5667().toString()
        val ts   = LocalDateTime.now().format(FMT)
        val tx   = Transaction(action, pokemon, cost, ts, details)
        val list = data.getOrPut(uuid) { mutableListOf() }
        list.add(0, tx)  // ajout en tête (plus récent en premier)
        // One entry is added per call, so dropping the last keeps at most 50: the 51st record
        // evicts the oldest.
        if (list.size > MAX_PER_PLAYER) list.removeAt(list.size - 1)
        save()
    }

    fun getRecent(player: class_3222): List<Transaction> =
        data.getOrDefault(player.method_5667().toString(), emptyList())

    fun getRecent(uuid: UUID): List<Transaction> =
        data.getOrDefault(uuid.toString(), emptyList())
}
