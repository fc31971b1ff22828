/*
 * Shows third-party libraries, each with its project name, version, developers and licenses, in a
 * RecyclerView under a toolbar with a close button. The repository is built on attach from the
 * app's assets and an IO dispatcher. onCreateView binds the layout by hand. onViewCreated sets up
 * the toolbar, then loads the library list in the view's lifecycle scope and attaches an adapter
 * once the list is ready. LicenseAdapter turns each entry into a row and fills the licenses
 * container with one text view per license.
 */
package com.opera.hype.licenses

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import com.opera.app.sports.R
import com.opera.hype.HypeActivity
import kotlinx.coroutines.launch
import unnamed.AppComponentHolder
import unnamed.ClickDispatcher
import androidx.appcompat.content.res.AppCompatResources
import unnamed.LicenseItem
import unnamed.LicenseItemBinding
import unnamed.LicensesFragmentBinding
import unnamed.ThemeColors
import unnamed.ThirdPartyLicensesRepository
import unnamed.ToolbarContainerBinding
import androidx.viewbinding.ViewBindings
import unnamed.autoCleared

@Keep
class ThirdPartyLicensesFragment : Fragment() {

    lateinit var repository: ThirdPartyLicensesRepository

    private var views: LicensesFragmentBinding by autoCleared()

    override fun onAttach(context: Context) {
        // The repository reads from the app's assets and does its work on the IO dispatcher taken
        // from the app component.
        AppComponentHolder.component().fragmentComponent().appComponent.run {
            repository = ThirdPartyLicensesRepository(
                this.context.assets,
                dispatchersProvider.get().io()
            )
        }
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.hype_third_party_licenses_fragment, container, false)
        // Tracks the view that is looked up, for the error message
        var id = R.id.third_party_licenses
        // Each required child is looked up in turn; if one is missing, id names the one that
        // failed in the thrown error.
        val recyclerView = ViewBindings.findChildViewById(view, R.id.third_party_licenses) as RecyclerView?
        if (recyclerView != null) {
            id = R.id.toolbar_container
            val toolbarContainer = ViewBindings.findChildViewById<View>(view, R.id.toolbar_container)
            if (toolbarContainer != null) {
                val toolbarBinding = ToolbarContainerBinding.bind(toolbarContainer)
                // The root is cast to ConstraintLayout, so the inflated layout's root must be one.
                views = LicensesFragmentBinding(view as ConstraintLayout, recyclerView, toolbarBinding)
                // Gives the list a vertical linear layout with a divider between rows.
                views.recyclerView.run {
                    layoutManager = LinearLayoutManager(context)
                    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                }
                return views.root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity as HypeActivity

        // The fragment's own toolbar becomes the activity's action bar; this requires the host to
        // be a HypeActivity, or the cast above throws.
        activity.setSupportActionBar(views.toolbarContainer.toolbar)
        activity.supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            // The up button shows a close icon tinted with the theme's toolbar action color,
            // resolved against the action bar's themed context.
            setHomeAsUpIndicator(
                AppCompatResources.getDrawable(requireContext(), R.drawable.hype_ic_close_black_24dp)!!
                    .apply {
                        setTint(ThemeColors.resolveThemeColor(themedContext, R.attr.hype_toolbarActionColor))
                    }
            )
        }
        activity.title = getString(R.string.hype_third_party_licenses)

        // Loading runs in the view's lifecycle scope, so it is cancelled with the view. The
        // adapter is set only once the library list is ready, and until then the list shows
        // nothing.
        viewLifecycleOwner.lifecycleScope.launch {
            views.recyclerView.adapter =
                LicenseAdapter(repository.getThirdPartyLibraries())
        }
    }

    inner class LicenseAdapter(val libraryItems: List<LicenseItem>) :
        RecyclerView.Adapter<LicenseViewHolder>() {

        /**
         * Binds the row by hand, checking developers, licenses, project and version in that order;
         * id records the view being checked so the error names the first one missing.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LicenseViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.hype_third_party_licenses_library_item, parent, false)
            // Tracks the view that is looked up, for the error message
            var id = R.id.developers
            val developers = ViewBindings.findChildViewById(view, R.id.developers) as TextView?
            if (developers != null) {
                id = R.id.licenses
                val licenses = ViewBindings.findChildViewById(view, R.id.licenses) as LinearLayout?
                if (licenses != null) {
                    id = R.id.project
                    val project = ViewBindings.findChildViewById(view, R.id.project) as TextView?
                    if (project != null) {
                        id = R.id.version
                        val version = ViewBindings.findChildViewById(view, R.id.version) as TextView?
                        if (version != null) {
                            return LicenseViewHolder(
                                LicenseItemBinding(view as ConstraintLayout, developers, licenses, project, version)
                            )
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        override fun onBindViewHolder(
            holder: LicenseViewHolder,
            position: Int
        ) {
            val item = libraryItems[position]
            holder.views.run {
                project.text = item.project
                // Clicking the project name hands the item to a ClickDispatcher together with this
                // fragment.
                project.setOnClickListener(ClickDispatcher(12, item, this@ThirdPartyLicensesFragment))
                version.text = item.version
                // A null developer list shows as an empty string; two developers named Foo and Bar
                // show as "Foo, Bar".
                developers.text = item.developers.orEmpty().joinToString(", ")
                licenses.run {
                    // Rows are recycled, so the license views of the previously bound item are
                    // cleared before one text view per license is added; a null license list
                    // leaves the container empty.
                    removeAllViews()
                    item.licenses.orEmpty().forEach { addView(TextView(context).apply { text = it.license }) }
                }
            }
        }

        /**
         * The count comes from the list passed in at construction.
         */
        override fun getItemCount() = libraryItems.size
    }

    /**
     * Holds the row's binding so onBindViewHolder can reach its views without looking them up
     * again.
     */
    class LicenseViewHolder(
        val views: LicenseItemBinding
    ) : RecyclerView.ViewHolder(views.root)
}
