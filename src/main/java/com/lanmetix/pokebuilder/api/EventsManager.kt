/*
 * Grants tokens when a player catches or defeats a Pokémon, using reward amounts and message
 * templates from EventsConfig. Each handler checks the enabled flag, then adds up every matching
 * category (legendary, mythical, shiny, any, and on defeat a trainer bonus), collecting one
 * message per paid category with {amount} filled in. Only a positive total reaches
 * TokenManager.addTokens, after which the collected messages are sent. isLegendary and isMythical
 * decide the special categories from species labels and fall back to fixed name sets when the
 * label lookup throws.
 */
package com.lanmetix.pokebuilder.api

import com.cobblemon.mod.common.pokemon.Pokemon
import com.lanmetix.pokebuilder.config.EventsConfig
import net.minecraft.class_2561
import net.minecraft.class_3222

object EventsManager {

    /**
     * Fallback names for isLegendary, used only when reading species labels throws; entries are
     * lowercase and hyphenated, matched against the lowercased species name.
     */
    private val LEGENDARY_SPECIES = setOf(
        "articuno","zapdos","moltres","mewtwo","raikou","entei","suicune","lugia","ho-oh",
        "regirock","regice","registeel","latias","latios","kyogre","groudon","rayquaza",
        "uxie","mesprit","azelf","dialga","palkia","heatran","regigigas","giratina",
        "cresselia","cobalion","terrakion","virizion","tornadus","thundurus","reshiram",
        "zekrom","landorus","kyurem","xerneas","yveltal","zygarde","tapu-koko","tapu-lele",
        "tapu-bulu","tapu-fini","cosmog","cosmoem","solgaleo","lunala","necrozma","zacian",
        "zamazenta","eternatus","kubfu","urshifu","regieleki","regidrago","glastrier",
        "spectrier","calyrex","wo-chien","chien-pao","ting-lu","chi-yu","koraidon","miraidon",
        "walking-wake","iron-leaves"
    )

    /**
     * Same fallback role for isMythical.
     */
    private val MYTHICAL_SPECIES = setOf(
        "mew","celebi","jirachi","deoxys","phione","manaphy","darkrai","shaymin","arceus",
        "victini","keldeo","meloetta","genesect","diancie","hoopa","volcanion","magearna",
        "marshadow","zeraora","meltan","melmetal","zarude","pecharunt"
    )

    /**
     * Delegates to EventsConfig.load(); both handlers read EventsConfig.instance afresh on each
     * call rather than caching it.
     */
    fun load() {
        EventsConfig.load()
    }

    fun onPokemonCaught(player: class_3222, pokemon: Pokemon) {
        val cfg = EventsConfig.instance
        // With events disabled nothing is granted or sent.
        if (!cfg.enabled) return

        var totalReward = 0
        val msgs = mutableListOf<String>()
        val rewards = cfg.onCatch
        val messages = cfg.catchMessages

        // Categories stack rather than exclude each other: a shiny legendary with legendary=50,
        // shiny=20, any=5 earns 50+20+5=75 and gets three messages. A reward of zero or less skips
        // its category, message included.
        if (rewards.legendary > 0 && isLegendary(pokemon)) {
            totalReward += rewards.legendary
            // An empty template still pays the reward but sends no message; {amount} becomes this
            // category's reward, not the total.
            if (messages.legendary.isNotEmpty())
                msgs += messages.legendary.replace("{amount}", rewards.legendary.toString())
        }
        if (rewards.mythical > 0 && isMythical(pokemon)) {
            totalReward += rewards.mythical
            if (messages.mythical.isNotEmpty())
                msgs += messages.mythical.replace("{amount}", rewards.mythical.toString())
        }
        if (rewards.shiny > 0 && pokemon.shiny) {
            totalReward += rewards.shiny
            if (messages.shiny.isNotEmpty())
                msgs += messages.shiny.replace("{amount}", rewards.shiny.toString())
        }
        // The any reward applies to every catch regardless of species or shininess.
        if (rewards.any > 0) {
            totalReward += rewards.any
            if (messages.any.isNotEmpty())
                msgs += messages.any.replace("{amount}", rewards.any.toString())
        }

        // Tokens are added in a single call with the summed total, and messages go out only then,
        // each built by class_2561.method_43470 and passed to player.method_7353 in category
        // order.
        if (totalReward > 0) {
            TokenManager.addTokens(player, totalReward)
            msgs.forEach { player.method_7353(class_2561.method_43470(it), false) }
        }
    }

    fun onPokemonDefeated(player: class_3222, pokemon: Pokemon?, isTrainer: Boolean, trainerBonus: Boolean = false) {
        val cfg = EventsConfig.instance
        if (!cfg.enabled) return

        var totalReward = 0
        val msgs = mutableListOf<String>()
        val rewards = cfg.onDefeat
        val messages = cfg.defeatMessages

        // trainerBonus, not isTrainer, gates the trainer reward, and it can pay even when pokemon
        // is null.
        if (trainerBonus && rewards.trainer > 0) {
            totalReward += rewards.trainer
            if (messages.trainer.isNotEmpty())
                msgs += messages.trainer.replace("{amount}", rewards.trainer.toString())
        }
        // With a null pokemon only the trainer reward can apply, e.g. trainer=10 gives 10 tokens
        // and one message.
        if (pokemon != null) {
            if (rewards.legendary > 0 && isLegendary(pokemon)) {
                totalReward += rewards.legendary
                if (messages.legendary.isNotEmpty())
                    msgs += messages.legendary.replace("{amount}", rewards.legendary.toString())
            }
            if (rewards.mythical > 0 && isMythical(pokemon)) {
                totalReward += rewards.mythical
                if (messages.mythical.isNotEmpty())
                    msgs += messages.mythical.replace("{amount}", rewards.mythical.toString())
            }
            if (rewards.shiny > 0 && pokemon.shiny) {
                totalReward += rewards.shiny
                if (messages.shiny.isNotEmpty())
                    msgs += messages.shiny.replace("{amount}", rewards.shiny.toString())
            }
            if (rewards.any > 0) {
                totalReward += rewards.any
                if (messages.any.isNotEmpty())
                    msgs += messages.any.replace("{amount}", rewards.any.toString())
            }
        }

        if (totalReward > 0) {
            TokenManager.addTokens(player, totalReward)
            msgs.forEach { player.method_7353(class_2561.method_43470(it), false) }
        }
    }

    /**
     * Checks the species labels for legendary, ignoring case; the name set is consulted only if
     * reading labels throws, so a species whose labels load but lack the tag yields false.
     */
    fun isLegendary(pokemon: Pokemon): Boolean {
        return try {
            pokemon.species.labels.any { it.equals("legendary", ignoreCase = true) }
        } catch (e: Exception) {
            LEGENDARY_SPECIES.contains(pokemon.species.name.lowercase())
        }
    }

    /**
     * Mirrors isLegendary with the mythical label and MYTHICAL_SPECIES.
     */
    fun isMythical(pokemon: Pokemon): Boolean {
        return try {
            pokemon.species.labels.any { it.equals("mythical", ignoreCase = true) }
        } catch (e: Exception) {
            MYTHICAL_SPECIES.contains(pokemon.species.name.lowercase())
        }
    }
}
