/*
 * Shows a paged sgui menu of appearance options for one Pokemon and applies the option a player
 * clicks. open gathers a reset action, the species' forms and its cosmetics into DisplayOption
 * entries, and renders each one as a preview icon from createPreviewPokemon, marked as active or
 * not by isOptionActive. Each icon's click goes to handleSelection. handleSelection changes the
 * Pokemon's aspects and properties in place, charges tokens only when a new option is applied, and
 * reopens the menu on the same page except after a failed or unpaid apply. Nothing is kept between
 * calls, so each redraw is rebuilt from the Pokemon's current state.
 */
package com.lanmetix.pokebuilder.gui

import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.item.PokemonItem
import com.cobblemon.mod.common.pokemon.Pokemon
import com.lanmetix.pokebuilder.api.TokenManager
import com.lanmetix.pokebuilder.config.PokeBuilderConfig
import com.lanmetix.pokebuilder.util.AspectUtility
import com.lanmetix.pokebuilder.util.TextUtils

import eu.pb4.sgui.api.gui.SimpleGui

import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3917
import net.minecraft.class_9290
import net.minecraft.class_9334

object AspectSelectionMenu {

    /**
     * For forms and cosmetics, id is the property string that is parsed and applied, such as
     * "form=galar" or a cosmetic aspectId. relatedId is what isOptionActive compares for forms.
     */
    data class DisplayOption(
        val displayName: String, 
        val id: String, 
        val type: OptionType, 
        val group: String? = null, 
        val relatedId: String? = null,
        val isStandard: Boolean = false
    )
    
    enum class OptionType { ACTION, FORM, BOOLEAN, SINGLE_SELECT, COSMETIC }

    /**
     * page may be out of range, because it is clamped below. Every click handler calls open again
     * with the clamped page, so paging and refreshing never go past the last page.
     */
    fun open(player: class_3222, pokemon: Pokemon, page: Int = 0) {
        val gui = SimpleGui(class_3917.field_17327, player, false)
        val t = TextUtils.Theme
        gui.setTitle(class_2561.method_43470("§l§fAppearance §7» §l${pokemon.getDisplayName().string}"))
        // Every slot gets this stack with empty text first, so slots that are not overwritten
        // below keep it.
        for (i in 0 until gui.size) gui.setSlot(i, class_1799(class_1802.field_8871).also { it.method_57379(class_9334.field_49631, class_2561.method_43473()) })
        // A missing "ASPECT" price falls back to 500, and that cost is shown on each inactive
        // option and charged for it.
        val cost = PokeBuilderConfig.instance.prices["ASPECT"] ?: 500

        val allOptions = mutableListOf<DisplayOption>()
        // Reset
        allOptions.add(DisplayOption("Default / Reset", "reset", OptionType.ACTION, isStandard = true))
        
        // Forms
        AspectUtility.getForms(pokemon).forEach { formName ->
            val safeName = formName.replace("_", " ").let { s -> if (s.isNotEmpty()) s[0].uppercase() + s.substring(1) else s }
            // Only the first character is uppercased after underscores become spaces, so
            // "galar_standard" is labelled "Form: Galar standard", while the id keeps the raw
            // "form=galar_standard".
            allOptions.add(DisplayOption("Form: $safeName", "form=$formName", OptionType.FORM, relatedId = formName))
        }

        // Cosmetics
        val cosmetics = AspectUtility.getCosmeticsFor(pokemon)
        cosmetics.forEach { comp -> 
            allOptions.add(DisplayOption("Skin: ${comp.label}", comp.aspectId, OptionType.COSMETIC, relatedId = comp.aspectId)) 
        }
        

        // Pagination: 36 item slots per page
        val itemsPerPage = 36 
        // This is ceiling division, and allOptions always holds at least the reset entry. With 40
        // options, (40+35)/36 gives 2 pages.
        val totalPages = (allOptions.size + itemsPerPage - 1) / itemsPerPage
        // With 40 options, a requested page 5 is clamped to 1. startIdx becomes 36, endIdx becomes
        // min(72, 40) = 40, and that page shows 4 options.
        val safePage = page.coerceIn(0, maxOf(0, totalPages - 1))
        val startIdx = safePage * itemsPerPage
        val endIdx = minOf(startIdx + itemsPerPage, allOptions.size)
        val pageOptions = if (startIdx < allOptions.size) allOptions.subList(startIdx, endIdx) else emptyList()

        // Option slots are 0 to 35. That leaves slots 45, 49 and 53 of the bottom row free for
        // navigation.
        pageOptions.forEachIndexed { index, option ->
            val isActive = isOptionActive(pokemon, option)
            val tempPokemon = createPreviewPokemon(pokemon, option, isActive)
            val icon = PokemonItem.from(tempPokemon)
            // An active option gets the §a prefix and an " (Active)" suffix. Its lore offers
            // removal in place of a cost, because handleSelection undoes an active option free of
            // charge.
            val label = (if (isActive) "§a" else "§l§f") + option.displayName + (if (isActive) " (Active)" else "")
            icon.method_57379(class_9334.field_49631, class_2561.method_43470(label))
            
            val loreTexts = mutableListOf<class_2561>()
            if (isActive) { loreTexts.add(class_2561.method_43470("§eClick to remove/reset")) } 
            else { loreTexts.add(class_2561.method_43473()); loreTexts.add(t.cost(cost)) }
            icon.method_57379(class_9334.field_49632, class_9290(loreTexts))
            
            // The isActive value and the clamped page are captured when the icon is drawn, so the
            // click acts on the state as it was rendered.
            gui.setSlot(index, icon) { _, _, _, _ ->
                handleSelection(player, pokemon, option, isActive, cost, safePage)
            }
        }

        // Navigation row (relative to 6x9)
        if (safePage > 0) {
            val prev = class_1799(class_1802.field_8107)
            prev.method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Previous Page")))
            // Slot 45 appears only when a previous page exists, and slot 53 only when a later one
            // exists.
            gui.setSlot(45, prev) { _, _, _, _ -> open(player, pokemon, safePage - 1) }
        }

        val back = class_1799(class_1802.field_8077)
        back.method_57379(class_9334.field_49631, class_2561.method_43470(TextUtils.style("Back", "§c")))
        gui.setSlot(49, back) { _, _, _, _ -> BuilderMenu.open(player, pokemon) }

        if (safePage < totalPages - 1) {
            val next = class_1799(class_1802.field_8107)
            next.method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Next Page")))
            gui.setSlot(53, next) { _, _, _, _ -> open(player, pokemon, safePage + 1) }
        }
        gui.open()
    }

    /**
     * ACTION is never active, so the reset entry always shows the cost lore, even though reset is
     * free.
     */
    private fun isOptionActive(pokemon: Pokemon, option: DisplayOption): Boolean {
        return when (option.type) {
            OptionType.FORM -> pokemon.form.name == option.relatedId
            OptionType.BOOLEAN -> pokemon.aspects.contains(option.id)
            OptionType.SINGLE_SELECT -> pokemon.aspects.contains(option.id)
            OptionType.COSMETIC -> {
                val activeAspects = pokemon.aspects.toList()
                // Cosmetics may be stored with either = or - as separator
                if (option.id.contains("=")) {
                    val key = option.id.split("=")[0]
                    val value = option.id.split("=")[1]
                    activeAspects.contains(option.id) || activeAspects.contains("$key-$value")
                } else {
                    activeAspects.contains(option.id)
                }
            }
            OptionType.ACTION -> false
        }
    }

    /**
     * The properties string lists species, form, shiny, gender and every current aspect, with the
     * option id appended last. The preview therefore combines the Pokemon's current look with the
     * option.
     */
    private fun createPreviewPokemon(base: Pokemon, option: DisplayOption, isActive: Boolean): Pokemon {
        val props = StringBuilder()
        props.append("species=${base.species.name} ")
        props.append("form=${base.form.name} ")
        props.append("shiny=${base.shiny} ")
        props.append("gender=${base.gender} ")
        base.aspects.forEach { props.append("$it ") }
        var finalProps = props.toString()
        finalProps += " " + option.id
        // Reset previews a freshly created Pokemon of the species, not a copy of base.
        if (option.type == OptionType.ACTION && option.id == "reset") return base.species.create()
        // If the combined string fails to parse or create, a default Pokemon of the species is
        // shown, so one bad option cannot stop the menu from opening.
        return try { PokemonProperties.parse(finalProps).create() } catch (e: Exception) { base.species.create() }
    }

    /**
     * Checks run in a fixed order: reset first, then removal of an active option, and only then
     * payment. Reset and removal therefore never touch tokens.
     */
    private fun handleSelection(player: class_3222, pokemon: Pokemon, option: DisplayOption, isActive: Boolean, cost: Int, page: Int) {
        if (option.type == OptionType.ACTION && option.id == "reset") {
            // Shiny is read before the clearing steps and written back after them, so the steps
            // below leave the shiny flag unchanged.
            val wasShiny = pokemon.shiny
            
            // 1. Clear ALL aspects
            (pokemon.aspects as MutableSet<String>).clear()
            
            // 2. Force clear known Cobblemon string aspects to wipe their memory
            val knownKeys = listOf("tree", "color", "metals", "instrument", "fan_pattern")
            // Each parse and apply is wrapped on its own, so a key the species does not support is
            // skipped without stopping the remaining steps.
            for (key in knownKeys) {
                try { PokemonProperties.parse("$key=").apply(pokemon) } catch (e: Exception) { }
            }
            
            // 3. Force clear cosmetic_item by applying an invalid one
            val invalidItem = if (pokemon.species.name.equals("spoink", true)) "black_glasses" else "ender_pearl"
            try { PokemonProperties.parse("cosmetic_item=$invalidItem").apply(pokemon) } catch (e: Exception) { }
            
            // 4. Force base form
            try { PokemonProperties.parse("form=normal").apply(pokemon) } catch (e: Exception) { }
            
            // Restore shiny if they had it
            pokemon.shiny = wasShiny
            pokemon.heal()
            
            player.method_7353(class_2561.method_43470("§aReset to default!"), true)
            // The menu reopens on the same page, and the redrawn icons reflect the cleared state.
            open(player, pokemon, page); return
        }

        if (isActive) {
            if (option.type == OptionType.COSMETIC) {
                // Precise removal of unique or standard ID
                (pokemon.aspects as MutableSet<String>).remove(option.id)
                // Try to remove both - and = versions just in case
                (pokemon.aspects as MutableSet<String>).remove(option.id.replace("=", "-"))
                
                // For mutually exclusive groups,
                // we need to force the key to an empty state
                if (option.id.contains("=")) {
                    val key = option.id.split("=")[0]
                    // Applying "key=" with no value follows the removal of both separator
                    // spellings, for example "color=" after "color=red" and "color-red" are
                    // removed.
                    try { PokemonProperties.parse("$key=").apply(pokemon) } catch (e: Exception) {}
                }
            } else if (option.type == OptionType.FORM) {
                // Removing an active form applies form=normal rather than restoring any earlier
                // form.
                try { PokemonProperties.parse("form=normal").apply(pokemon) } catch (e: Exception) { }
            } else if (option.type == OptionType.BOOLEAN) {
                if (option.id == "shiny") pokemon.shiny = false
                else (pokemon.aspects as MutableSet<String>).remove(option.id)
            }
            player.method_7353(class_2561.method_43470("§aRemoved ${option.displayName}"), true)
            pokemon.heal()
            open(player, pokemon, page); return
        }

        // Tokens are taken before anything is applied. If applying then throws, the same cost is
        // given back and the menu is not reopened.
        if (TokenManager.removeTokens(player, cost)) {
            try {
                // Hard reset for mutually exclusive groups before applying the new one
                if (option.type == OptionType.COSMETIC && option.id.contains("=")) {
                    // For "color=red", every aspect starting with "color=" or "color-" is dropped
                    // before the new value is applied, so only one value of a key remains.
                    val key = option.id.split("=")[0]
                    (pokemon.aspects as MutableSet<String>).removeIf { it.startsWith("$key=") || it.startsWith("$key-") }
                }

                // The whole option id is parsed as properties, so a form option applies "form=..."
                // and a cosmetic applies its aspectId.
                val props = PokemonProperties.parse(option.id)
                props.apply(pokemon)
                pokemon.heal()
                player.method_7353(class_2561.method_43470("§aApplied ${option.displayName}!"), true)
                open(player, pokemon, page)
            } catch (e: Exception) {
                player.method_7353(class_2561.method_43470("§cError: ${e.message}"), true)
                TokenManager.addTokens(player, cost)
            }
        } else {
            // When tokens cannot be removed, the Pokemon is left unchanged and the menu stays as
            // it is.
            player.method_7353(class_2561.method_43470("§cNot enough tokens!"), true)
        }
    }
}
