/*
 * Shows a centered, white, title-less dialog where the user sets a guest count and either types a
 * ticket name or picks from a list of Tables items before tapping create. The WaiterActivity given
 * to the secondary constructor is what the create button calls back into, and onCreate checks
 * whether it was set, since a recreated instance goes through the empty constructor. onCreateView
 * inflates the layout and styles the window, onActivityCreated wires the counter, buttons, search
 * field and list adapter, and checkBiggerFont sizes text and icons from the shop's larger-type
 * option. On dismiss and on destroy, the broadcast receivers held by the list adapter are
 * unregistered and the adapter is detached.
 */
package com.alvelor.finedine.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.activities.WaiterActivity
import com.alvelor.finedine.adapters.DialogTicketItemsRecyclerViewAdapter
import com.alvelor.finedine.helpers.closeIfRecreatedWithout
import com.alvelor.finedine.interfaces.OrientationChangeListener
import com.alvelor.finedine.managers.OrderManager
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Tables
import com.deadline.statebutton.StateButton
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The fragment framework uses the no-argument primary constructor when it recreates the dialog,
 * and only the secondary constructor sets activity, so a recreated instance leaves it
 * uninitialized.
 */
class NewTableDialog() : DialogFragment(), OrientationChangeListener {
    /**
     * The host activity that the create button calls; it is lateinit, so reading it before the
     * secondary constructor has set it throws.
     */
    private lateinit var activity: WaiterActivity

    constructor(activity: WaiterActivity) : this() {
        this.activity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes whether activity was ever assigned, so a recreated instance can be handled before
        // any view code reads the field.
        closeIfRecreatedWithout(::activity.isInitialized)
    }

    /**
     * The guest count starts at 1, and the decrease handler never lets it go below 1, while
     * increase has no upper bound.
     */
    private var guestCount: Int = 1
    private lateinit var ticketItemsRecyclerViewAdapter: DialogTicketItemsRecyclerViewAdapter
    /**
     * The visibility block at the end of onActivityCreated uses this list to choose between
     * showing the name input and showing the list.
     */
    private var tableItemsList = ArrayList<Tables>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.dialog_newticket, container)
        val window = dialog?.window
        // Must be requested before the window's content is set, which is why it runs here rather
        // than in onActivityCreated; FEATURE_NO_TITLE removes the dialog's title bar.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.popupbackground, null)
        // Wrapping lets DrawableCompat apply the tint across API levels; the !! throws if the
        // background resource cannot be loaded.
        val wrappedDrawable = DrawableCompat.wrap(drawable!!)
        DrawableCompat.setTint(wrappedDrawable, Color.WHITE)
        dialog?.window?.setBackgroundDrawable(wrappedDrawable)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCancelable(true)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Resizes the window to wrap its content once the view exists; the !! assumes the dialog
        // and its window are present.
        val window: Window = dialog?.window!!
        window.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Calls requireView(), so it can only run once the fragment's view has been created.
        checkBiggerFont()
        requireView().findViewById<TextView>(R.id.guest_count).text = "$guestCount"
        // Dims the decrease button at the floor of 1 to show that it will do nothing; for example,
        // a count of 1 gives alpha 0.5 and a count of 3 gives 1.
        if (guestCount == 1) {
            requireView().findViewById<ImageView>(R.id.decrease2).alpha = 0.5f
        } else {
            requireView().findViewById<ImageView>(R.id.decrease2).alpha = 1f
        }
        // Each tap adds one and refreshes the label and the decrease button's opacity, so going
        // from 1 to 2 restores full opacity.
        requireView().findViewById<ImageView>(R.id.increase2).setOnClickListener {
            guestCount++
            requireView().findViewById<TextView>(R.id.guest_count).text = "$guestCount"
            if (guestCount == 1) {
                requireView().findViewById<ImageView>(R.id.decrease2).alpha = 0.5f
            } else {
                requireView().findViewById<ImageView>(R.id.decrease2).alpha = 1f
            }
        }
        requireView().findViewById<ImageView>(R.id.decrease2).setOnClickListener {
            // The guard keeps the count at least 1: from 2, a tap gives 1 and dims the button, and
            // further taps at 1 change nothing.
            if (guestCount > 1) {
                guestCount--
                requireView().findViewById<TextView>(R.id.guest_count).text = "$guestCount"
                if (guestCount == 1) {
                    requireView().findViewById<ImageView>(R.id.decrease2).alpha = 0.5f
                } else {
                    requireView().findViewById<ImageView>(R.id.decrease2).alpha = 1f
                }
            }
        }
        requireView().findViewById<StateButton>(R.id.cancelButton).setOnClickListener {
            dialog?.dismiss()
        }
        // Only afterTextChanged acts, passing the full current text to the adapter's filter; the
        // adapter is assigned later in this method, before the user can type.
        requireView().findViewById<EditText>(R.id.mSearch).addTextChangedListener(object :
            TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                ticketItemsRecyclerViewAdapter.filter(s.toString())
            }
        })
        // Hands creation to the host activity with the argument 0.
        requireView().findViewById<StateButton>(R.id.createButton).setOnClickListener {
            activity.notifyAdapter(0)
        }

        // Create is styled accent-filled with white text and cancel the reverse, white with accent
        // text; each pressed colour comes from its normal background through Utils.manipulateColor
        // with 0.9.
        requireView().findViewById<StateButton>(R.id.createButton)
            .setNormalBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), R.color.colorAccent
                )
            )
        requireView().findViewById<StateButton>(R.id.createButton)
            .setPressedBackgroundColor(
                Utils.manipulateColor(
                    ContextCompat.getColor(requireContext(), R.color.colorAccent), 0.9f
                )
            )
        requireView().findViewById<StateButton>(R.id.createButton)
            .setNormalTextColor(Color.WHITE)
        requireView().findViewById<StateButton>(R.id.createButton)
            .setPressedTextColor(Color.WHITE)
        requireView().findViewById<StateButton>(R.id.cancelButton)
            .setUnableBackgroundColor(Color.WHITE)
        requireView().findViewById<StateButton>(R.id.cancelButton)
            .setPressedBackgroundColor(
                Utils.manipulateColor(
                    Color.WHITE, 0.9f
                )
            )
        requireView().findViewById<StateButton>(R.id.cancelButton)
            .setNormalTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<StateButton>(R.id.cancelButton)
            .setPressedTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<TextView>(R.id.guest_count)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<ImageView>(R.id.increase2).setColorFilter(
            ContextCompat.getColor(
                requireContext(), R.color.colorAccent
            )
        )
        requireView().findViewById<ImageView>(R.id.decrease2).setColorFilter(
            ContextCompat.getColor(
                requireContext(), R.color.colorAccent
            )
        )

        // The == true comparison treats a missing shop or missing options as disabled; when
        // enabled, the title switches to table selection and the name field is hidden, though the
        // final visibility block can show it again.
        if (ShopManager.shop?.options?.customerSelectsTableEnabled == true) {
            requireView().findViewById<TextView>(R.id.newticket).setText("Select Table")
            requireView().findViewById<EditText>(R.id.ticketNameInput).visibility = View.GONE
        }

        // Search starts hidden, and the final visibility block decides whether it shows.
        requireView().findViewById<EditText>(R.id.mSearch).visibility = View.GONE

        // The adapter lists only the current order's table when OrderManager.table is set, and
        // nothing otherwise; the !! rereads the property just checked, so it relies on nothing
        // clearing it between the two reads.
        ticketItemsRecyclerViewAdapter = if (OrderManager.table != null) {
            DialogTicketItemsRecyclerViewAdapter(
                arrayListOf(OrderManager.table!!),
                requireContext(), requireFragmentManager()
            )
        } else {
            DialogTicketItemsRecyclerViewAdapter(
                ArrayList(),
                requireContext(), requireFragmentManager()
            )
        }


        // A span count of 1 makes the grid a single column.
        val layoutManager = GridLayoutManager(requireContext(), 1)
        requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView)
            .setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView)
            .adapter = ticketItemsRecyclerViewAdapter

        // Runs last, so its choice overrides the earlier visibility settings: with an empty
        // tableItemsList the name input shows and the list and search are hidden, otherwise the
        // reverse.
        if (tableItemsList.size == 0) {
            requireView().findViewById<EditText>(R.id.ticketNameInput).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView).visibility =
                View.GONE
            requireView().findViewById<EditText>(R.id.mSearch).visibility = View.GONE
        } else {
            requireView().findViewById<EditText>(R.id.ticketNameInput).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView).visibility =
                View.VISIBLE
            requireView().findViewById<EditText>(R.id.mSearch).visibility = View.VISIBLE
        }
    }

    /**
     * Switches the title, ticket label and guest count text, plus the two counter icons and the
     * person icon, between enlarged and default sizes according to ShopManager.biggerTypeOption.
     */
    private fun checkBiggerFont() {
        // The pair is read as icon size first and padding second; with the larger option, icons
        // get iconSize + padding and text sizes get 4 px more than their dimen values, since
        // getDimension returns pixels.
        val pair = Utils.iconSizeForScreens(15)
        val iconSize = pair.first
        val padding = pair.second
        if (ShopManager.biggerTypeOption) {
            // Each size list has one entry per view, in the same order as its view list; the
            // second list is passed empty in both branches.
            Utils.makeViewsBigger(
                requireContext(), arrayListOf(
                    requireView().findViewById<TextView>(R.id.newticket),
                    requireView().findViewById<TextView>(R.id.ticketID2),
                    requireView().findViewById<TextView>(R.id.guest_count)
                ),
                arrayListOf(),
                arrayListOf(
                    requireView().findViewById<View>(R.id.increase2),
                    requireView().findViewById<View>(R.id.decrease2),
                    requireView().findViewById<View>(R.id.personImg)
                ),
                arrayListOf<Int>(
                    iconSize + padding,
                    iconSize + padding,
                    iconSize + padding
                ),
                arrayListOf<Float>(
                    requireContext().resources.getDimension(R.dimen.title3) + 4f,
                    requireContext().resources.getDimension(R.dimen.button) + 4f,
                    requireContext().resources.getDimension(R.dimen.button) + 4f
                )
            )
        } else {
            // The default branch also passes one "notchange" entry per text view, an argument the
            // makeViewsBigger call does not take.
            Utils.makeViewsDefault(
                requireContext(),
                arrayListOf(
                    requireView().findViewById<TextView>(R.id.newticket),
                    requireView().findViewById<TextView>(R.id.ticketID2),
                    requireView().findViewById<TextView>(R.id.guest_count)
                ),
                arrayListOf(),
                arrayListOf(
                    requireView().findViewById<View>(R.id.increase2),
                    requireView().findViewById<View>(R.id.decrease2),
                    requireView().findViewById<View>(R.id.personImg)
                ),
                arrayListOf<Int>(
                    iconSize,
                    iconSize,
                    iconSize
                ),
                arrayListOf<Float>(
                    requireContext().resources.getDimension(R.dimen.title3),
                    requireContext().resources.getDimension(R.dimen.button),
                    requireContext().resources.getDimension(R.dimen.button)
                ),
                arrayListOf(
                    "notchange",
                    "notchange",
                    "notchange"
                )
            )
        }
    }

    /**
     * Called on rotation to reapply wrap-content sizing, so the window fits the layout in the new
     * orientation.
     */
    override fun orientationChanged() {
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cleared before any cleanup, so the app-wide flag no longer reports a dialog as showing.
        FinedineApplication.dialogShowing = false
        // This detaches the adapter from the RecyclerView before the check below reads it.
        unregisterReceiversAttached()
        if (view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter != null) {
            if ((view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter as DialogTicketItemsRecyclerViewAdapter).receivers.size > 0) {
                for (receiver in (view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter as DialogTicketItemsRecyclerViewAdapter).receivers) {
                    // Each receiver is unregistered on its own, so one failure, such as Android's
                    // exception for a receiver that is not registered, does not stop the rest;
                    // failures are only printed here.
                    try {
                        requireContext().unregisterReceiver(receiver)
                    } catch (e: Exception) {
                        println(e.localizedMessage)
                    }
                }
            }
            view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter =
                null
        }
        // The framework's dismiss handling runs last, after the receivers are released.
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        // May run after onDismiss has already cleaned up, so it must tolerate receivers that are
        // no longer registered.
        unregisterReceiversAttached()
    }

    // Detaches the list adapter and unregisters the receivers it registered
    private fun unregisterReceiversAttached() {
        // The null-safe view chain turns this into a no-op once the view is gone.
        if (view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView) != null) {
            if (view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)?.adapter != null) {
                view?.findViewById<RecyclerView>(R.id.ticketsListRecyclerView)
                    ?.adapter = null
            }
        }
        // Reads the lateinit field directly, so it relies on onActivityCreated having assigned the
        // adapter.
        if (ticketItemsRecyclerViewAdapter.receivers.isEmpty()) return
        try {
            for (receiver in ticketItemsRecyclerViewAdapter.receivers) {
                // The inner catch records a failed unregistration to Crashlytics and lets the loop
                // continue, while the outer catch records anything the iteration itself throws.
                try {
                    requireContext().unregisterReceiver(receiver)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
