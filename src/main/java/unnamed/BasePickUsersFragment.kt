/*
 * Base fragment for picking users from a list: it binds a list of selectable users and a strip of
 * selected users to flows from the view model, and puts a search action in the options menu.
 * Opening search hands the view model a flow of the typed text; closing it hands over a flow
 * holding only null. The searchView reference is shared by the menu provider, the back callback
 * and queryFlow. It is set when the menu is created and cleared in onDestroyView. Row taps go to
 * the view model's addClicked and removeClicked.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.image.loadUserAvatarDefault
import com.opera.hype.ui.databinding.HypePickUsersFragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

/**
 * Subclasses supply the view model; the layout, by default the shared pick-users layout, must hold
 * the views that HypePickUsersFragmentBinding binds.
 */
abstract class BasePickUsersFragment<VM : PickUsersViewModel>(layoutId: Int = R.layout.hype_pick_users_fragment) :
    AccountAwareFragment(layoutId) {

    @Inject
    lateinit var imageLoader: ImageUrlBuilder

    /**
     * Assigned in onViewCreated, so it must not be read before that point.
     */
    protected var bindings: HypePickUsersFragmentBinding by autoCleared()

    /**
     * Null before onCreateMenu runs and after onDestroyView, which is why every reader checks it.
     */
    private var searchView: SearchView? = null

    abstract val viewModel: VM

    /**
     * Starts disabled and is enabled only when search is opened, so back presses otherwise reach
     * normal navigation; while enabled, a back press asks an expanded search view to collapse.
     */
    internal val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val sv = searchView ?: return
            if (!sv.isIconified) sv.isIconified = true
        }
    }

    /**
     * Drops the search view so the fragment keeps no view from the destroyed hierarchy; the back
     * callback and queryFlow then see null.
     */
    override fun onDestroyView() {
        searchView = null
        super.onDestroyView()
    }

    /**
     * Registered against the view lifecycle in onViewCreated, so the menu and its search view are
     * built again for each new view.
     */
    private val menuProvider = object : MenuProvider {

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.hype_menu_pick_users, menu)
            val searchItem = menu.findItem(R.id.search_contact)
            val newSearchView = searchItem.actionView as SearchView
            searchView = newSearchView
            newSearchView.apply {
                // An unbounded width lets the expanded search fill the toolbar, and
                // IME_FLAG_NO_EXTRACT_UI stops the keyboard taking over the screen with its
                // fullscreen edit box in landscape.
                maxWidth = Int.MAX_VALUE
                imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
                queryHint = getString(R.string.hype_invite_to_chat_search_hint)
                // Opening search enables the back callback and switches the view model from no
                // query to the live text.
                setOnSearchClickListener {
                    backPressedCallback.isEnabled = true
                    viewModel.updateQuery(queryFlow())
                }

                // Returning false lets the search view finish its own close handling after the
                // query is reset to none.
                setOnCloseListener {
                    backPressedCallback.isEnabled = false
                    viewModel.updateQuery(noQuery())
                    false
                }
            }

            // Restores search state when the menu is recreated: a null query in the view model
            // means search was closed, otherwise the view is expanded, refilled with the saved
            // text without submitting, and then given a fresh text flow, which starts from that
            // restored text.
            searchView?.apply {
                if (viewModel.query == null) {
                    viewModel.updateQuery(noQuery())
                } else {
                    isIconified = false
                    setQuery(viewModel.query, false)
                    viewModel.updateQuery(queryFlow())
                }
            }
        }

        override fun onPrepareMenu(menu: Menu) {}

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

        override fun onMenuClosed(menu: Menu) {}
    }

    /** The query while search is closed: none. */
    private fun noQuery(): Flow<String?> = flowOf(null)

    /** The search view's text as it changes, starting with its current text. */
    private fun queryFlow(): Flow<String?> = callbackFlow {
        // searchView is read when the flow is collected, not when it is created; close() comes
        // first because callbackFlow fails if its block returns with the channel still open.
        val view = searchView ?: run { close(); return@callbackFlow }
        // Emitting the current text first means a collector starts from the existing query rather
        // than waiting for the next keystroke.
        trySend(view.query.toString())
        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false keeps the search view's default submit behaviour; the text has
            // already arrived through onQueryTextChange.
            override fun onQueryTextSubmit(query: String?) = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // trySend does not suspend, so it can run inside the UI listener; a value is
                // dropped only if the channel's buffer is full.
                trySend(newText)
                return true
            }
        })
        // Removing the listener when collection ends stops the view pushing text into a closed
        // channel.
        awaitClose { view.setOnQueryTextListener(null) }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindings = HypePickUsersFragmentBinding.bind(view)

        (requireActivity() as MenuHost).addMenuProvider(menuProvider, viewLifecycleOwner)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        val usersAdapter = SelectableUsersAdapter(viewModel::addClicked)
        bindings.allUsers.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = usersAdapter
        }

        // submitList diffs against the shown list using UserDiffCallback and updates only the rows
        // that changed.
        viewModel.allUsers
            .onEach { usersAdapter.submitList(it) }
            .collectIn(viewLifecycleOwner.lifecycleScope)

        val selectedUsersAdapter = SelectedUsersAdapter(viewModel::removeClicked)

        bindings.selectedUsers.adapter = selectedUsersAdapter
        viewModel.selectedUsers
            .onEach { selectedUsersAdapter.submitList(it) }
            .collectIn(viewLifecycleOwner.lifecycleScope)

        // Shows the placeholder only while nothing is selected.
        viewModel.selectedUsersEmpty
            .onEach {
                bindings.selectedUsersEmptyView.isVisible = it
            }
            .collectIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Rows match by user id, so a changed name or details redraws the row in place instead of
     * removing and inserting it.
     */
    class UserDiffCallback : DiffUtil.ItemCallback<SelectableUser>() {
        override fun areItemsTheSame(oldItem: SelectableUser, newItem: SelectableUser) =
            oldItem.user.id == newItem.user.id

        override fun areContentsTheSame(oldItem: SelectableUser, newItem: SelectableUser) =
            oldItem == newItem
    }

    internal class SelectableUserViewHolder(val binding: NewsItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Inner so each bound row can use the fragment's injected imageLoader.
     */
    internal inner class SelectableUsersAdapter(internal val onTap: (SelectableUser) -> Unit) :
        ListAdapter<SelectableUser, SelectableUserViewHolder>(
            UserDiffCallback()
        ) {

        override fun onBindViewHolder(holder: SelectableUserViewHolder, position: Int) {
            val selectableUser = getItem(position)
            val user = selectableUser.user
            holder.binding.icon.loadUserAvatarDefault(imageLoader, user)
            holder.binding.secondaryText.text = user.name

            val details = selectableUser.details
            // With no details the text is set to null, which also clears text left over from a
            // recycled row.
            holder.binding.primaryText.text = details?.translate(holder.binding.root.context)

            // The listener is set again on every bind so a recycled row reports the item it now
            // shows.
            holder.binding.root.setOnClickListener {
                onTap(selectableUser)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableUserViewHolder =
            SelectableUserViewHolder(
                NewsItemBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.hype_user_item, parent, false)
                )
            )
    }

    class SelectedUserViewHolder(val binding: SelectedUserBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Selected users appear as avatars only; a tap passes the User to onTap, which onViewCreated
     * wires to viewModel.removeClicked.
     */
    inner class SelectedUsersAdapter(private val onTap: (User) -> Unit) :
        ListAdapter<User, SelectedUserViewHolder>(
            AvatarDiffCallback()
        ) {

        override fun onBindViewHolder(holder: SelectedUserViewHolder, position: Int) {
            val user = getItem(position)
            holder.binding.icon.loadUserAvatarDefault(imageLoader, user)

            holder.binding.root.setOnClickListener {
                onTap(user)
            }
        }

        /**
         * attachToRoot is false because RecyclerView adds the row to its parent itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedUserViewHolder =
            SelectedUserViewHolder(
                SelectedUserBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.hype_selected_user_item, parent, false)
                )
            )
    }
}
