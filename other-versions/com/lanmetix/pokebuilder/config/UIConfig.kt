/*
 * Holds the settings for every builder menu as one object stored in pokebuilder/ui.json, and turns
 * "namespace:path" strings into item stacks. load creates the folder, writes defaults when the
 * file is absent, and otherwise replaces instance with the parsed file. save writes instance back
 * to the file.
 */
package com.lanmetix.pokebuilder.config

import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2960
import net.minecraft.class_7923

data class UIConfig(
    val selectionMenu: SelectionMenuUI = SelectionMenuUI(),
    val builderMenu: BuilderMenuUI = BuilderMenuUI(),
    val levelMenu: LevelMenuUI = LevelMenuUI(),
    val statEditorMenu: StatEditorMenuUI = StatEditorMenuUI(),
    val natureMenu: NatureMenuUI = NatureMenuUI(),
    val abilityMenu: AbilityMenuUI = AbilityMenuUI(),
    val aspectMenu: AspectMenuUI = AspectMenuUI(),
    val evolutionMenu: EvolutionMenuUI = EvolutionMenuUI(),
    val pokeBallMenu: PokeBallMenuUI = PokeBallMenuUI(),
    val pcMenu: PCMenuUI = PCMenuUI()
) {
    companion object {
        private val GSON = GsonBuilder().setPrettyPrinting().create()
        private val DIR = File(FabricLoader.getInstance().configDir.toFile(), "pokebuilder")
        private val FILE = File(DIR, "ui.json")

        /**
         * This starts as the defaults and load replaces it as a whole, so a reference kept from
         * earlier still holds the old settings.
         */
        var instance = UIConfig()

        fun load() {
            if (!DIR.exists()) DIR.mkdirs()
            if (!FILE.exists()) {
                // No file means there is nothing to read, so the defaults are written out and
                // kept.
                save()
                return
            }
            try {
                // If parsing throws, the error is printed and instance keeps its earlier value.
                FileReader(FILE).use { instance = GSON.fromJson(it, UIConfig::class.java) }
            } catch (e: Exception) { e.printStackTrace() }
        }

        fun save() {
            try { FileWriter(FILE).use { GSON.toJson(instance, it) } }
            catch (e: Exception) { e.printStackTrace() }
        }

        // ── Resolve items from strings ──
        fun resolveItem(itemId: String): class_1799 =
            tryResolveItem(itemId) ?: class_1799(class_1802.field_8077)

        /**
         * Tries itemId, then fallbackId, and only then the fixed default stack.
         */
        fun resolveItem(itemId: String, fallbackId: String): class_1799 =
            tryResolveItem(itemId) ?: tryResolveItem(fallbackId) ?: class_1799(class_1802.field_8077)

        private fun tryResolveItem(itemId: String): class_1799? {
            return try {
                // The limit keeps later colons in the path, so "a:b:c" splits into "a" and "b:c".
                // An id with no colon gives one part and returns null.
                val parts = itemId.split(":", limit = 2)
                if (parts.size != 2) return null
                val item = class_7923.field_41178.method_10223(class_2960(parts[0], parts[1]))
                // A lookup that returns this item counts as not found, so callers move on to their
                // fallback. Ids that build an invalid identifier throw, which also returns null.
                if (item != class_1802.field_8162) class_1799(item) else null
            } catch (_: Exception) { null }
        }
    }
}
