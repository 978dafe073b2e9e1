/*
 * Turns the in-memory ticket in OrderManager and the shop in ShopManager into JSON request bodies
 * for the order, price calculation and payment endpoints. Each method builds a payload object,
 * serializes it with Gson, wraps it as an application/json RequestBody, creates an FDNetworkAPI
 * from FDNetworkClient at FDNetworkCompanions.baseUrl, and returns the raw Response<String>
 * without checking its status. The repository keeps no state of its own. It reads the shared
 * manager singletons at call time, so they must already hold the shop and ticket. Ticket lines are
 * copied field by field into ItemPayload and ItemModifierPayload, and the methods that target an
 * existing order send only lines whose isSent is false.
 */
package com.alvelor.finedine.repositories

import com.alvelor.fdnetwork.FDNetworkAPI
import com.alvelor.fdnetwork.FDNetworkClient
import com.alvelor.fdnetwork.FDNetworkCompanions
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.PaymentManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.AddItemPayload
import com.alvelor.finedine.models.AppOrder
import com.alvelor.finedine.models.CreateOrderPayload
import com.alvelor.finedine.models.ItemModifierPayload
import com.alvelor.finedine.models.ItemPayload
import com.alvelor.finedine.models.OrderItemDeletePayload
import com.alvelor.finedine.models.OrderItemUpdatePayload
import com.alvelor.finedine.models.OrderUpdatePayload
import com.alvelor.finedine.models.PaymentExistingOrder
import com.alvelor.finedine.models.PaymentExistingOrderPayload
import com.alvelor.finedine.models.PaymentOrder
import com.alvelor.finedine.models.PaymentPayload
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Has no fields, so each call is independent. It reads the managers again each time and builds its
 * own Gson and API proxy.
 */
class CartRepository {

    /**
     * Creates a new order from the whole current ticket. Every line is sent with no isSent check,
     * so items with a null isSent do not throw here.
     */
    suspend fun createAndAddOrder(paymentMethod: String): Response<String> {
        val createOrderPayload = CreateOrderPayload()

        createOrderPayload.apply {
            shop = ShopManager.shop?.id
            source = "tablet"
            type = "dinein"
            // A missing shop, missing options or unset tableTopEnabled counts as disabled; the
            // kiosk check on the else branch behaves the same way.
            // A table the customer picked (NewTicketDialog) goes on the order as a table-top one does
            if (ShopManager.shop?.options?.tableTopEnabled == true || ShopManager.shop?.options?.customerSelectsTableEnabled == true) {
                table = OrderManager.table?._id
                // The order name joins the table's name and id with one space. For example, name
                // "Terrace" and id 4 give "Terrace 4".
                name = OrderManager.table?.name + " " + OrderManager.table?.id
            } else if (ShopManager.shop?.options?.kioskEnabled == true) {
                name = "Kiosk"
            }
            notes = OrderManager.ticket?.notes
            // With an empty paymentMethod, requested_payment_method keeps whatever value
            // CreateOrderPayload starts with. The field is set only when the caller names a
            // method.
            if (paymentMethod.isNotEmpty()) {
                requested_payment_method = paymentMethod
            }
        }

        // A null ticket or null item list adds nothing, and the order is still posted with the
        // payload's starting items list.
        OrderManager.ticket?.items?.forEach {
            val payload = ItemPayload()

            payload.item = it.item
            payload.itemPrice = it.itemPrice
            it.modifiers?.forEach { modifier ->
                val itemModifierPayload = ItemModifierPayload()

                itemModifierPayload.modifier = modifier.modifier
                itemModifierPayload.modifierGroup = modifier.modifierGroup
                itemModifierPayload.quantity = modifier.quantity
                itemModifierPayload.modifierPrice = modifier.modifierPrice

                // The modifier is appended through a safe call, so it is kept only when a new
                // ItemPayload starts with a non-null modifiers list. The same holds for items on
                // the order payload below.
                payload.modifiers?.add(itemModifierPayload)
            }
            payload.notes = it.notes
            payload.quantity = it.quantity

            createOrderPayload.items?.add(payload)
        }

        val paramsString: String = Gson().toJson(createOrderPayload)

        val body = RequestBody.create(
            MediaType.parse("application/json"), paramsString)

        // A fresh API proxy is created on every call. The same serialize, wrap and create steps
        // repeat in each method below.
        val api = FDNetworkClient.getClient(FDNetworkCompanions.baseUrl)
            .create(FDNetworkAPI::class.java)
        val response = api.createAnOrder(body)

        return response
    }

    /**
     * Sends a payload the caller has already built, unchanged. Unlike the ticket-based methods, it
     * reads no manager state.
     */
    suspend fun orderUpdate(orderUpdatePayload: OrderUpdatePayload): Response<String> {
        val paramsString: String = Gson().toJson(orderUpdatePayload)

        val body = RequestBody.create(
            MediaType.parse("application/json"), paramsString)

        val api = FDNetworkClient.getClient(FDNetworkCompanions.baseUrl)
            .create(FDNetworkAPI::class.java)
        val response = api.orderUpdate(body)

        return response
    }

    /**
     * Sends the caller's OrderItemUpdatePayload as JSON to orderItemUpdate, with no manager state
     * involved.
     */
    suspend fun orderItemUpdate(orderItemUpdatePayload: OrderItemUpdatePayload): Response<String> {
        val paramsString: String = Gson().toJson(orderItemUpdatePayload)

        val body = RequestBody.create(
            MediaType.parse("application/json"), paramsString)

        val api = FDNetworkClient.getClient(FDNetworkCompanions.baseUrl)
            .create(FDNetworkAPI::class.java)
        val response = api.orderItemUpdate(body)

        return response
    }

    /**
     * Sends the caller's OrderItemDeletePayload as JSON to orderItemDelete, with no manager state
     * involved.
     */
    suspend fun orderItemDelete(orderItemDeletePayload: OrderItemDeletePayload): Response<String> {
        val paramsString: String = Gson().toJson(orderItemDeletePayload)

        val body = RequestBody.create(
            MediaType.parse("application/json"), paramsString)

        val api = FDNetworkClient.getClient(FDNetworkCompanions.baseUrl)
            .create(FDNetworkAPI::class.java)
        val response = api.orderItemDelete(body)

        return response
    }

    /**
     * Adds the current ticket's unsent lines to the existing order named by
     * OrderManager.ticket.id, via the createAndAddOrder endpoint. For example, a ticket with three
     * lines, two of them with isSent true, sends one line.
     */
    suspend fun addItemToOrder(): Response<String> {
        val addItemPayload = AddItemPayload()

        // isSent!! throws NullPointerException for any line whose isSent is null. Every line on
        // the ticket must have it set before this call.
        OrderManager.ticket?.items?.filter { !it.isSent!! }?.forEach {
            val payload = ItemPayload()

            payload.item = it.item
            payload.itemPrice = it.itemPrice
            it.modifiers?.forEach { modifier ->
                val itemModifierPayload = ItemModifierPayload()

                itemModifierPayload.modifier = modifier.modifier
                itemModifierPayload.modifierGroup = modifier.modifierGroup
                itemModifierPayload.quantity = modifier.quantity
                itemModifierPayload.modifierPrice = modifier.modifierPrice

                payload.modifiers?.add(itemModifierPayload)
            }
            payload.notes = it.notes
            payload.quantity = it.quantity

            addItemPayload.items?.add(payload)
        }

        // Order-level notes, the order id and the shop id go alongside the items, so the server
        // can attach the lines to that order.
        addItemPayload.notes = OrderManager.ticket?.notes
        addItemPayload.order = OrderManager.ticket?.id
        addItemPayload.shop = ShopManager.shop?.id

        val paramsString: String = Gson().toJson(addItemPayload)

        val body = RequestBody.create(
            MediaType.parse("application/json"), paramsString)

        val api = FDNetworkClient.getClient(FDNetworkCompanions.baseUrl)
            .create(FDNetworkAPI::class.java)
        val response = api.createAndAddOrder(body)

        return response
    }

    /**
     * Works like addItemToOrder but reads the AppOrder passed in rather than OrderManager.ticket.
     * It also sends no order-level notes. It has the same isSent!! precondition on every line.
     */
    suspend fun addItemOrderForWaiterMode(ticket: AppOrder): Response<String> {
        val addItemPayload = AddItemPayload()

        ticket.items?.filter { !it.isSent!! }?.forEach {
            val payload = ItemPayload()

            payload.item = it.item
            payload.itemPrice = it.itemPrice
            it.modifiers?.forEach { modifier ->
                val itemModifierPayload = ItemModifierPayload()

                itemModifierPayload.modifier = modifier.modifier
                itemModifierPayload.modifierGroup = modifier.modifierGroup
                itemModifierPayload.quantity = modifier.quantity
                itemModifierPayload.modifierPrice = modifier.modifierPrice

                payload.modifiers?.add(itemModifierPayload)
            }
            payload.notes = it.notes
            payload.quantity = it.quantity

            addItemPayload.items?.add(payload)
        }

        addItemPayload.order = ticket.id
        addItemPayload.shop = ShopManager.shop?.id

        val paramsString: String = Gson().toJson(addItemPayload)

        val body = RequestBody.create(
            MediaType.parse("application/json"), paramsString)

        val api = FDNetworkClient.getClient(FDNetworkCompanions.baseUrl)
            .create(FDNetworkAPI::class.java)
        val response = api.createAndAddOrder(body)

        return response
    }

    /**
     * Asks calculateAnOrder to price only the unsent lines of the given ticket against its order
     * id. The filter is an if inside forEach rather than filter, with the same isSent!!
     * precondition.
     */
    suspend fun calculateCheckoutForWaiterMode(ticket: AppOrder): Response<String> {
        val payload = AddItemPayload()

        ticket.items?.forEach {
            if (!it.isSent!!) {
                val itemPayload = ItemPayload()

                itemPayload.item = it.item
                itemPayload.itemPrice = it.itemPrice

                val modifiers = it.modifiers

                modifiers?.forEach { modifier ->
                    val itemModifier = ItemModifierPayload()

                    itemModifier.modifier = modifier.modifier
                    itemModifier.modifierGroup = modifier.modifierGroup
                    itemModifier.modifierPrice = modifier.modifierPrice
                    itemModifier.quantity = modifier.quantity

                    itemPayload.modifiers?.add(itemModifier)
                }

                itemPayload.notes = it.notes
                itemPayload.quantity = it.quantity

                payload.items?.add(itemPayload)
            }
        }

        payload.order = ticket.id
        payload.shop = ShopManager.shop?.id

        val paramsString: String = Gson().toJson(payload)

        val body = RequestBody.create(
            MediaType.parse("application/json"), paramsString)

        val api = FDNetworkClient.getClient(FDNetworkCompanions.baseUrl)
            .create(FDNetworkAPI::class.java)
        val response = api.calculateAnOrder(body)

        return response
    }

    /**
     * nonExisting chooses the payload shape. true prices the whole ticket as a new order in a
     * CreateOrderPayload. false prices only unsent lines against the current order id in an
     * AddItemPayload. Both are sent to calculateAnOrder.
     */
    suspend fun calculateCheckout(nonExisting: Boolean): Response<String> {
        if (nonExisting) {
            val payload = CreateOrderPayload()

            payload.apply {
                shop = ShopManager.shop?.id
                source = "tablet"
                type = "dinein"
                // This branch always names the order Kiosk and sets no table, whatever the shop's
                // table options say. This differs from createAndAddOrder, so a priced total and
                // the created order can carry different names.
                name = "Kiosk"
            }

            // Every line is included here with no isSent check, which fits an order that the
            // server does not hold yet.
            OrderManager.ticket?.items?.forEach {
                val itemPayload = ItemPayload()

                itemPayload.item = it.item
                itemPayload.itemPrice = it.itemPrice

                val modifiers = it.modifiers

                modifiers?.forEach { modifier ->
                    val itemModifier = ItemModifierPayload()

                    itemModifier.modifier = modifier.modifier
                    itemModifier.modifierGroup = modifier.modifierGroup
                    itemModifier.modifierPrice = modifier.modifierPrice
                    itemModifier.quantity = modifier.quantity

                    itemPayload.modifiers?.add(itemModifier)
                }

                // Notes are copied only when non-empty, so a null or empty note leaves the
                // ItemPayload's starting value. The other builders copy notes unconditionally.
                if (!it.notes.isNullOrEmpty()) {
                    itemPayload.notes = it.notes
                }
                itemPayload.quantity = it.quantity

                payload.items?.add(itemPayload)
            }

            val paramsString: String = Gson().toJson(payload)

            val body = RequestBody.create(
                MediaType.parse("application/json"), paramsString)

            val api = FDNetworkClient.getClient(FDNetworkCompanions.baseUrl)
                .create(FDNetworkAPI::class.java)
            val response = api.calculateAnOrder(body)

            return response
        } else {
            // The existing-order branch sends no order-level notes, only the unsent lines, the
            // order id and the shop id.
            val payload = AddItemPayload()

            OrderManager.ticket?.items?.forEach {
                // Same precondition as the other builders: a null isSent on any line throws before
                // anything is sent.
                if (!it.isSent!!) {
                    val itemPayload = ItemPayload()

                    itemPayload.item = it.item
                    itemPayload.itemPrice = it.itemPrice

                    val modifiers = it.modifiers

                    modifiers?.forEach { modifier ->
                        val itemModifier = ItemModifierPayload()

                        itemModifier.modifier = modifier.modifier
                        itemModifier.modifierGroup = modifier.modifierGroup
                        itemModifier.modifierPrice = modifier.modifierPrice
                        itemModifier.quantity = modifier.quantity

                        itemPayload.modifiers?.add(itemModifier)
                    }

                    itemPayload.notes = it.notes
                    itemPayload.quantity = it.quantity

                    payload.items?.add(itemPayload)
                }
            }

            payload.order = OrderManager.ticket?.id
            payload.shop = ShopManager.shop?.id

            val paramsString: String = Gson().toJson(payload)

            val body = RequestBody.create(
                MediaType.parse("application/json"), paramsString)

            val api = FDNetworkClient.getClient(FDNetworkCompanions.baseUrl)
                .create(FDNetworkAPI::class.java)
            val response = api.calculateAnOrder(body)

            return response
        }
    }

    /**
     * Chooses the payment body by whether the ticket already has a server id. A null or empty id
     * sends a PaymentPayload wrapping the full order. Otherwise only the order id, tip and amount
     * are sent. method is passed to paymentRequest as its own argument, not inside the body.
     */
    suspend fun paymentRequest(method: String, amount: Double, paymentManager: PaymentManager): Response<String> {

        // Without an existing order id the whole order is sent along with the payment
        if (OrderManager.ticket?.id.isNullOrEmpty()) {
            // In this branch neither amount nor paymentManager is read. The body carries only the
            // order, with its guestCount and notes.
            val payload = PaymentPayload()

            val order =  PaymentOrder()
                order.apply {
                    shop = ShopManager.shop?.id
                    source = "tablet"
                    type = "dinein"
                    // The new order is always named Kiosk here, matching calculateCheckout(true),
                    // and gets no table.
                    name = "Kiosk"
                    guestCount = OrderManager.ticket?.guestCount
                    notes = OrderManager.ticket?.notes
                        OrderManager.ticket?.items?.forEach {
                            val itemPayload = ItemPayload()

                            itemPayload.item = it.item
                            itemPayload.itemPrice = it.itemPrice

                            val modifiers = it.modifiers

                            modifiers?.forEach { modifier ->
                                val itemModifier = ItemModifierPayload()

                                itemModifier.modifier = modifier.modifier
                                itemModifier.modifierGroup = modifier.modifierGroup
                                itemModifier.modifierPrice = modifier.modifierPrice
                                itemModifier.quantity = modifier.quantity

                                itemPayload.modifiers?.add(itemModifier)
                            }

                            itemPayload.notes = it.notes
                            itemPayload.quantity = it.quantity

                            // items resolves to the PaymentOrder's own list, because this forEach
                            // runs inside order.apply. The whole ticket goes in with no isSent
                            // filter.
                            items?.add(itemPayload)
                        }
                }
                payload.apply {
                    this.order = order
                }

            val paramsString: String = Gson().toJson(payload)

            val body = RequestBody.create(
                MediaType.parse("application/json"), paramsString)

            val api = FDNetworkClient.getClient(FDNetworkCompanions.baseUrl)
                .create(FDNetworkAPI::class.java)
            val response = api.paymentRequest(method, body)

            return response
        } else {
            val payload = PaymentExistingOrderPayload()

            val order = PaymentExistingOrder()
            order.apply {
                // Only the id is set on the existing-order reference; the lines already on the
                // server are not resent.
                id = OrderManager.ticket?.id
            }

            payload.apply {
                // tips is read from paymentManager.tipPrice at call time, while amount comes from
                // the caller. For example, amount 20.0 with tipPrice 2.0 sends both values as
                // separate fields; this code does not add them together.
                tips = paymentManager.tipPrice
                this.order = order
                this.amount = amount
            }

            val paramsString: String = Gson().toJson(payload)

            val body = RequestBody.create(
                MediaType.parse("application/json"), paramsString)

            val api = FDNetworkClient.getClient(FDNetworkCompanions.baseUrl)
                .create(FDNetworkAPI::class.java)
            val response = api.paymentRequest(method, body)

            return response
        }
    }
}
