/*
 * Counts each player's uses of each module for the current local day and stores them as
 * pretty-printed JSON under the config directory. Every lookup goes through record, which swaps in
 * an empty record once the stored date differs from today, so counts reset daily without a
 * scheduled job. load must run first, since it fills the map and creates the directory that save
 * writes into; recordUsage saves after every increment.
 */
package com.lanmetix.pokebuilder.config

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_3222

object DailyUsageTracker {

    private val GSON = GsonBuilder().setPrettyPrinting().create()
    private val DIR  = File(FabricLoader.getInstance().configDir.toFile(), "pokebuilder")
    private val FILE = File(DIR, "daily_usage.json")
    private val DATE_FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    private data class PlayerRecord(
        val date: String,
        val usage: MutableMap<String, Int> = mutableMapOf()
    )

    /**
     * Keyed by the player id string; load replaces the whole map.
     */
    private var data: MutableMap<String, PlayerRecord> = mutableMapOf()

    // ── I/O ───────────────────────────────────────────────────────────────────

    fun load() {
        if (!DIR.exists()) DIR.mkdirs()
        if (!FILE.exists()) return
        try {
            FileReader(FILE).use { reader ->
                val type = object : TypeToken<MutableMap<String, PlayerRecord>>() {}.type
                // Gson yields null for an empty file, so fall back to an empty map.
                data = GSON.fromJson(reader, type) ?: mutableMapOf()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Unlike save, read failures are logged and then passed on to the caller.
            throw e
        }
    }

    fun save() {
        try {
            FileWriter(FILE).use { GSON.toJson(data, it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun today(): String = LocalDate.now().format(DATE_FMT)

    private fun record(uuid: String): PlayerRecord {
        val today = today()
        val existing = data[uuid]
        // This also runs on reads, so a stale record is dropped from memory even when nothing is
        // saved.
        if (existing == null || existing.date != today) {
            val fresh = PlayerRecord(today)
            data[uuid] = fresh
            return fresh
        }
        return existing
    }

    // ── API pública ───────────────────────────────────────────────────────────

    fun getUsage(player: class_3222, module: String): Int =
        record(player.method_5667().toString()).usage.getOrDefault(module, 0)

    fun getRemainingUses(player: class_3222, module: String): Int {
        val limit = LimitsConfig.instance.daily.getLimit(module)
        // A negative limit means unlimited; for example, limit 5 with 3 uses gives 2, and with 7
        // uses gives 0. The enabled flag is not checked here.
        if (limit < 0) return Int.MAX_VALUE
        return maxOf(0, limit - getUsage(player, module))
    }

    fun isLimitReached(player: class_3222, module: String): Boolean {
        // When limits are disabled, nothing is blocked, unlike getRemainingUses.
        if (!LimitsConfig.instance.enabled) return false
        val limit = LimitsConfig.instance.daily.getLimit(module)
        if (limit < 0) return false
        return getUsage(player, module) >= limit
    }

    fun recordUsage(player: class_3222, module: String) {
        val rec = record(player.method_5667().toString())
        rec.usage[module] = rec.usage.getOrDefault(module, 0) + 1
        save()
    }
}
