/*
 * Builds a paged chest menu where a player spends tokens to change one Pokémon's ability. Each
 * call to open rebuilds the whole GUI. It fills every slot, shows the Pokémon at slot 4, lists up
 * to 28 ability templates for the page and adds previous, back and next buttons in slots 48 to 50.
 * Every click that changes state calls open again, so the menu is redrawn rather than edited in
 * place.
 */
package com.lanmetix.pokebuilder.gui

import com.cobblemon.mod.common.api.abilities.Abilities
import com.cobblemon.mod.common.item.PokemonItem
import com.cobblemon.mod.common.pokemon.Pokemon
import com.lanmetix.pokebuilder.api.TokenManager
import com.lanmetix.pokebuilder.config.ModulesConfig
import com.lanmetix.pokebuilder.config.PokeBuilderConfig
import com.lanmetix.pokebuilder.util.PokemonUtils
import com.lanmetix.pokebuilder.util.SoundUtils
import com.lanmetix.pokebuilder.util.TextUtils
import eu.pb4.sgui.api.gui.SimpleGui
import kotlin.math.min
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3917
import net.minecraft.class_9290
import net.minecraft.class_9334

object AbilitySelectionMenu {
    fun open(player: class_3222, pokemon: Pokemon, page: Int = 0) {
        val gui = SimpleGui(class_3917.field_17327, player, false)
        val t = TextUtils.Theme
        gui.title = class_2561.method_43470("§l§fAbilities §7(Pg. ${page + 1}) » §l${pokemon.getDisplayName().string}")

        // Every slot first gets a blank-named filler item, and the later setSlot calls overwrite
        // only the slots they use.
        for (i in 0 until gui.size) {
            gui.setSlot(
                i, class_1799(class_1802.field_8871).apply {
                    method_57379(class_9334.field_49631, class_2561.method_43473())
                }
            )
        }

        gui.setSlot(
            4, PokemonItem.from(pokemon).apply {
                PokemonUtils.applyStatsTooltip(this, pokemon)
            }
        )

        // In restricted mode, templates from every group in the form's mapping are merged,
        // deduplicated and sorted by name, so a page holds the same entries each time it is
        // reopened.
        val allTemplates = if (ModulesConfig.instance.restrictAbilitiesToPokemon) {
            pokemon.form.abilities.mapping.values.flatten().map { it.template }
                .distinct()
                .sortedBy { it.name.toString() }
        } else {
            Abilities.all().sortedBy { it.name.toString() }
        }

        // A missing ABILITY price falls back to 1000 tokens.
        val cost = PokeBuilderConfig.instance.prices["ABILITY"] ?: 1000

        val itemsPerPage = 28
        // This is ceiling division: 30 templates give (30 + 27) / 28 = 2 pages, and an empty list
        // gives 0 pages.
        val totalPages = (allTemplates.size + itemsPerPage - 1) / itemsPerPage
        val startIndex = page * itemsPerPage
        val endIndex = min(startIndex + itemsPerPage, allTemplates.size)
        // With 30 templates, page 1 covers indices 28 to 30, so it shows only two entries.
        val pageTemplates = allTemplates.subList(startIndex, endIndex)

        pageTemplates.forEachIndexed { index, template ->
            val abilityName = template.name.toString().replaceFirstChar { it.uppercase() }

            val isCurrent = pokemon.ability.template.toString() == template.toString()
            // 7 columns per row, inset by one slot on every side
            val row = index / 7 + 1
            val col = (index % 7) + 1
            // Example: index 8 gives row 2, column 2 and slot 20. A full page of 28 fills slots 10
            // to 43, which leaves row 5 free for navigation.
            val slot = row * 9 + col

            gui.setSlot(
                slot, class_1799(if (isCurrent) class_1802.field_8598 else class_1802.field_8529).apply {
                    val color = if (isCurrent) "§a" else "§l§f"
                    method_57379(class_9334.field_49631, class_2561.method_43470("$color$abilityName${if (isCurrent) " (Current)" else ""}"))
                    if (!isCurrent) {
                        method_57379(class_9334.field_49632, class_9290(listOf(class_2561.method_43473(), t.cost(cost))))
                    }
                }
            ) { _, _, _, _ ->
                if (pokemon.ability.template.toString() == template.toString()) {
                    player.method_7353(class_2561.method_43470("§cAlready has this ability!"), true)
                } else {
                    // Tokens are removed before the ability is changed, and if removal fails the
                    // Pokémon is left untouched.
                    if (TokenManager.removeTokens(player, cost)) {
                        pokemon.updateAbility(template.create())
                        player.method_7353(class_2561.method_43470("§aAbility changed!"), true)
                        SoundUtils.playSound(player, "cobblemon:gui.click")
                        // The same page is reopened so that the Current marker and the cost lore
                        // move to the new ability.
                        open(player, pokemon, page)
                    } else {
                        player.method_7353(class_2561.method_43470("§cNot enough tokens!"), true)
                    }
                }
            }
        }

        if (page > 0) {
            gui.setSlot(
                48, class_1799(class_1802.field_8107).apply {
                    method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Previous Page")))
                }
            ) { _, _, _, _ ->
                open(player, pokemon, page - 1)
            }
        }

        // With zero pages, totalPages - 1 is -1, so no next button appears.
        if (page < totalPages - 1) {
            gui.setSlot(
                50, class_1799(class_1802.field_8107).apply {
                    method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Next Page")))
                }
            ) { _, _, _, _ ->
                open(player, pokemon, page + 1)
            }
        }

        // Back leaves this menu and opens BuilderMenu for the same Pokémon.
        gui.setSlot(
            49, class_1799(class_1802.field_8077).apply {
                method_57379(class_9334.field_49631, class_2561.method_43470(TextUtils.style("Back", "§c")))
            }
        ) { _, _, _, _ ->
            BuilderMenu.open(player, pokemon)
        }

        gui.open()
    }
}
