/*
 * Defines the chat commands that open the selection menu, reload every data source, and check,
 * give or take tokens. Brigadier routes each literal path to one private handler. The handlers
 * read arguments by the names declared in register, so renaming "player" or "amount" there means
 * renaming them in the handlers too. Token changes go through TokenManager, which saves on each
 * change.
 */
package com.lanmetix.pokebuilder.commands

import com.lanmetix.pokebuilder.api.EventsManager
import com.lanmetix.pokebuilder.api.TokenManager
import com.lanmetix.pokebuilder.config.ModulesConfig
import com.lanmetix.pokebuilder.config.PokeBuilderConfig
import com.lanmetix.pokebuilder.gui.SelectionMenu
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.context.CommandContext
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2186
import net.minecraft.class_2561

object PokeBuilderCommand {

    /**
     * Two roots are registered. pokebuilder offers only the menu and reload, while pb also carries
     * the tokens branch, so token commands exist only under pb. reload, give and take share the
     * same requires predicate with argument 2, while balance has none.
     */
    fun register(dispatcher: CommandDispatcher<class_2168>) {
        dispatcher.register(
            class_2170.method_9247("pokebuilder")
                .executes { context ->
                    openGui(context)
                }
                .then(
                    class_2170.method_9247("reload")
                        .requires { it.method_9259(2) }
                        .executes { context ->
                            reloadConfig(context)
                        }
                )
        )
        
        // amount uses IntegerArgumentType.integer(1), so Brigadier rejects zero or negative values
        // before giveTokens or takeTokens runs.
        dispatcher.register(
            class_2170.method_9247("pb")
                .executes { context ->
                    openGui(context)
                }
                .then(
                    class_2170.method_9247("reload")
                        .requires { it.method_9259(2) }
                        .executes { context -> reloadConfig(context) }
                )
                .then(
                    class_2170.method_9247("tokens")
                        .then(
                            class_2170.method_9247("balance")
                                .executes { context ->
                                    checkBalance(context)
                                }
                        )
                        .then(
                            class_2170.method_9247("give")
                                .requires { it.method_9259(2) }
                                .then(
                                    class_2170.method_9244("player", class_2186.method_9305())
                                        .then(
                                            class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                                .executes { context -> giveTokens(context) }
                                        )
                                )
                        )
                        .then(
                            class_2170.method_9247("take")
                                .requires { it.method_9259(2) }
                                .then(
                                    class_2170.method_9244("player", class_2186.method_9305())
                                        .then(
                                            class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                                                .executes { context -> takeTokens(context) }
                                        )
                                )
                        )
                )
        )
    }

    private fun openGui(context: CommandContext<class_2168>): Int {
        val source = context.source
        // When method_44023 yields null, the handler replies with a text message instead of
        // opening the menu. It returns 1 either way.
        val player = source.method_44023()
        if (player != null) {
            SelectionMenu.open(player)
        } else {
            source.method_9226({ class_2561.method_43470("Only players can use this command.") }, false)
        }
        return 1
    }

    private fun checkBalance(context: CommandContext<class_2168>): Int {
        val source = context.source
        // Without a player the command returns 0 and sends nothing.
        val player = source.method_44023() ?: return 0
        val balance = TokenManager.getBalance(player)
        // The prefix text comes from the configured messages map and is put in front of the
        // balance line.
        source.method_9226({ class_2561.method_43470(PokeBuilderConfig.instance.messages["prefix"] + "Your balance: §b$balance Tokens") }, false)
        return 1
    }

    private fun giveTokens(context: CommandContext<class_2168>): Int {
        val target = class_2186.method_9315(context, "player")
        val amount = IntegerArgumentType.getInteger(context, "amount")
        // The amount is added to the stored balance and saved at once. The target also gets a
        // direct message.
        TokenManager.addTokens(target, amount)
        context.source.method_9226({ class_2561.method_43470("§aGiven $amount tokens to ${target.method_5477().string}") }, true)
        target.method_43496(class_2561.method_43470("§aYou have received $amount tokens!"))
        return 1
    }

    private fun takeTokens(context: CommandContext<class_2168>): Int {
        val target = class_2186.method_9315(context, "player")
        val amount = IntegerArgumentType.getInteger(context, "amount")
        // An insufficient balance leaves the account unchanged: a target with 3 tokens asked for 5
        // keeps 3. Only the sender sees the failure, and the command still returns 1.
        if (TokenManager.removeTokens(target, amount)) {
            context.source.method_9226({ class_2561.method_43470("§aTook $amount tokens from ${target.method_5477().string}") }, true)
            target.method_43496(class_2561.method_43470("§c$amount tokens were removed from your account."))
        } else {
            context.source.method_9226({ class_2561.method_43470("§cTarget does not have enough tokens.") }, false)
        }
        return 1
    }

    private fun reloadConfig(context: CommandContext<class_2168>): Int {
        PokeBuilderConfig.load()
        ModulesConfig.load()
        // Reloading tokens replaces the in-memory map with the file's contents. Since every change
        // is saved at once, this only differs when tokens.json was changed outside this code. A
        // malformed file makes load throw out of this handler.
        TokenManager.load()
        EventsManager.load()
        context.source.method_9226({ class_2561.method_43470("§a[PokeBuilder] Configuration and Tokens reloaded!") }, true)
        return 1
    }
}
