/*
 * Builds an inventory menu for editing one Pokémon. It fills every slot with a blank filler, then
 * places a stats display, the player's token balance and one button per editing module; a button
 * is replaced by a shared placeholder when its flag in ModulesConfig is off. Most buttons play a
 * sound and hand off to another selection menu. The shiny, gender and friendship buttons charge
 * tokens through TokenManager.removeTokens before changing the Pokémon, then redraw the stats slot
 * 31, the balance slot 8 and their own slot.
 */
package com.lanmetix.pokebuilder.gui

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.item.PokemonItem
import com.cobblemon.mod.common.pokemon.Pokemon
import com.lanmetix.pokebuilder.api.TokenManager
import com.lanmetix.pokebuilder.config.ModulesConfig
import com.lanmetix.pokebuilder.config.PokeBuilderConfig
import com.lanmetix.pokebuilder.util.PokemonUtils
import com.lanmetix.pokebuilder.util.SoundUtils
import com.lanmetix.pokebuilder.util.TextUtils

import eu.pb4.sgui.api.gui.SimpleGui

import net.minecraft.class_1799
import net.minecraft.class_1792
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3917
import net.minecraft.class_7923
import net.minecraft.class_9290
import net.minecraft.class_9334

/**
 * Keeps no state of its own, so each call to open builds a separate gui. The only things shared
 * between menus are the config instances and the Pokémon object passed in.
 */
object BuilderMenu {

    /**
     * Every click lambda captures this player and this Pokémon object, so a click changes that
     * object at the moment it runs, not when the menu is built. All handlers ignore the four
     * callback arguments.
     */
    fun open(player: class_3222, pokemon: Pokemon) {
        val gui = SimpleGui(class_3917.field_17327, player, false)
        val t = TextUtils.Theme

        // Uses legacy section-sign formatting codes and inserts the Pokémon's display name as
        // plain text.
        gui.title = class_2561.method_43470("§l§fEDITOR §7» §l${pokemon.getDisplayName().string}")

        // Config is read once per open, so prices and module flags stay fixed for the life of this
        // menu. A config reload only takes effect when the menu is opened again.
        val config = PokeBuilderConfig.instance
        val prices = config.prices
        val modules = ModulesConfig.instance

        // One placeholder is built once and placed in the slot of each module that is switched
        // off.
        val disabledItem = class_1799(class_1802.field_8879).apply {
            method_57379(class_9334.field_49631, class_2561.method_43470("§cModule Disabled"))
            method_57379(class_9334.field_49632, class_9290(listOf(
                class_2561.method_43470("§7This feature has been disabled by the server administrator.")
            )))
        }

        // Runs first so that only the setSlot calls below overwrite the filler. Any slot left
        // without a button keeps the unnamed filler.
        for (i in 0 until gui.size) gui.setSlot(i, class_1799(class_1802.field_8871).apply { method_57379(class_9334.field_49631, class_2561.method_43473()) })

        // Slot 31 shows the Pokémon with its stats tooltip. Each paid button rebuilds it after a
        // successful change, so the preview matches the edited Pokémon.
        val statsItem = PokemonItem.from(pokemon)
        PokemonUtils.applyStatsTooltip(statsItem, pokemon)
        gui.setSlot(31, statsItem)
        // The balance is a snapshot taken at open. Only the three paid buttons below read it again
        // and redraw slot 8.
        val balance = TokenManager.getBalance(player)
        gui.setSlot(8, getCobbleItem("relic_coin", class_1802.field_8397).apply { method_57379(class_9334.field_49631, t.token(balance.toString())) })

        // The free modules all follow one pattern: a button whose click plays a grab sound and
        // opens a dedicated sub-menu for the same Pokémon, with no charge taken here.
        if (modules.level) {
            gui.setSlot(19, getCobbleItem("rare_candy", class_1802.field_8287).apply {
                method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Edit Level")))
                method_57379(class_9334.field_49632, class_9290(listOf(t.warning("Modify Pokemon level"))))
            }) { _, _, _, _ ->
                SoundUtils.playSound(player, "cobblemon:pc.grab")
                LevelSelectionMenu.open(player, pokemon)
            }
        } else gui.setSlot(19, disabledItem)

        if (modules.ivs) {
            gui.setSlot(20, getCobbleItem("potion", class_1802.field_8574).apply {
                method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Edit IVs")))
                method_57379(class_9334.field_49632, class_9290(listOf(t.warning("Individual Values"))))
            }) { _, _, _, _ ->
                SoundUtils.playSound(player, "cobblemon:pc.grab")
                // The boolean picks the mode of the shared stat editor: true here for IVs, false
                // for the EV button further down.
                StatEditorMenu.open(player, pokemon, true)
            }
        } else gui.setSlot(20, disabledItem)

        if (modules.nature) {
            gui.setSlot(28, getCobbleItem("serious_mint", class_1802.field_17525).apply {
                method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Edit Nature")))
                method_57379(class_9334.field_49632, class_9290(listOf(t.warning("Change Nature"))))
            }) { _, _, _, _ ->
                SoundUtils.playSound(player, "cobblemon:pc.grab")
                NatureSelectionMenu.open(player, pokemon)
            }
        } else gui.setSlot(28, disabledItem)

        if (modules.evs) {
            gui.setSlot(29, getCobbleItem("protein", class_1802.field_8463).apply {
                method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Edit EVs")))
                method_57379(class_9334.field_49632, class_9290(listOf(t.warning("Effort Values"))))
            }) { _, _, _, _ ->
                SoundUtils.playSound(player, "cobblemon:pc.grab")
                StatEditorMenu.open(player, pokemon, false)
            }
        } else gui.setSlot(29, disabledItem)

        if (modules.ability) {
            gui.setSlot(37, getCobbleItem("ability_capsule", class_1802.field_8598).apply {
                method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Edit Ability")))
                method_57379(class_9334.field_49632, class_9290(listOf(t.warning("Change Ability"))))
            }) { _, _, _, _ ->
                SoundUtils.playSound(player, "cobblemon:pc.grab")
                AbilitySelectionMenu.open(player, pokemon)
            }
        } else gui.setSlot(37, disabledItem)

        if (modules.shiny) {
            // The price comes from the config map under "SHINY". For example, if that key is
            // absent the cost is 5000.
            val shinyCost = getPrice(prices, "SHINY", 5000)
            val star = getCobbleItem("star_sweet", class_1802.field_8137)
            star.method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Toggle Shiny")))
            star.method_57379(class_9334.field_49632, class_9290(listOf(
                class_2561.method_43470("§7Make it shine"),
                class_2561.method_43473(),
                t.cost(shinyCost)
            )))
            gui.setSlot(24, star) { _, _, _, _ ->
                val originalStack = getCobbleItem("star_sweet", class_1802.field_8137)
                originalStack.method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Toggle Shiny")))
                originalStack.method_57379(class_9334.field_49632, class_9290(listOf(
                    class_2561.method_43470("§7Make it shine"),
                    class_2561.method_43473(),
                    t.cost(shinyCost)
                )))

                // The Pokémon is only changed when removeTokens returns true. Each click flips the
                // shiny flag in either direction and costs the same amount.
                if (TokenManager.removeTokens(player, shinyCost)) {
                    pokemon.shiny = !pokemon.shiny
                    player.method_7353(class_2561.method_43470("§aShiny status toggled!"), true)
                    SoundUtils.playSound(player, "minecraft:entity.experience_orb.pickup")

                    val updatedItem = PokemonItem.from(pokemon)
                    PokemonUtils.applyStatsTooltip(updatedItem, pokemon)
                    gui.setSlot(31, updatedItem)
                    
                    val newBal = TokenManager.getBalance(player)
                    gui.setSlot(8, getCobbleItem("relic_coin", class_1802.field_8397).apply {
                        method_57379(class_9334.field_49631, t.token(newBal.toString()))
                    })

                    // Restores the button after the stats and balance slots have been redrawn.
                    gui.setSlot(24, originalStack)
                } else {
                    // A failed charge only shows an action-bar message; no sound plays and the
                    // Pokémon is not touched.
                    player.method_7353(class_2561.method_43470("§cNot enough tokens!"), true)
                    gui.setSlot(24, originalStack)
                }
            }
        } else gui.setSlot(24, disabledItem)

        if (modules.appearance) {
            gui.setSlot(25, getCobbleItem("heavy_duty_boots", class_1802.field_8660).apply {
                method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Edit Appearance")))
                method_57379(class_9334.field_49632, class_9290(listOf(
                    t.warning("\u26a0\ufe0f Work in progress, may fail")
                )))
            }) { _, _, _, _ ->
                SoundUtils.playSound(player, "cobblemon:pc.grab")
                AspectSelectionMenu.open(player, pokemon)
            }
        } else gui.setSlot(25, disabledItem)

        if (modules.gender) {
            // Gender is compared by its string name, ignoring case. Any value other than MALE gets
            // the resist_mochi icon; the label reads Genderless when the name is neither MALE nor
            // FEMALE.
            val genderCost = getPrice(prices, "GENDER", 500)
            
            val gStr = pokemon.gender.toString()
            val isMale = gStr.equals("MALE", true)
            val genderIcon = if (isMale) "muscle_mochi" else "resist_mochi"
            val genderFallback = if (isMale) class_1802.field_19055 else class_1802.field_19050
            val genderLabel = if (isMale) "Male" else if (gStr.equals("FEMALE", true)) "Female" else "Genderless"
            val genderItem = getCobbleItem(genderIcon, genderFallback)
            genderItem.method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Gender: $genderLabel")))
            genderItem.method_57379(class_9334.field_49632, class_9290(listOf(
                class_2561.method_43470("§7Switch Gender"),
                class_2561.method_43473(),
                t.cost(genderCost)
            )))
            gui.setSlot(33, genderItem) { _, _, _, _ ->
                if (pokemon.gender.toString().equals("GENDERLESS", true)) {
                    player.method_7353(class_2561.method_43470("§cThis Pokémon is genderless!"), true)
                } else if (TokenManager.removeTokens(player, genderCost)) {
                    val currentGender = pokemon.gender
                    
                    // Looks up the MALE and FEMALE constants by name from the enum class of the
                    // current value. If a lookup returns null, the current gender is kept.
                    val constants = currentGender.javaClass.enumConstants
                    val male = constants?.firstOrNull { it.toString().equals("MALE", true) }
                    val female = constants?.firstOrNull { it.toString().equals("FEMALE", true) }
                    
                    // For example, MALE becomes the FEMALE constant and FEMALE becomes the MALE
                    // constant. Any other value would map to MALE, but genderless Pokémon never
                    // reach this point.
                    val newG = if (currentGender.toString().equals("MALE", true)) female ?: currentGender else male ?: currentGender

                    pokemon.gender = newG
                    pokemon.heal()
                    player.method_7353(class_2561.method_43470("§aGender toggled!"), true)
                    SoundUtils.playSound(player, "cobblemon:gui.click")

                    val updatedItem = PokemonItem.from(pokemon)
                    PokemonUtils.applyStatsTooltip(updatedItem, pokemon)
                    gui.setSlot(31, updatedItem)

                    val newBal = TokenManager.getBalance(player)
                    gui.setSlot(8, getCobbleItem("relic_coin", class_1802.field_8397).apply {
                        method_57379(class_9334.field_49631, t.token(newBal.toString()))
                    })
                    
                    // The button is rebuilt from the gender just set. The label only needs Male or
                    // Female because genderless Pokémon are turned away above.
                    val gStr2 = pokemon.gender.toString()
                    val isMale2 = gStr2.equals("MALE", true)
                    val genderIcon2 = if (isMale2) "muscle_mochi" else "resist_mochi"
                    val genderFallback2 = if (isMale2) class_1802.field_19055 else class_1802.field_19050
                    val genderLabel2 = if (isMale2) "Male" else "Female"
                    
                    gui.setSlot(33, getCobbleItem(genderIcon2, genderFallback2).apply {
                        method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Gender: $genderLabel2")))
                        method_57379(class_9334.field_49632, class_9290(listOf(
                            class_2561.method_43470("§7Switch Gender"),
                            class_2561.method_43473(),
                            t.cost(genderCost)
                        )))
                    })
                    
                } else {
                    player.method_7353(class_2561.method_43470("§cNot enough tokens!"), true)
                    // Even when payment fails, the slot is rebuilt from the Pokémon's current
                    // gender so the button stays consistent with it.
                    val gStr2 = pokemon.gender.toString()
                    val isMale2 = gStr2.equals("MALE", true)
                    val genderIcon2 = if (isMale2) "muscle_mochi" else "resist_mochi"
                    val genderFallback2 = if (isMale2) class_1802.field_19055 else class_1802.field_19050
                    val genderLabel2 = if (isMale2) "Male" else "Female"
                    
                    val s = getCobbleItem(genderIcon2, genderFallback2)
                    s.method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Gender: $genderLabel2")))
                    s.method_57379(class_9334.field_49632, class_9290(listOf(
                        class_2561.method_43470("§7Switch Gender"),
                        class_2561.method_43473(),
                        t.cost(genderCost)
                    )))
                    gui.setSlot(33, s)
                }
            }
        } else gui.setSlot(33, disabledItem)

        if (modules.evolution) {
            gui.setSlot(34, getCobbleItem("upgrade", class_1802.field_8137).apply {
                method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Evolution Machine")))
                method_57379(class_9334.field_49632, class_9290(listOf(t.warning("Evolve or Devolve"))))
            }) { _, _, _, _ ->
                SoundUtils.playSound(player, "cobblemon:pc.grab")
                EvolutionSelectionMenu.open(player, pokemon)
            }
        } else gui.setSlot(34, disabledItem)

        if (modules.friendship) {
            // The cost is read under the key "FRIENDSHIP" and defaults to 300.
            val friendshipCost = getPrice(prices, "FRIENDSHIP", 300)
            val bell = getCobbleItem("soothe_bell", class_1802.field_16315)
            bell.method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Max Friendship")))
            bell.method_57379(class_9334.field_49632, class_9290(listOf(
                class_2561.method_43470("§7Maximize happiness"),
                class_2561.method_43473(),
                t.cost(friendshipCost)
            )))
            gui.setSlot(42, bell) { _, _, _, _ ->
                val originalStack = getCobbleItem("soothe_bell", class_1802.field_16315)
                originalStack.method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Max Friendship")))
                originalStack.method_57379(class_9334.field_49632, class_9290(listOf(
                    class_2561.method_43470("§7Maximize happiness"),
                    class_2561.method_43473(),
                    t.cost(friendshipCost)
                )))

                if (TokenManager.removeTokens(player, friendshipCost)) {
                    try {
                        // The main path parses the property string and applies it straight to the
                        // Pokémon object. A thrown exception moves to the command fallback below.
                        val props = PokemonProperties.parse("friendship=255")
                        props.apply(pokemon)
                        pokemon.heal()
                        player.method_7353(class_2561.method_43470("§aFriendship maximized!"), true)
                    } catch (e: Exception) {
                        // Fall back to the pokeedit command on the Pokemon's party slot
                        try {
                            // The fallback needs the Pokémon's party position. indexOf returns -1
                            // when this exact object is not in the player's party.
                            val party = Cobblemon.storage.getParty(player)
                            val slotIndex = party.indexOf(pokemon)
                            if (slotIndex != -1) {
                                val server = player.field_13995
                                if (server != null) {
                                    // Runs the pokeedit command with the server's command source.
                                    // The party slot is converted to 1-based, so index 0 becomes
                                    // slot 1.
                                    server.method_3734()?.method_44252(
                                        server.method_3739(),
                                        "pokeedit ${player.method_5477().string} ${slotIndex + 1} friendship=255"
                                    )
                                }
                                player.method_7353(class_2561.method_43470("§aFriendship maximized!"), true)
                            } else throw e
                        } catch (ex: Exception) {
                            // The error message shows the caught exception's text. The tokens
                            // already taken are then given back through addTokens.
                            player.method_7353(class_2561.method_43470("§cError: ${ex.message}"), true)
                            TokenManager.addTokens(player, friendshipCost)
                        }
                    }
                    // The sound and the stats and balance redraw run after success and after the
                    // refund alike, so slot 8 reflects the refunded balance.
                    SoundUtils.playSound(player, "cobblemon:gui.click")
                    
                    val updatedItem = PokemonItem.from(pokemon)
                    PokemonUtils.applyStatsTooltip(updatedItem, pokemon)
                    gui.setSlot(31, updatedItem)
                    
                    val newBal = TokenManager.getBalance(player)
                    gui.setSlot(8, getCobbleItem("relic_coin", class_1802.field_8397).apply {
                        method_57379(class_9334.field_49631, t.token(newBal.toString()))
                    })

                    // Puts back the fresh copy of the bell button, matching the pattern of the
                    // shiny handler.
                    gui.setSlot(42, originalStack)
                } else {
                    player.method_7353(class_2561.method_43470("§cNot enough tokens!"), true)
                    gui.setSlot(42, originalStack)
                }
            }
        } else gui.setSlot(42, disabledItem)

        if (modules.pokeball) {
            // Follows the same free pattern as the other navigation buttons and leads to PokeBall
            // selection.
            gui.setSlot(43, getCobbleItem("poke_ball", class_1802.field_8777).apply {
                method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Edit PokeBall")))
                method_57379(class_9334.field_49632, class_9290(listOf(t.warning("Change caught ball"))))
            }) { _, _, _, _ ->
                SoundUtils.playSound(player, "cobblemon:pc.grab")
                PokeBallSelectionMenu.open(player, pokemon)
            }
        } else gui.setSlot(43, disabledItem)

        // Back returns to SelectionMenu without a sound. Nothing from this menu's edits needs
        // saving, because each change was already applied to the Pokémon object when clicked.
        gui.setSlot(49, class_1799(class_1802.field_8077).apply { method_57379(class_9334.field_49631, class_2561.method_43470(TextUtils.style("Back", "§c"))) }) { _, _, _, _ ->
            SelectionMenu.open(player)
        }

        // The menu is shown only after every slot has been set, so the player never sees a
        // half-built layout.
        gui.open()
    }

    /**
     * A missing key gives the default. A key that is present is used as is, even when its value is
     * zero or negative.
     */
    private fun getPrice(prices: Map<String, Int>, key: String, defaultPrice: Int): Int {
        return prices[key] ?: defaultPrice
    }

    // Uses the Cobblemon item when it is registered, otherwise the vanilla fallback
    private fun getCobbleItem(name: String, fallback: class_1792): class_1799 {
        // Builds the id from the cobblemon namespace and the given name; for example "relic_coin"
        // becomes cobblemon:relic_coin. The result is compared against class_1802.field_8162, and
        // any other item is used directly.
        val item = class_7923.field_41178.method_10223(class_2960("cobblemon", name))
        return if (item != class_1802.field_8162) class_1799(item) else class_1799(fallback)
    }
}
