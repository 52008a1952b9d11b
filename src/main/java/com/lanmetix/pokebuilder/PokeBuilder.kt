package com.lanmetix.pokebuilder

import com.lanmetix.pokebuilder.api.TokenManager
import com.lanmetix.pokebuilder.commands.PokeBuilderCommand
import com.lanmetix.pokebuilder.config.ModulesConfig
import com.lanmetix.pokebuilder.config.PokeBuilderConfig
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import org.slf4j.LoggerFactory

object PokeBuilder : ModInitializer {
    const val MOD_ID = "pokebuilder"
    val logger = LoggerFactory.getLogger(MOD_ID)

    override fun onInitialize() {
        logger.info("Initializing PokeBuilder...")
        
        PokeBuilderConfig.load()
        ModulesConfig.load()
        TokenManager.load()
        
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            PokeBuilderCommand.register(dispatcher)
        }
        
        logger.info("PokeBuilder Initialized!")
    }
}
