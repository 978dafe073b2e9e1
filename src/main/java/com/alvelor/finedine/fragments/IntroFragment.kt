/*
 * Displays one walkthrough page with optional text and an image picked by position. Both fields
 * must be set before the view is created, because onViewCreated reads them only once.
 */
package com.alvelor.finedine.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import com.alvelor.finedine.FinedineApplication
import com.alvelor.finedine.R
import com.facebook.drawee.view.SimpleDraweeView

class IntroFragment : Fragment() {

    /**
     * Values 0 to 3 map to walkthrough1 to walkthrough4; any other value leaves the image as the
     * layout defines it.
     */
    var position = 0

    /**
     * An empty string keeps the layout's own text.
     */
    var text = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val sWidth = FinedineApplication.smallestScreenSize
        // Screens whose smallest size is below 800 use the device default large text style for the
        // content.
        if (sWidth < 800) {
            TextViewCompat.setTextAppearance(requireView().findViewById(R.id.content),
                android.R.style.TextAppearance_DeviceDefault_Large);
        }

        if(text.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.content).text =
                text
        }

        when (position) {
            0 -> requireView().findViewById<SimpleDraweeView>(R.id.image).setActualImageResource(
                R.drawable.walkthrough1
            )
            1 -> requireView().findViewById<SimpleDraweeView>(R.id.image).setActualImageResource(
                R.drawable.walkthrough2
            )
            2 -> requireView().findViewById<SimpleDraweeView>(R.id.image).setActualImageResource(
                R.drawable.walkthrough3
            )
            3 -> requireView().findViewById<SimpleDraweeView>(R.id.image).setActualImageResource(
                R.drawable.walkthrough4
            )
        }
    }
}
