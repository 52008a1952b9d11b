/*
 * Implements the currency adapter contract for the Impactor economy entirely through reflection.
 * The constructor checks for Impactor's classes and, if they are found, initialize locates the
 * economy service and caches the Method handles for account lookup, balance, withdrawal and
 * transaction success. ensureCurrency resolves the currency object later from the "impactor"
 * config entry and caches it once found. getBalance and withdraw both fetch the player's account
 * as a CompletableFuture, block on it, and then call the cached methods, turning any failure into
 * 0.0 or false.
 */
package com.lanmetix.pokebuilder.api.currency

import com.lanmetix.pokebuilder.config.PokeBuilderConfig
import java.math.BigDecimal
import java.util.UUID
import java.util.concurrent.CompletableFuture
import net.minecraft.class_3222

class ImpactorAdapter : CurrencyAdapter {
    private var service: Any? = null
    private var currency: Any? = null
    private var keyFactoryMethod: java.lang.reflect.Method? = null
    private var accountMethod: java.lang.reflect.Method? = null
    private var balanceMethod: java.lang.reflect.Method? = null
    private var withdrawMethod: java.lang.reflect.Method? = null
    private var transactionResultMethod: java.lang.reflect.Method? = null
    
    /**
     * This shows only whether Impactor's classes were found, and service may still be null if
     * initialize failed.
     */
    private var available = false

    init {
        try {
            Class.forName("net.impactdev.impactor.api.Impactor")
            available = true
            initialize()
        } catch (e: Exception) {
            available = false
        }
    }

    private fun initialize() {
        try {
            val economyServiceClass = Class.forName("net.impactdev.impactor.api.economy.EconomyService")
            
            // The static EconomyService.instance() is tried first, and if it is missing or throws,
            // the service comes from Impactor.instance().services().provide(EconomyService).
            try {
                val instanceMethod = economyServiceClass.getMethod("instance")
                service = instanceMethod.invoke(null)
            } catch (e: Exception) {
                val impactorClass = Class.forName("net.impactdev.impactor.api.Impactor")
                val instanceMethod = impactorClass.getMethod("instance")
                val impactorInstance = instanceMethod.invoke(null)

                val servicesMethod = impactorClass.getMethod("services")
                val services = servicesMethod.invoke(impactorInstance)

                val provideMethod = services!!.javaClass.getMethod("provide", Class::class.java)
                service = provideMethod.invoke(services, economyServiceClass)
            }
            
            // Without a service no method handles are cached, and getBalance and withdraw return
            // 0.0 and false on their service check.
            if (service == null) return

            // Prepare reflection mechanisms
            val keyClass = Class.forName("net.kyori.adventure.key.Key")
            // Configured currency names become Adventure Key objects through the static
            // Key.key(String) factory, so they are expected in namespace:value form like the
            // default.
            keyFactoryMethod = keyClass.getMethod("key", String::class.java)
            
            val currencyClass = Class.forName("net.impactdev.impactor.api.economy.currency.Currency")
            // Takes the currency and the player's UUID, and callers treat its result as a
            // CompletableFuture of the account.
            accountMethod = economyServiceClass.getMethod("account", currencyClass, UUID::class.java)
            
            val accountClass = Class.forName("net.impactdev.impactor.api.economy.accounts.Account")
            balanceMethod = accountClass.getMethod("balance")
            withdrawMethod = accountClass.getMethod("withdraw", BigDecimal::class.java)

            // Attempt to find result state
            val txClass = Class.forName("net.impactdev.impactor.api.economy.transactions.EconomyTransaction")
            try {
                // When successful() is absent, the handle stays null and withdraw falls back to
                // comparing the result() value's text with SUCCESS.
                transactionResultMethod = txClass.getMethod("successful")
            } catch (e: Exception) {
                // Ignore, will use string comparison
            }
            
        } catch (e: Exception) {
            println("[PokeBuilder] Error initializing Impactor reflection: ${e.message}")
            e.printStackTrace()
        }
    }

    private fun ensureCurrency(): Any? {
        // A found currency is cached for the adapter's lifetime, while a missing one leaves
        // currency null so the lookup runs again on the next call.
        if (currency != null) return currency
        if (service == null) return null
        try {
            val currencyName = PokeBuilderConfig.instance.exchange["impactor"]?.currencyName ?: "impactor:dollars"
            val key = keyFactoryMethod?.invoke(null, currencyName)

            val currenciesMethod = service!!.javaClass.getMethod("currencies")
            val provider = currenciesMethod.invoke(service)

            val keyClass = Class.forName("net.kyori.adventure.key.Key")
            val getCurrencyMethod = provider!!.javaClass.getMethod("currency", keyClass)
            val optCurrency = getCurrencyMethod.invoke(provider, key)
            
            if (optCurrency != null) {
                // The provider returns an Optional-like object whose isPresent and get are called
                // reflectively, because its type is not known at compile time.
                val isPresent = optCurrency.javaClass.getMethod("isPresent").invoke(optCurrency) as Boolean
                if (isPresent) {
                    currency = optCurrency.javaClass.getMethod("get").invoke(optCurrency)
                }
            }
        } catch (e: Exception) {
            println("[PokeBuilder] Error fetching Impactor currency: ${e.message}")
            e.printStackTrace()
        }
        return currency
    }

    override fun isAvailable(): Boolean = available

    override fun getBalance(player: class_3222): Double {
        try {
            if (service == null) return 0.0
            val currency = ensureCurrency() ?: return 0.0
            
            val accountFuture = accountMethod?.invoke(service, currency, player.method_5667()) as? CompletableFuture<*>
            // join blocks the calling thread until the account lookup completes and rethrows a
            // failed lookup as an exception, which the catch below handles.
            val account = accountFuture?.join()
            
            if (account != null) {
                val balanceResult = balanceMethod?.invoke(account) as? BigDecimal
                return balanceResult?.toDouble() ?: 0.0
            }
        } catch (e: Exception) {
            println("[PokeBuilder] Error getting Impactor balance: ${e.message}")
            e.printStackTrace()
        }
        return 0.0
    }

    override fun withdraw(player: class_3222, amount: Double): Boolean {
        try {
            if (service == null) return false
            val currency = ensureCurrency() ?: return false
            
            val accountFuture = accountMethod?.invoke(service, currency, player.method_5667()) as? CompletableFuture<*>
            val account = accountFuture?.join()
            
            if (account != null) {
                // EconomyTransaction via reflection
                val txResult = withdrawMethod?.invoke(account, BigDecimal.valueOf(amount))
                if (txResult != null) {
                    // Try to get "successful()" method or literal 'result()' type
                    val successMethod = transactionResultMethod
                    if (successMethod != null) {
                        // The handle was looked up on the transaction interface, so it can be
                        // invoked on whatever implementation withdraw returned.
                        return successMethod.invoke(txResult) as Boolean
                    } else {
                        val resultMethod = txResult.javaClass.getMethod("result")
                        val resultEnum = resultMethod.invoke(txResult)
                        // An enum constant's toString gives its name unless overridden, so only a
                        // SUCCESS result counts as a completed withdrawal.
                        return resultEnum!!.toString() == "SUCCESS"
                    }
                }
            }
        } catch (e: Exception) {
            println("[PokeBuilder] Error withdrawing from Impactor: ${e.message}")
            e.printStackTrace()
        }
        return false
    }

    override fun getName(): String = "Impactor"
}
