/*
 * Shows an edit dialog for the currently selected ticket. It loads the Tables records whose id
 * matches that ticket from Realm and lists them in a searchable one-column RecyclerView. A counter
 * beside the list lets the user step the guest count up or down, starting from the ticket's stored
 * count. onCreateView only inflates the layout and styles the window; onActivityCreated does all
 * the wiring because it needs requireView(). Text and icon sizes follow
 * ShopManager.biggerTypeOption, the window width tracks 65% of the screen on rotation, and
 * dismissing clears FinedineApplication.dialogShowing.
 */
package com.alvelor.finedine.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.alvelor.finedine.Utils
import com.alvelor.finedine.adapters.DialogTicketItemsRecyclerViewAdapter
import com.alvelor.finedine.fragments.TicketsFragment
import com.alvelor.finedine.interfaces.OrientationChangeListener
import com.alvelor.finedine.managers.ShopManager
import com.alvelor.finedine.models.Tables
import com.deadline.statebutton.StateButton
import io.realm.Realm

/**
 * Implements OrientationChangeListener so whoever holds the dialog can call orientationChanged to
 * resize its window after a rotation.
 */
class EditTicketDialog(fragment: TicketsFragment) : androidx.fragment.app.DialogFragment(), OrientationChangeListener {
    private val fragment = fragment
    /**
     * Holds the list the adapter displays and filters; it is cleared before refilling so running
     * onActivityCreated again does not duplicate rows.
     */
    private var tableItemsList = ArrayList<Tables>()
    private lateinit var ticketItemsRecyclerViewAdapter: DialogTicketItemsRecyclerViewAdapter;
    /**
     * Starts at 1 but is replaced by the selected ticket's guestCount near the end of
     * onActivityCreated; the decrease button never takes it below 0.
     */
    private var quantityCount = 1

    companion object {
        /**
         * Lives in the companion, so one list is shared by every instance; each setup clears and
         * refills it, so it holds the tables of the most recently opened dialog.
         */
        var recycletableItemsList = ArrayList<Tables>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.dialog_newticket, container)
        // Window.requestFeature must run before the window's content is set, which is why the
        // title bar is removed here instead of in onActivityCreated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        var backgroundDrawable = ResourcesCompat.getDrawable(resources, R.drawable.dialogbackground, null)
        // The drawable is wrapped so DrawableCompat.setTint applies across API levels, giving the
        // dialog shape a white fill.
        val drawablew = DrawableCompat.wrap(backgroundDrawable!!)
        DrawableCompat.setTint(drawablew, Color.WHITE)
        dialog?.window?.setBackgroundDrawable(drawablew)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCancelable(true)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The width is 65% of the stored screen width, for example 1280 px gives 832 px, and the
        // height wraps the content.
        dialog?.window?.setLayout( (FinedineApplication.screenWidth*0.65).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        requireView().findViewById<StateButton>(R.id.cancelButton).setOnClickListener {
            this.dialog?.dismiss()
        }

        // This must run after the view exists, because checkBiggerFont looks views up through
        // requireView().
        checkBiggerFont()

        val realm = Realm.getDefaultInstance()
        // The !! throws if no ticket is selected; copyFromRealm returns unmanaged copies, so the
        // adapter holds plain objects detached from this Realm instance.
        val tableList = realm.copyFromRealm(realm.where(Tables::class.java).equalTo("id", FinedineApplication.selectedTicket!!.id).findAll())

        tableItemsList.clear()
        tableItemsList.addAll(tableList)

        // The adapter receives tableItemsList itself, so filtering from the search field works on
        // the same rows that were loaded.
        ticketItemsRecyclerViewAdapter = DialogTicketItemsRecyclerViewAdapter(tableItemsList, requireContext(), requireFragmentManager())
        recycletableItemsList.clear()
        recycletableItemsList.addAll(tableItemsList)

        val gridLayoutManager = GridLayoutManager(requireContext(), 1)
        requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView).layoutManager = gridLayoutManager

        requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView).adapter = ticketItemsRecyclerViewAdapter
        // With no matching tables there is nothing to show or search, so both the list and the
        // search field are hidden.
        if(tableItemsList.size == 0){
            requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.mSearch).visibility = View.GONE
        }else{
            requireView().findViewById<RecyclerView>(R.id.ticketsListRecyclerView).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.mSearch).visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.guest_count).text = quantityCount.toString()

        requireView().findViewById<ImageView>(R.id.increase2).setOnClickListener {
            quantityCount += 1
            requireView().findViewById<TextView>(R.id.guest_count).text = quantityCount.toString()
        }

        requireView().findViewById<ImageView>(R.id.decrease2).setOnClickListener {
            // The guard stops the count at 0; tapping decrease at 0 leaves both the value and the
            // label unchanged.
            if (quantityCount > 0) {
                quantityCount -= 1
                requireView().findViewById<TextView>(R.id.guest_count).text = quantityCount.toString()
            }
        }

        // change color of search icon to match theme
        var searchIcon = ContextCompat.getDrawable(requireContext(), R.drawable.searchicon)
        var wrapDrawable  = DrawableCompat.wrap(searchIcon!!)
        // Color.parseColor throws if the theme's modalFormsTextColor is missing or is not a valid
        // color string.
        DrawableCompat.setTint(wrapDrawable, Color.parseColor(ShopManager.themesOptions?.modalFormsTextColor))
        requireView().findViewById<EditText>(R.id.mSearch).setCompoundDrawablesWithIntrinsicBounds(null,null,wrapDrawable,null);

        requireView().findViewById<EditText>(R.id.mSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit sends the whole current text to the adapter's filter, including an
                // empty string once the field is cleared.
                ticketItemsRecyclerViewAdapter.filter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().findViewById<StateButton>(R.id.createButton).setOnClickListener {
            this.dialog?.dismiss()
        }

        // The layout is shared with ticket creation, so the hint, title and button text are
        // relabelled here for editing.
        requireView().findViewById<EditText>(R.id.mSearch).hint = "Change Table"
        requireView().findViewById<TextView>(R.id.newticket).text = "Edit Ticket"

        if(FinedineApplication.selectedTicket != null){
            // selectedTicket was already required to be non-null when loading tables; here the
            // guestCount!! throws if the ticket has no guest count.
            quantityCount = FinedineApplication.selectedTicket?.guestCount!!
            requireView().findViewById<TextView>(R.id.guest_count).text = quantityCount.toString()
        }

        requireView().findViewById<StateButton>(R.id.createButton).text = "Change"
        requireView().findViewById<StateButton>(R.id.createButton).setNormalBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        // The pressed background comes from the accent color passed through Utils.manipulateColor
        // with a factor of 0.9f.
        requireView().findViewById<StateButton>(R.id.createButton).setPressedBackgroundColor(Utils.manipulateColor(ContextCompat.getColor(requireContext(), R.color.colorAccent), 0.9f))
        requireView().findViewById<StateButton>(R.id.createButton).setNormalTextColor(Color.WHITE)
        requireView().findViewById<StateButton>(R.id.createButton).setPressedTextColor(Color.WHITE)

        requireView().findViewById<StateButton>(R.id.cancelButton).setUnableBackgroundColor(Color.WHITE)
        requireView().findViewById<StateButton>(R.id.cancelButton).setPressedBackgroundColor(Utils.manipulateColor(Color.WHITE, 0.9f))
        requireView().findViewById<StateButton>(R.id.cancelButton).setNormalTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<StateButton>(R.id.cancelButton).setPressedTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))

        requireView().findViewById<TextView>(R.id.guest_count).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<ImageView>(R.id.increase2).setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<ImageView>(R.id.decrease2).setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorAccent))
    }

    /**
     * Picks between enlarged and default sizing for the title, ticket id and guest count texts,
     * the two buttons and the three icons, depending on ShopManager.biggerTypeOption.
     */
    private fun checkBiggerFont(){
        // The enlarged branch uses first + second of this pair as the icon size for every icon,
        // and the default branch uses only first.
        var iconSize = Utils.iconSizeForScreens(15)
        if(ShopManager.biggerTypeOption) {
            //MAKE VIEWS BIGGER
            Utils.makeViewsBigger(requireContext(),
                    arrayListOf(requireView().findViewById<TextView>(R.id.newticket), requireView().findViewById<TextView>(R.id.ticketID2),requireView().findViewById<TextView>(R.id.guest_count)),
                    arrayListOf( requireView().findViewById<StateButton>(R.id.createButton), requireView().findViewById<StateButton>(R.id.cancelButton)),
                    arrayListOf( requireView().findViewById<View>(R.id.increase2), requireView().findViewById<View>(R.id.decrease2), requireView().findViewById<View>(R.id.personImg)),
                    arrayListOf(iconSize.first+iconSize.second, iconSize.first+iconSize.second, iconSize.first+iconSize.second),
                    arrayListOf(
                            requireContext().resources.getDimension(R.dimen.title3) + 4.0f,
                            requireContext().resources.getDimension(R.dimen.button)+4.0f,
                            requireContext().resources.getDimension(R.dimen.button)+4.0f
                    )
            )
        } else {
            // The default branch also passes the dimension names, in the same order as the three
            // text views and their sizes.
            Utils.makeViewsDefault(requireContext(),
                    arrayListOf(requireView().findViewById<TextView>(R.id.newticket), requireView().findViewById<TextView>(R.id.ticketID2),requireView().findViewById<TextView>(R.id.guest_count)),
                    arrayListOf( requireView().findViewById<StateButton>(R.id.createButton), requireView().findViewById<StateButton>(R.id.cancelButton)),
                    arrayListOf( requireView().findViewById<View>(R.id.increase2), requireView().findViewById<View>(R.id.decrease2), requireView().findViewById<View>(R.id.personImg)),
                    arrayListOf(iconSize.first, iconSize.first, iconSize.first),
                    arrayListOf(
                            requireContext().resources.getDimension(R.dimen.title3),
                            requireContext().resources.getDimension(R.dimen.button),
                            requireContext().resources.getDimension(R.dimen.button)
                    ),
                    arrayListOf("title3","button","button")
            )
        }
    }

    override fun orientationChanged() {
        // This reads the live display metrics rather than FinedineApplication.screenWidth, so it
        // gets the width after rotation; for example, 800 px becomes 520 px.
        val metrics: DisplayMetrics = resources.displayMetrics
        val width: Int = metrics.widthPixels

        dialog?.window?.setLayout((width*0.65).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The shared flag is reset before the base class finishes dismissing, so it is cleared
        // however the dialog closes.
        FinedineApplication.dialogShowing = false
        super.onDismiss(dialog)
    }
}
