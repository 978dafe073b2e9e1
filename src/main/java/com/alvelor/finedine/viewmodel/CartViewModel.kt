/*
 * Runs the cart and checkout network calls for the UI. Each public method launches a coroutine in
 * viewModelScope, calls the matching CartRepository method and turns the outcome into a State on
 * one of three LiveData streams. sendOrder and addItemOrder first mark every item of the shared
 * OrderManager.ticket as sent, then chain into calculateCheckout, so their success arrives on the
 * checkout stream while their response failures go to the send-order stream. Six methods cancel
 * the job in getCartJob before launching, the two checkout methods only overwrite it, and
 * paymentRequest stays outside it. Every error State carries a retry lambda that calls the same
 * method with the same arguments.
 */
package com.alvelor.finedine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvelor.finedine.Utils
import com.alvelor.finedine.helpers.cancelIfActive
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.PaymentManager
import com.alvelor.finedine.models.AppOrder
import com.alvelor.finedine.models.ErrorBody
import com.alvelor.finedine.models.ErrorDetails
import com.alvelor.finedine.models.ErrorState
import com.alvelor.finedine.models.Order
import com.alvelor.finedine.models.Order2
import com.alvelor.finedine.models.OrderItemDeletePayload
import com.alvelor.finedine.models.OrderItemUpdatePayload
import com.alvelor.finedine.models.OrderUpdatePayload
import com.alvelor.finedine.models.State
import com.alvelor.finedine.repositories.CartRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * One job slot is shared by every cart request, so starting a new cart call cancels the one still
 * running and only the latest result reaches the observers.
 */
class CartViewModel : ViewModel() {

    /**
     * Stays null until the first cart call. Six methods call cancelIfActive on it before
     * launching. calculateCheckout and calculateCheckoutForWaiterMode only replace the reference,
     * so after a chained checkout the slot holds the checkout job, and the next cart call cancels
     * that job.
     */
    private var getCartJob: Job? = null

    /**
     * Every network call in this class goes through this one instance, created together with the
     * view model.
     */
    private var cartRepository: CartRepository = CartRepository()
    /**
     * Gets Success from the three update methods and addItemOrderForWaiterMode. It also gets most
     * error states, including the exceptions of calculateCheckoutForWaiterMode. sendOrder and
     * addItemOrder never post Success here.
     */
    private val sendOrderLiveData = MutableLiveData<State>()
    /**
     * Exposes the same instance as sendOrderLiveData, still typed as MutableLiveData, so code
     * outside this class can also set it.
     */
    val sendOrderStateLiveData: MutableLiveData<State> = sendOrderLiveData
    /**
     * Gets the results and response errors of both checkout methods, plus the exception errors of
     * addItemOrder and calculateCheckout.
     */
    private val calculateCheckoutLiveData = MutableLiveData<State>()
    val calculateCheckoutStateLiveData: MutableLiveData<State> = calculateCheckoutLiveData
    /**
     * Only paymentRequest writes here: success, response errors and every exception.
     */
    private val requestPaymentLiveData = MutableLiveData<State>()
    val requestPaymentStateLiveData: MutableLiveData<State> = requestPaymentLiveData
    /**
     * lazy builds it on first access and returns that same instance to every later caller.
     */
    val socketCartResponse by lazy { MutableLiveData<String>() }

    /**
     * Creates the order on the server and copies the identifiers the server assigned onto
     * OrderManager.ticket, then starts calculateCheckout(true). Observers must watch two streams:
     * this request's failures appear on sendOrderLiveData and the checkout outcome on
     * calculateCheckoutLiveData.
     */
    fun sendOrder(paymentMethod: String) {
        getCartJob.cancelIfActive()
        // viewModelScope runs on the main dispatcher, which is why the LiveData values below can
        // be set directly with value.
        getCartJob = viewModelScope.launch {
            try {
                val response = cartRepository.createAndAddOrder(paymentMethod)
                if (response.isSuccessful) {
                    // This apply runs before parsing, so the ticket's items are flagged sent as
                    // soon as a successful response has a non-null body. Example: a ticket with
                    // three items keeps all three flagged even if the parsed order then has no id
                    // and an error state follows.
                    response.body()?.apply {
                        OrderManager.ticket?.items?.forEach {
                            it.isSent = true
                        }
                    }?.let {
                        // Gson parses the body into an Order through a TypeToken; the identifiers
                        // copied below come from this object.
                        val order: Order = Gson().fromJson(it, object : TypeToken<Order>() {}.type)
                        order
                    }?.apply {
                        // These four assignments run before the id check. A parsed order with a
                        // null id therefore still overwrites id, dailyId, readableId and displayId
                        // on the ticket before the error state is posted. When OrderManager.ticket
                        // is null the assignments do nothing, but the chain goes on.
                        OrderManager.ticket?.id = id
                        OrderManager.ticket?.dailyId = dailyId
                        OrderManager.ticket?.readableId = readableId
                        OrderManager.ticket?.displayId = displayId
                    }?.takeIf {
                        // Only a non-null id moves on to checkout. A null id, or a null body
                        // earlier in the chain, leaves null and falls through to the elvis error
                        // branch.
                        it.id != null
                    }?.let {

                        // calculateCheckout launches its own coroutine and returns Unit at once.
                        // The let therefore yields a non-null value and the elvis branch is
                        // skipped; nonExisting is true here and false in addItemOrder.
                        calculateCheckout(true)

                    } ?: Utils.createErrorState(
                        sendOrderLiveData,
                        { sendOrder(paymentMethod) },
                        response
                    )
                } else {
                    // A non-successful response goes to Utils.createErrorState together with the
                    // send-order stream, a lambda that reruns sendOrder with the same
                    // paymentMethod, and the response itself.
                    Utils.createErrorState(
                        sendOrderLiveData,
                        { sendOrder(paymentMethod) },
                        response
                    )
                }
            } catch (e: Exception) {
                // Rethrowing lets a cancellation from cancelIfActive or from viewModelScope end
                // the coroutine without posting anything.
                if (e is CancellationException) throw e

                // A statusCode of -1 marks a failure that produced no HTTP response, and the
                // details code is unique to this call.
                sendOrderLiveData.value = State.Error(
                    ErrorState(
                        action = { sendOrder(paymentMethod) },
                        errorBody = ErrorBody(
                            error = e.message,
                            statusCode = -1,
                            message = e.message,
                            details = ErrorDetails(
                                code = 1014,
                                message = e.message,
                                messageLocalized = e.localizedMessage
                            )
                        )
                    )
                )
            }

        }
    }

    /**
     * Sends the cart through cartRepository.addItemToOrder, which takes no arguments, then starts
     * calculateCheckout(false). Unlike sendOrder it parses the body as Order2 only to check the id
     * and copies nothing onto OrderManager.ticket.
     */
    fun addItemOrder() {
        getCartJob.cancelIfActive()
        getCartJob = viewModelScope.launch {
            try {
                val response = cartRepository.addItemToOrder()
                if (response.isSuccessful) {
                    // As in sendOrder, the items are flagged sent before the id check, so they
                    // stay flagged when the parsed Order2 has no id.
                    response.body()?.apply {
                        OrderManager.ticket?.items?.forEach {
                            it.isSent = true
                        }
                    }?.let {
                        val order: Order2 = Gson().fromJson(it, object : TypeToken<Order2>() {}.type)
                        order
                    }?.takeIf {
                        it.id != null
                    }?.let {
                        // The Unit returned here keeps the chain non-null, so a successful add
                        // with an id never posts to sendOrderLiveData.
                        calculateCheckout(false)
                    } ?: Utils.createErrorState(
                        sendOrderLiveData,
                        { addItemOrder() },
                        response
                    )
                } else {
                    Utils.createErrorState(
                        sendOrderLiveData,
                        { addItemOrder() },
                        response
                    )
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e

                // Exceptions are posted to calculateCheckoutLiveData with details code 1015, while
                // response failures above go to sendOrderLiveData. An observer of only one of the
                // two streams sees only one kind of failure.
                calculateCheckoutLiveData.value = State.Error(
                    ErrorState(
                        action = { addItemOrder() },
                        errorBody = ErrorBody(
                            error = e.message,
                            statusCode = -1,
                            message = e.message,
                            details = ErrorDetails(
                                code = 1015,
                                message = e.message,
                                messageLocalized = e.localizedMessage
                            )
                        )
                    )
                )
            }

        }
    }

    /**
     * Sends the given AppOrder and posts the raw body as Success on sendOrderLiveData. It does not
     * parse the body, change the ticket or start a checkout afterwards.
     */
    fun addItemOrderForWaiterMode(appOrder: AppOrder) {
        getCartJob.cancelIfActive()
        getCartJob = viewModelScope.launch {
            try {
                val response = cartRepository.addItemOrderForWaiterMode(appOrder)
                if (response.isSuccessful) {
                    // The run returns Unit from the assignment, so the elvis fires only when
                    // body() is null.
                    response.body()?.run {
                        sendOrderLiveData.value = State.Success(this)
                    } ?: Utils.createErrorState(
                        sendOrderLiveData,
                        { addItemOrderForWaiterMode(appOrder) },
                        response
                    )
                } else {
                    Utils.createErrorState(
                        sendOrderLiveData,
                        { addItemOrderForWaiterMode(appOrder) },
                        response
                    )
                }
            } catch (e: Exception) {
                // Cancellation is recognised only by comparing the localized message with this
                // text. A matching exception is dropped, not rethrown. Any other exception is
                // posted with details code 1015 and then recorded.
                if (e.localizedMessage != "StandaloneCoroutine was cancelled") {
                    sendOrderLiveData.value = State.Error(
                        ErrorState(
                            action = { addItemOrderForWaiterMode(appOrder) },
                            errorBody = ErrorBody(
                                error = e.message,
                                statusCode = -1,
                                message = e.message,
                                details = ErrorDetails(
                                    code = 1015,
                                    message = e.message,
                                    messageLocalized = e.localizedMessage
                                )
                            )
                        )
                    )
                    // Runs after the error state is set, and only for exceptions whose message
                    // does not match the cancellation text.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

        }
    }

    /**
     * Sends the payload through cartRepository.orderUpdate and posts the body unchanged on
     * sendOrderLiveData. This method shares that stream and details code 1015 with the other three
     * direct-update methods, so neither one shows which call produced a result.
     */
    fun orderUpdate(orderUpdatePayload: OrderUpdatePayload) {
        getCartJob.cancelIfActive()
        getCartJob = viewModelScope.launch {
            try {
                val response = cartRepository.orderUpdate(orderUpdatePayload)
                if (response.isSuccessful) {
                    response.body()?.run {
                        sendOrderLiveData.value = State.Success(this)
                    } ?: Utils.createErrorState(
                        sendOrderLiveData,
                        { orderUpdate(orderUpdatePayload) },
                        response
                    )
                } else {
                    Utils.createErrorState(
                        sendOrderLiveData,
                        { orderUpdate(orderUpdatePayload) },
                        response
                    )
                }
            } catch (e: Exception) {
                // Same rule as in addItemOrderForWaiterMode: only the matching message is treated
                // as cancellation and dropped silently.
                if (e.localizedMessage != "StandaloneCoroutine was cancelled") {
                    sendOrderLiveData.value = State.Error(
                        ErrorState(
                            action = { orderUpdate(orderUpdatePayload) },
                            errorBody = ErrorBody(
                                error = e.message,
                                statusCode = -1,
                                message = e.message,
                                details = ErrorDetails(
                                    code = 1015,
                                    message = e.message,
                                    messageLocalized = e.localizedMessage
                                )
                            )
                        )
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

        }
    }

    /**
     * Same flow as orderUpdate for an item payload. The retry lambda captures this same payload
     * object, so a retry sends it again in whatever state it is in then.
     */
    fun orderItemUpdate(orderItemUpdatePayload: OrderItemUpdatePayload) {
        getCartJob.cancelIfActive()
        getCartJob = viewModelScope.launch {
            try {
                val response = cartRepository.orderItemUpdate(orderItemUpdatePayload)
                if (response.isSuccessful) {
                    response.body()?.run {
                        sendOrderLiveData.value = State.Success(this)
                    } ?: Utils.createErrorState(
                        sendOrderLiveData,
                        { orderItemUpdate(orderItemUpdatePayload) },
                        response
                    )
                } else {
                    Utils.createErrorState(
                        sendOrderLiveData,
                        { orderItemUpdate(orderItemUpdatePayload) },
                        response
                    )
                }
            } catch (e: Exception) {
                if (e.localizedMessage != "StandaloneCoroutine was cancelled") {
                    sendOrderLiveData.value = State.Error(
                        ErrorState(
                            action = { orderItemUpdate(orderItemUpdatePayload) },
                            errorBody = ErrorBody(
                                error = e.message,
                                statusCode = -1,
                                message = e.message,
                                details = ErrorDetails(
                                    code = 1015,
                                    message = e.message,
                                    messageLocalized = e.localizedMessage
                                )
                            )
                        )
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

        }
    }

    /**
     * Same flow for deleting an item. A retry goes through the job slot again, so it cancels
     * whatever cart call is running when the user retries.
     */
    fun orderItemDelete(orderItemDeletePayload: OrderItemDeletePayload) {
        getCartJob.cancelIfActive()
        getCartJob = viewModelScope.launch {
            try {
                val response = cartRepository.orderItemDelete(orderItemDeletePayload)
                if (response.isSuccessful) {
                    response.body()?.run {
                        sendOrderLiveData.value = State.Success(this)
                    } ?: Utils.createErrorState(
                        sendOrderLiveData,
                        { orderItemDelete(orderItemDeletePayload) },
                        response
                    )
                } else {
                    Utils.createErrorState(
                        sendOrderLiveData,
                        { orderItemDelete(orderItemDeletePayload) },
                        response
                    )
                }
            } catch (e: Exception) {
                if (e.localizedMessage != "StandaloneCoroutine was cancelled") {
                    sendOrderLiveData.value = State.Error(
                        ErrorState(
                            action = { orderItemDelete(orderItemDeletePayload) },
                            errorBody = ErrorBody(
                                error = e.message,
                                statusCode = -1,
                                message = e.message,
                                details = ErrorDetails(
                                    code = 1015,
                                    message = e.message,
                                    messageLocalized = e.localizedMessage
                                )
                            )
                        )
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

        }
    }

    /**
     * Asks the server to compute the checkout. It replaces getCartJob without calling
     * cancelIfActive, so a job already in the slot keeps running and can no longer be reached
     * through the slot.
     */
    fun calculateCheckout(nonExisting: Boolean) {
        getCartJob = viewModelScope.launch {
            try {
                val response = cartRepository.calculateCheckout(nonExisting)
                if (response.isSuccessful) {
                    // A successful body goes unchanged to calculateCheckoutLiveData. The retry
                    // lambda keeps the same nonExisting flag.
                    response.body()?.run {
                        calculateCheckoutLiveData.value = State.Success(this)
                    } ?: Utils.createErrorState(
                        calculateCheckoutLiveData,
                        { calculateCheckout(nonExisting) },
                        response
                    )
                } else {
                    Utils.createErrorState(
                        calculateCheckoutLiveData,
                        { calculateCheckout(nonExisting) },
                        response
                    )
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // A cancelled checkout rethrows; any other exception posts an error with details
                // code 1020.
                calculateCheckoutLiveData.value = State.Error(
                    ErrorState(
                        action = { calculateCheckout(nonExisting) },
                        errorBody = ErrorBody(
                            error = e.message,
                            statusCode = -1,
                            message = e.message,
                            details = ErrorDetails(
                                code = 1020,
                                message = e.message,
                                messageLocalized = e.localizedMessage
                            )
                        )
                    )
                )
            }

        }
    }

    /**
     * Computes the checkout for the given AppOrder and, like calculateCheckout, overwrites the
     * slot without cancelling. Its response failures go to calculateCheckoutLiveData, but its
     * exceptions go to sendOrderLiveData.
     */
    fun calculateCheckoutForWaiterMode(appOrder: AppOrder) {
        getCartJob = viewModelScope.launch {
            try {
                val response = cartRepository.calculateCheckoutForWaiterMode(appOrder)
                if (response.isSuccessful) {
                    response.body()?.run {
                        calculateCheckoutLiveData.value = State.Success(this)
                    } ?: Utils.createErrorState(
                        calculateCheckoutLiveData,
                        { calculateCheckoutForWaiterMode(appOrder) },
                        response
                    )
                } else {
                    Utils.createErrorState(
                        calculateCheckoutLiveData,
                        { calculateCheckoutForWaiterMode(appOrder) },
                        response
                    )
                }
            } catch (e: Exception) {
                // Apart from the matched cancellation text, exceptions go to the send-order stream
                // with details code 1020 and are recorded in Crashlytics.
                if (e.localizedMessage != "StandaloneCoroutine was cancelled") {
                    sendOrderLiveData.value = State.Error(
                        ErrorState(
                            action = { calculateCheckoutForWaiterMode(appOrder) },
                            errorBody = ErrorBody(
                                error = e.message,
                                statusCode = -1,
                                message = e.message,
                                details = ErrorDetails(
                                    code = 1020,
                                    message = e.message,
                                    messageLocalized = e.localizedMessage
                                )
                            )
                        )
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * Requests a payment of amount by method through cartRepository, passing paymentManager along.
     * Every outcome goes to requestPaymentLiveData, and the retry lambda reuses all three
     * arguments.
     */
    fun paymentRequest(method: String, amount: Double, paymentManager: PaymentManager) {
        // This runs outside the shared job slot, so a later cart call does not cancel this
        // payment request.
        viewModelScope.launch {
            try {
                val response = cartRepository.paymentRequest(method, amount, paymentManager)
                if (response.isSuccessful) {
                    response.body()?.run {
                        requestPaymentLiveData.value = State.Success(this)
                    } ?: Utils.createErrorState(
                        requestPaymentLiveData,
                        { paymentRequest(method, amount, paymentManager) },
                        response
                    )
                } else {
                    Utils.createErrorState(
                        requestPaymentLiveData,
                        { paymentRequest(method, amount, paymentManager) },
                        response
                    )
                }
            } catch (e: Exception) {
                // Nothing here checks for cancellation. A CancellationException, for example when
                // viewModelScope is cancelled, is caught too and posted as an error with details
                // code 1023, and nothing is recorded in Crashlytics.
                requestPaymentLiveData.value = State.Error(
                    ErrorState(
                        action = { paymentRequest(method, amount, paymentManager) },
                        errorBody = ErrorBody(
                            error = e.message,
                            statusCode = -1,
                            message = e.message,
                            details = ErrorDetails(
                                code = 1023,
                                message = e.message,
                                messageLocalized = e.localizedMessage
                            )
                        )
                    )
                )
            }
        }
    }
}
