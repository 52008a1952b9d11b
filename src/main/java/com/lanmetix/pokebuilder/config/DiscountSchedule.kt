package com.lanmetix.pokebuilder.config

import java.time.DayOfWeek
import java.util.Locale

data class DiscountSchedule(
    val name: String = "Sale",
    val daysOfWeek: List<String> = emptyList(), // e.g. ["SATURDAY", "SUNDAY"]
    val startHour: Int = 0,    // inclusive
    val endHour: Int = 24,     // exclusive
    val discountPercent: Int = 10,
    val modules: List<String> = emptyList(), // empty = all modules
) {
    /** True if the schedule covers the given day (empty list = every day) and hour. */
    fun isActiveNow(day: DayOfWeek, hour: Int): Boolean {
        // Day names match regardless of case; an empty list matches every day.
        val dayOk = daysOfWeek.isEmpty() || daysOfWeek.any {
            // Unknown day names never match
            try { DayOfWeek.valueOf(it.uppercase(Locale.ROOT)) == day } catch (e: Exception) { false }
        }
        // With hours 0-23, endHour 24 covers the whole day; startHour >= endHour never matches.
        val hourOk = hour >= startHour && hour < endHour
        return dayOk && hourOk
    }
}
