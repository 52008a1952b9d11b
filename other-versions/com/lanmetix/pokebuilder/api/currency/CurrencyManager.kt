/*
 * Keeps the registered currency adapters keyed by lowercase name and pairs them with the config's
 * exchange entries to choose a currency, convert amounts to tokens and charge players. A currency
 * counts as enabled only when its config entry is enabled and an adapter is registered under the
 * same key, and exchange checks that before it withdraws.
 */
package com.lanmetix.pokebuilder.api.currency

import com.lanmetix.pokebuilder.config.PokeBuilderConfig
import net.minecraft.class_3222

object CurrencyManager {
    private val adapters: MutableMap<String, CurrencyAdapter> = mutableMapOf()

    init {
        registerAdapter("impactor", ImpactorAdapter())
        registerAdapter("ultraeconomy", UltraEconomyAdapter())
        registerAdapter("beconomy", BEconomyAdapter())
    }

    private fun registerAdapter(key: String, adapter: CurrencyAdapter) {
        adapters[key] = adapter
    }

    fun getAdapter(name: String): CurrencyAdapter? = adapters[name.lowercase()]

    fun isEnabled(name: String): Boolean {
        return PokeBuilderConfig.instance.exchange[name.lowercase()]?.enabled == true && adapters.containsKey(name.lowercase())
    }

    fun getPrimaryCurrency(): String? {
        // First enabled and available adapter in config order
        println("Checking for primary currency...")
        for ((key, config) in PokeBuilderConfig.instance.exchange) {
            println("Checking $key: Enabled=${config.enabled}, AdapterExists=${adapters.containsKey(key)}")
            // An entry is skipped unless an adapter is registered under its key and that adapter
            // reports its economy classes as present.
            if (config.enabled && adapters.containsKey(key)) {
                val isAvail = adapters[key]?.isAvailable() ?: false
                println("Adapter $key availability: $isAvail")
                if (isAvail) {
                    println("Selected primary currency: $key")
                    return key
                }
            }
        }
        println("No primary currency found.")
        return null
    }

    fun calculateTokensForMsrp(currencyName: String, amountToSpend: Double): Int {
        val rate = getRate(currencyName)
        // A zero or negative rate gives no tokens instead of dividing by it, and otherwise the
        // quotient is truncated, e.g. 250 at rate 100 gives 2.
        if (rate <= 0.0) return 0
        return (amountToSpend / rate).toInt()
    }

    /**
     * Get the currency rate for a specific currency, 1.0 if not configured.
     */
    fun getRate(name: String): Double {
        return PokeBuilderConfig.instance.exchange[name.lowercase()]?.rate ?: 1.0
    }

    /**
     * Withdraws the required monetary amount from the player to buy [tokens] in a given [currencyName].
     */
    fun exchange(player: class_3222, currencyName: String, tokens: Int): Boolean {
        if (!isEnabled(currencyName)) return false

        val adapter = getAdapter(currencyName) ?: return false
        val rate = getRate(currencyName)
        // For example, 3 tokens at rate 2.5 withdraws 7.5. Availability is not checked here,
        // because each adapter's withdraw returns false when its API cannot be reached.
        val amount = tokens * rate

        return adapter.withdraw(player, amount)
    }
}
