/*
 * Bridges the shared currency adapter contract to the BEconomy API by reflection, with no
 * compile-time dependency on it. The constructor only checks whether the class is present.
 * ensureApi resolves the API object and its getBalance and decreaseBalance methods on first use
 * and caches them, so getBalance and withdraw call it before every invoke. Each call reads the
 * currency name again from the "beconomy" exchange entry.
 */
package com.lanmetix.pokebuilder.api.currency

import com.lanmetix.pokebuilder.config.PokeBuilderConfig
import java.math.BigDecimal
import java.util.UUID
import net.minecraft.class_3222

class BEconomyAdapter : CurrencyAdapter {
    private var api: Any? = null
    private var getBalanceMethod: java.lang.reflect.Method? = null
    private var decreaseBalanceMethod: java.lang.reflect.Method? = null
    /**
     * Set only by the class probe in init, so true means the BEconomy classes are on the
     * classpath, not that its API is ready.
     */
    private var available = false

    init {
        try {
            Class.forName("org.beconomy.api.BEconomy")
            available = true
        } catch (e: Exception) {
            available = false
        }
    }

    private fun ensureApi(): Boolean {
        // All three must be cached before setup is skipped, so a partial earlier attempt, or one
        // made before BEconomy finished initializing, is retried on the next call.
        if (api != null && getBalanceMethod != null && decreaseBalanceMethod != null) return true

        if (!available) return false

        try {
            val mainClass = Class.forName("org.beconomy.api.BEconomy")
            var instance: Any? = null

            // Try fetching the INSTANCE field for the Kotlin Object, fallback to static methods
            try {
                val field = mainClass.getField("INSTANCE")
                // If the field is missing, instance stays null and the later invoke calls treat
                // isInitialized and getAPI as static methods.
                instance = field.get(null)
            } catch (e: Exception) {
                // It's not a kotlin object, or static methods don't need an instance.
            }

            // Check initialization state dynamically
            val isInitialized = mainClass.getMethod("isInitialized").invoke(instance) as Boolean
            // When BEconomy is not yet initialized, nothing is cached and false is returned, so
            // callers get a zero balance or a failed withdrawal until a later call succeeds.
            if (isInitialized) {

                val getAPI = mainClass.getMethod("getAPI")
                api = getAPI.invoke(instance)

                if (api != null) {
                    val apiClass = api!!.javaClass
                    getBalanceMethod = apiClass.getMethod("getBalance", UUID::class.java, String::class.java)
                    decreaseBalanceMethod = apiClass.getMethod("decreaseBalance", UUID::class.java, String::class.java, BigDecimal::class.java)
                    return true
                }
            }
        } catch (e: Exception) {
            println("[PokeBuilder] Error initializing BEconomy API reflection: ${e.message}")
            e.printStackTrace()
        }
        return false
    }

    override fun isAvailable(): Boolean = available

    override fun getBalance(player: class_3222): Double {
        if (!ensureApi()) return 0.0
        try {
            val currencyName = PokeBuilderConfig.instance.exchange["beconomy"]?.currencyName ?: "beconomy"
            val result = getBalanceMethod?.invoke(api, player.method_5667(), currencyName) as? BigDecimal
            return result?.toDouble() ?: 0.0
        } catch (e: Exception) {
            println("[PokeBuilder] Error getting BEconomy balance: ${e.message}")
            e.printStackTrace()
            return 0.0
        }
    }

    override fun withdraw(player: class_3222, amount: Double): Boolean {
        if (!ensureApi()) return false
        try {
            val currencyName = PokeBuilderConfig.instance.exchange["beconomy"]?.currencyName ?: "beconomy"
            // BigDecimal.valueOf uses the double's shortest decimal form, so 7.5 is sent as
            // exactly 7.5, and any result that is not a Boolean counts as a failed withdrawal.
            val result = decreaseBalanceMethod?.invoke(api, player.method_5667(), currencyName, BigDecimal.valueOf(amount)) as? Boolean
            return result ?: false
        } catch (e: Exception) {
            println("[PokeBuilder] Error withdrawing from BEconomy: ${e.message}")
            e.printStackTrace()
            return false
        }
    }

    override fun getName(): String = "BEconomy"
}
