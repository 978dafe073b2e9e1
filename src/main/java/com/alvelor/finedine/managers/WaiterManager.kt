/*
 * Keeps per-process waiter state: whether the app is in waiter mode, a pair of tickets (an
 * original one and a modified one) and references to the search and waiter detail screens.
 * Instances come from the companion's SingletonHolder, which is given the private constructor.
 */
package com.alvelor.finedine.managers

import android.content.Context
import com.alvelor.finedine.activities.SearchActivity
import com.alvelor.finedine.activities.WaiterDetailActivity
import com.alvelor.finedine.helpers.SingletonHolder
import com.alvelor.finedine.models.AppOrder

class WaiterManager private constructor(context: Context) {
    var searchActivity: SearchActivity? = null
    internal var context: Context = context
    var waiterDetailActivity: WaiterDetailActivity? = null

    /**
     * Stored as given; the setters neither compare nor link the two tickets.
     */
    private var originalTicket: AppOrder? = null
    private var modifiedTicket: AppOrder? = null

    fun getOriginalTicket(): AppOrder? = originalTicket

    fun setOriginalTicket(value: AppOrder?) {
        originalTicket = value
    }

    fun getModifiedTicket(): AppOrder? = modifiedTicket

    fun setModifiedTicket(value: AppOrder?) {
        modifiedTicket = value
    }

    private var waiterMode: Boolean = false

    /**
     * Like reset, this only clears waiterMode; the tickets, context and screen references keep
     * their values.
     */
    fun resetSession() {
        waiterMode = false
    }

    fun reset() {
        waiterMode = false
    }

    companion object : SingletonHolder<WaiterManager, Context>(::WaiterManager)

    fun checkIsWaiterMode(): Boolean {
        return waiterMode
    }

    fun setWaiterMode(value: Boolean) {
        waiterMode = value
    }
}
