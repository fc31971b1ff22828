/*
 * Shows a selectable list of countries with their calling codes during onboarding, filled from
 * callingCodesRepository's flow. Each emitted list has the entry matching the view model's
 * selected country marked, and is handed to a ListAdapter that outlives each view. On the first
 * emission after a fresh creation, the list scrolls to that entry, but only if the user chose it.
 * A view holder shows the name, code and flag loaded by Picasso and reports taps to a
 * CountrySelectedHandler, while an item decoration draws a divider between neighbours of different
 * item types.
 */
package com.opera.hype.onboarding

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.ui.databinding.HypeOnboardingCountrySelectionFragmentBinding
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AppComponentHolder
import unnamed.BaseFragment
import unnamed.CallingCodesRepository
import unnamed.Country
import com.squareup.picasso.Picasso
import unnamed.autoCleared

class CountrySelectionFragment :
    BaseFragment(R.layout.hype_onboarding_country_selection_fragment) {

    private var views: HypeOnboardingCountrySelectionFragmentBinding by autoCleared()

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var callingCodesRepository: CallingCodesRepository

    /**
     * Scoped to the onboarding navigation graph, so the same instance is shared with other
     * destinations in that graph.
     */
    internal val viewModel by navGraphViewModels<OnboardingViewModel>(R.id.hype_onboarding_navigation) {
        defaultViewModelProviderFactory
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so picasso and callingCodesRepository are set
        // before onViewCreated uses them.
        AppComponentHolder.component().injectCountrySelectionFragment(this)

        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        views = HypeOnboardingCountrySelectionFragmentBinding.bind(view)

        view.clearFocus()
        // A view not yet attached has no window token; then the keyboard is left as it is.
        view.windowToken?.let {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it, 0)
        }

        views.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // The decoration reads items from this same adapter to compare their types.
            addItemDecoration(DividerItemDecoration(context, countriesAdapter))
            adapter = countriesAdapter
        }

        // Both values are read once here, so later changes to either flow do not change which
        // entry is marked or whether the list scrolls.
        val (selectedCountry, isUserSelectedCountry) = viewModel.run {
            selectedCountryFlow.value to isUserSelectedCountryFlow.value
        }

        // False after a restore from saved state, which leaves the scroll position as it was.
        var firstLaunch = savedInstanceState == null

        callingCodesRepository.callingCodesFlow.onEach { list ->

            if (list.isEmpty()) return@onEach

            val countries = list.map { item ->

                val addItem = selectedCountry?.code == item.country.code

                if (addItem) item.copy(
                    selected = true
                ) else item
            }

            countriesAdapter.submitList(countries)

            if (firstLaunch && isUserSelectedCountry) {

                val index = countriesAdapter.currentList
                    .indexOfFirst { it?.selected == true }

                if (index >= 0) {
                    views.recyclerView.scrollToPosition(index)
                }
            }

            // Only the first non-empty list can trigger the scroll.
            firstLaunch = false

        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Inner so the view holders it creates can use the fragment's picasso instance.
     */
    private inner class CountryAdapter :
        ListAdapter<CountryItem, CountryViewHolder>(CountryItem.diffCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.hype_country_calling_code_item,
                parent, false
            )

            return CountryViewHolder(
                view,
                picasso,
                CountrySelectedHandler(this@CountrySelectionFragment)
            )
        }

        override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {

            val item = getItem(position)

            holder.bind(item)
        }

        /**
         * Made public so DividerItemDecoration can read item types by position.
         */
        public override fun getItem(position: Int): CountryItem = super.getItem(position)
    }

    /**
     * Created with the fragment rather than the view, so the list survives view recreation and is
     * reattached in onViewCreated.
     */
    private val countriesAdapter = CountryAdapter()

    private class DividerItemDecoration(
        context: Context,
        private val adapter: CountryAdapter
    ) : RecyclerView.ItemDecoration() {

        private val divider = ContextCompat.getDrawable(context, R.drawable.hype_onboarding_country_divider)!!
        private val bounds = Rect()

        // Draws a divider below each child whose item type differs from the next child's
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // Saving and restoring keeps any canvas state changes made while drawing dividers from
            // leaking into later drawing.
            c.save()
            for (i in 0 until parent.childCount) {

                val child = parent.getChildAt(i)

                // The last visible child has no neighbour to compare with, so it gets no divider.
                val next = when (i) {
                    parent.childCount - 1 -> null
                    else -> parent.getChildAt(i + 1)
                } ?: continue

                val pos = parent.getChildAdapterPosition(child)
                // Children without an adapter position, such as views being removed, are skipped.
                if (pos == RecyclerView.NO_POSITION) continue

                val nextPos = parent.getChildAdapterPosition(next)
                if (nextPos == RecyclerView.NO_POSITION) continue

                if (adapter.getItem(pos).type != adapter.getItem(nextPos).type) {

                    parent.getDecoratedBoundsWithMargins(child, bounds)

                    // Adding translationY makes the divider follow the item while it is animated.
                    val bottom = bounds.bottom + child.translationY.roundToInt()

                    // The divider fills the bottom intrinsicHeight pixels of the row across the
                    // full width; e.g. bottom 300 and height 2 give top 298.
                    divider.setBounds(
                        0,
                        bottom - divider.intrinsicHeight, parent.width, bottom
                    )
                    divider.draw(c)
                }
            }

            c.restore()
        }
    }

    internal class CountryViewHolder(
        view: View,
        val picasso: Picasso,
        val countrySelector: CountrySelectedHandler
    ) : RecyclerView.ViewHolder(view) {

        val radioButton: RadioButton = view.requireViewById(R.id.callingCodeItemRadioButton)
        val callingCodeText: TextView = view.requireViewById(R.id.callingCodeItemText)
        val flagView: ImageView = view.requireViewById(R.id.callingCodeItemFlag)

        fun bind(item: CountryItem) {

            val country = item.country

            // Clear the previous flag before loading the new one
            picasso.cancelRequest(flagView)
            flagView.setImageDrawable(null)

            radioButton.isChecked = item.selected
            // E.g. name Norway with calling code 47 shows "Norway (+47)".
            callingCodeText.text = "${country.name} (+${country.callingCode})"

            // An empty URL skips loading, so the flag stays blank.
            country.flagUrl.takeIf(String::isNotEmpty)?.let { flag ->
                picasso.load(flag)
                    .into(flagView, null)
            }

            // Reset on every bind so a recycled row reports the country it now shows.
            itemView.setOnClickListener {
                countrySelector(country)
            }
        }

        companion object {
            private const val defaultViewType = 0
        }
    }
}
