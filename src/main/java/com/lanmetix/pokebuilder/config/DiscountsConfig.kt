/*
 * Keeps the discount settings in a shared instance that load reads from, and save writes to,
 * discounts.json under the Fabric config directory. applyDiscount and getActiveDiscountLabel first
 * check the enabled flag. They then take the highest-percentage schedule that is active at the
 * current local day and hour and that covers the module, matched ignoring case. Until load runs,
 * the defaults apply.
 */
package com.lanmetix.pokebuilder.config

import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.time.LocalDateTime
import net.fabricmc.loader.api.FabricLoader

data class DiscountsConfig(
    val enabled: Boolean = false,
    val schedules: List<DiscountSchedule> = emptyList(),
) {
    companion object {
        private val GSON = GsonBuilder().setPrettyPrinting().create()
        private val DIR  = File(FabricLoader.getInstance().configDir.toFile(), "pokebuilder")
        private val FILE = File(DIR, "discounts.json")

        /**
         * load replaces this as a whole. The default is disabled with no schedules, so the pricing
         * methods return the base price and null.
         */
        var instance: DiscountsConfig = DiscountsConfig()

        fun load() {
            if (!DIR.exists()) DIR.mkdirs()
            // A missing file is written from the current instance, so a first run creates a
            // defaults file.
            if (!FILE.exists()) { save(); return }
            try {
                // Gson gives null for an empty file, which falls back to defaults. On a read or
                // parse error the previous instance is kept.
                instance = FileReader(FILE).use { GSON.fromJson(it, DiscountsConfig::class.java) ?: DiscountsConfig() }
            } catch (e: Exception) { e.printStackTrace() }
        }

        fun save() {
            try { FileWriter(FILE).use { GSON.toJson(instance, it) } }
            catch (e: Exception) { e.printStackTrace() }
        }

        /**
         * Apply the best active discount for a module.
         * Returns the discounted price (base price if no discount active).
         */
        fun applyDiscount(module: String, basePrice: Int): Int {
            if (!instance.enabled) return basePrice
            // Read once, so the day and the hour come from the same moment.
            val now = LocalDateTime.now()
            val today = now.dayOfWeek
            val hour = now.hour

            var bestDiscount = 0
            for (schedule in instance.schedules) {
                if (!schedule.isActiveNow(today, hour)) continue
                // Check module applies (empty list = all)
                if (schedule.modules.isNotEmpty() && schedule.modules.none { it.equals(module, true) }) continue
                // The strict comparison keeps the earlier schedule on ties.
                if (schedule.discountPercent > bestDiscount) bestDiscount = schedule.discountPercent
            }

            if (bestDiscount <= 0) return basePrice
            // Example: base 150 at 25% gives 150 * 0.75 = 112.5, which is truncated to 112. A
            // percent above 100 would go negative and is clamped to 0.
            return (basePrice * (1.0 - bestDiscount / 100.0)).toInt().coerceAtLeast(0)
        }

        /** Returns formatted discount label if active, null if none. */
        fun getActiveDiscountLabel(module: String): String? {
            if (!instance.enabled) return null
            val now = LocalDateTime.now()
            // The descending sort makes the first active match the largest discount, the same one
            // applyDiscount uses.
            for (schedule in instance.schedules.sortedByDescending { it.discountPercent }) {
                if (!schedule.isActiveNow(now.dayOfWeek, now.hour)) continue
                if (schedule.modules.isNotEmpty() && schedule.modules.none { it.equals(module, true) }) continue
                return "§a🏷 ${schedule.name}: §e${schedule.discountPercent}% off!"
            }
            return null
        }
    }
}
