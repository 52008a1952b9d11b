/*
 * Bridges the currency adapter interface to an economy plugin that is found only at runtime by
 * class name, calling it through reflection so nothing links to it at compile time. The init block
 * tries one package first and, only when its main class is missing, sets isKingPixel and resolves
 * the fallback API class; getBalance and withdraw branch on that flag. On the first path, the
 * Method handles and currency cached in the fields are reused on every call. On the fallback path,
 * each call looks up the API instance and methods again and reads the currency name from
 * PokeBuilderConfig; failures are logged and turned into 0.0 or false.
 */
package com.lanmetix.pokebuilder.api.currency

import com.lanmetix.pokebuilder.config.PokeBuilderConfig
import java.lang.reflect.Method
import java.util.UUID
import net.minecraft.class_3222

/**
 * Currency adapter for UltraEconomy.
 *
 * Supports both the me.techchrism and the com.kingpixel variants, accessed via reflection.
 * For the me.techchrism variant the first available currency is used.
 */
class UltraEconomyAdapter : CurrencyAdapter {
    /**
     * Holds the object returned by getAPI; while it is null, getBalance and withdraw on the first
     * path return 0.0 or false.
     */
    private var api: Any? = null
    /**
     * Resolved with parameters (UUID, Currency) and always invoked with api as the receiver.
     */
    private var getAccountsMethod: Method? = null
    private var getBalanceMethod: Method? = null
    private var removeBalanceMethod: Method? = null
    /**
     * First element of the getCurrencies list; stays null when that list is empty, which makes the
     * first path return 0.0 or false.
     */
    private var currency: Any? = null
    
    // KingPixel specifics
    private var isKingPixel = false
    /**
     * When this stays null, both fallback methods return their defaults at once.
     */
    private var kpApiClass: Class<*>? = null

    init {
        // Also receives a ClassNotFoundException thrown by the fallback lookup, plus
        // NoClassDefFoundError, which is an Error and would escape a plain Exception catch.
        try {
            try {
                // Try the me.techchrism UltraEconomy
                val mainClass = Class.forName("me.techchrism.ultraeconomy.UltraEconomy")
                val instanceMethod = mainClass.getMethod("getInstance")
                // The receiver is null because getInstance is static.
                val instance = instanceMethod.invoke(null)
                val getApiMethod = mainClass.getMethod("getAPI")
                api = getApiMethod.invoke(instance)
                
                if (api != null) {
                    val apiClass = api!!::class.java
                    val getCurrenciesMethod = apiClass.getMethod("getCurrencies")
                    // A non-List result throws ClassCastException, which the outer catch logs.
                    val currencies = getCurrenciesMethod.invoke(api) as List<*>
                    if (currencies.isNotEmpty()) {
                        currency = currencies[0]
                    }
                    val currencyClass = Class.forName("me.techchrism.ultraeconomy.api.Currency")
                    getAccountsMethod = apiClass.getMethod("getAccount", UUID::class.java, currencyClass)
                    
                    val accountClass = Class.forName("me.techchrism.ultraeconomy.api.Account")
                    getBalanceMethod = accountClass.getMethod("getBalance")
                    // Looked up with the primitive double parameter, so the boxed Double passed
                    // later is unboxed by reflection.
                    removeBalanceMethod = accountClass.getMethod("removeBalance", java.lang.Double.TYPE)
                }
            } catch (e: ClassNotFoundException) {
                // Try KingPixel UltraEconomy
                isKingPixel = true
                // If this class is missing too, the exception reaches the outer catch silently,
                // leaving isKingPixel true and kpApiClass null.
                val kpMain = Class.forName("com.kingpixel.ultraeconomy.UltraEconomy")
                var mainInstance: Any? = null
                
                // Look up the static instance field first
                try {
                     // Only public fields are searched, and a match must be static and typed
                     // exactly as kpMain.
                     for (f in kpMain.fields) {
                         if ((f.name.equals("instance", ignoreCase = true) || f.name.equals("INSTANCE", ignoreCase = true))
                             && f.type == kpMain && java.lang.reflect.Modifier.isStatic(f.modifiers)) {
                             mainInstance = f.get(null)
                             break
                         }
                     }
                } catch (e: Exception) {}
                
                // Errors here are swallowed, so mainInstance may remain null.
                if (mainInstance == null) {
                     try {
                         val m = kpMain.getMethod("getInstance")
                         mainInstance = m.invoke(null)
                     } catch (e: Exception) {}
                }

                try {
                    kpApiClass = Class.forName("com.kingpixel.ultraeconomy.api.UltraEconomyApi")
                } catch (e: Exception) {
                    println("[PokeBuilder] Could not find UltraEconomyApi class.")
                }
                
                if (mainInstance != null && kpApiClass == null) {
                }
            }
        } catch (e: ClassNotFoundException) {
            // Neither found
        } catch (e: NoClassDefFoundError) {
            // Class not available at runtime
        } catch (e: Exception) {
            println("[PokeBuilder] Warning: Failed to initialize UltraEconomy adapter: ${e.message}")
        }
    }

    /**
     * Checks the class names afresh on each call, independent of whether init succeeded, so it can
     * return true while the balance and withdraw calls still return defaults.
     */
    override fun isAvailable(): Boolean {
        return try {
            Class.forName("me.techchrism.ultraeconomy.UltraEconomy")
            true
        } catch (e: ClassNotFoundException) {
            try {
                Class.forName("com.kingpixel.ultraeconomy.UltraEconomy")
                true
            } catch (e2: ClassNotFoundException) {
                false
            }
        }
    }

    override fun getBalance(player: class_3222): Double {
        if (isKingPixel) return getBalanceKingPixel(player)

        return try {
            if (api == null || currency == null) return 0.0
            
            val getAccountsMethod = this.getAccountsMethod ?: return 0.0
            // The UUID from method_5667 and the cached currency pick the account; a null account
            // yields 0.0.
            val account = getAccountsMethod.invoke(api, player.method_5667(), currency) ?: return 0.0
            val getBalanceMethod = this.getBalanceMethod ?: return 0.0
            val balance = getBalanceMethod.invoke(account)
            
            (balance as? Double) ?: 0.0
        } catch (e: Exception) {
            println("[PokeBuilder] Error getting UltraEconomy balance: ${e.message}")
            e.printStackTrace()
            0.0
        }
    }

    /**
     * Finds the API instance, then calls the first public getBalance(UUID, String) method with the
     * configured currency name.
     */
    private fun getBalanceKingPixel(player: class_3222): Double {
        return try {
            if (kpApiClass == null) return 0.0
            
            var apiInstance: Any? = null
            try {
                // Try standard instance field
                val f = kpApiClass!!.fields.find { it.name.equals("instance", true) && java.lang.reflect.Modifier.isStatic(it.modifiers) }
                if (f != null) {
                    apiInstance = f.get(null)
                } else {
                    // Try getInstance
                    val m = kpApiClass!!.methods.find { it.name.equals("getInstance", true) && java.lang.reflect.Modifier.isStatic(it.modifiers) }
                    if (m != null) apiInstance = m.invoke(null)
                }
            } catch (e: Exception) {}
            
            val instanceToUse = apiInstance
            
            val config = PokeBuilderConfig.getInstance().exchange["ultraeconomy"]
            // A missing "ultraeconomy" entry or a null currencyName falls back to "Coins".
            val currencyName = config?.currencyName ?: "Coins"

            // forEach is inline, so the return inside the lambda returns from getBalanceKingPixel
            // at the first matching method.
            kpApiClass!!.methods.forEach { method ->
                if (method.name.equals("getBalance", true)) {
                    val params = method.parameterTypes
                    if (params.size == 2 && params[0] == java.util.UUID::class.java && params[1] == String::class.java) {
                        val result = method.invoke(instanceToUse, player.method_5667(), currencyName)
                        // Casting to Number accepts either a BigDecimal or a boxed double result;
                        // for example, BigDecimal 12.5 becomes 12.5.
                        return (result as Number).toDouble()
                    }
                }
            }
            
            // Reached when no method matches that signature.
            0.0
        } catch (e: Exception) {
            println("[PokeBuilder] Error KingPixel getBalance: ${e.message}")
            e.printStackTrace()
            0.0
        }
    }

    /**
     * Refuses the withdrawal before removing anything; for example, with a balance of 50.0 and an
     * amount of 75.0 it returns false.
     */
    override fun withdraw(player: class_3222, amount: Double): Boolean {
        if (isKingPixel) return withdrawKingPixel(player, amount)

        return try {
            if (api == null || currency == null) return false

            val getAccountsMethod = this.getAccountsMethod ?: return false
            val account = getAccountsMethod.invoke(api, player.method_5667(), currency) ?: return false

            val getBalanceMethod = this.getBalanceMethod
            // If the balance method is unresolved, the balance counts as 0.0, so only an amount of
            // 0.0 or less passes the check below.
            val currentBalance = (getBalanceMethod?.invoke(account) as? Double) ?: 0.0

            if (currentBalance < amount) {
                return false
            }

            val removeBalanceMethod = this.removeBalanceMethod
            // Returns true once the call is made; the value returned by removeBalance is not
            // examined.
            removeBalanceMethod?.invoke(account, amount)

            true
        } catch (e: Exception) {
            println("[PokeBuilder] Error withdrawing from UltraEconomy: ${e.message}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Mirrors getBalanceKingPixel's instance lookup, then uses the first withdraw or take method
     * whose third parameter type is handled.
     */
    private fun withdrawKingPixel(player: class_3222, amount: Double): Boolean {
         return try {
            if (kpApiClass == null) return false
            
             var apiInstance: Any? = null
            try {
                // Try standard instance field
                val f = kpApiClass!!.fields.find { it.name.equals("instance", true) && java.lang.reflect.Modifier.isStatic(it.modifiers) }
                if (f != null) {
                    apiInstance = f.get(null)
                } else {
                    // Try getInstance
                    val m = kpApiClass!!.methods.find { it.name.equals("getInstance", true) && java.lang.reflect.Modifier.isStatic(it.modifiers) }
                    if (m != null) apiInstance = m.invoke(null)
                }
            } catch (e: Exception) {}
            
            val instanceToUse = apiInstance
            
            val config = PokeBuilderConfig.getInstance().exchange["ultraeconomy"]
            val currencyName = config?.currencyName ?: "Coins"

            kpApiClass!!.methods.forEach { method ->
                if (method.name.equals("withdraw", true) || method.name.equals("take", true)) {
                    val params = method.parameterTypes
                    // Check signature: (UUID, String, BigDecimal/double)
                    if (params.size == 3 && params[0] == java.util.UUID::class.java && params[1] == String::class.java) {
                         // BigDecimal.valueOf uses the double's shortest decimal form, so 12.5 is
                         // sent as exactly 12.5.
                         if (params[2] == java.math.BigDecimal::class.java) {
                            // Check balance first
                            val bal = getBalanceKingPixel(player)
                            if (bal < amount) return false
                            method.invoke(instanceToUse, player.method_5667(), currencyName, java.math.BigDecimal.valueOf(amount))
                            return true
                         } else if (params[2] == Double::class.java || params[2] == Double::class.javaPrimitiveType) {
                             val bal = getBalanceKingPixel(player)
                             if (bal < amount) return false
                             // The amount is boxed here and unboxed by reflection for a primitive
                             // parameter.
                             method.invoke(instanceToUse, player.method_5667(), currencyName, amount)
                             return true
                         }
                    }
                }
            }
            // No matching method was found, so nothing was removed.
            false
        } catch (e: Exception) {
            println("[PokeBuilder] Error KingPixel withdraw: ${e.message}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Display name of this adapter, separate from the "ultraeconomy" config key used above.
     */
    override fun getName(): String = "UltraEconomy"
}
