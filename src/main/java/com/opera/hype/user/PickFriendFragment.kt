/*
 * Lists contacts from the view model and lets the user pick one, then returns the pick to whoever
 * opened this screen. Dependencies are injected in onAttach. In onViewCreated the country codes
 * are loaded, the adapter is attached and the contacts flow is collected, each emission replacing
 * the list. A tap goes back and posts the user's id, name and avatar as a fragment result keyed by
 * the slot argument.
 */
package com.opera.hype.user

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.image.loadUserAvatarDefault
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AccountAwareFragment
import unnamed.CLEAN_BACKSTACK
import unnamed.CountryCodesInfo
import unnamed.HypePickFriendFragmentBinding
import unnamed.HypePickFriendItemBinding
import unnamed.ImageUrlBuilder
import unnamed.Intents
import unnamed.PhoneNumberFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil
import unnamed.PickFriendFragmentArgs
import unnamed.PickFriendToChatsAction
import unnamed.UserStateViewModel
import unnamed.UserWithContact
import unnamed.UserWithContactDiffCallback
import unnamed.hasFlag
import unnamed.getCountryCodesInfo
import unnamed.AppComponentHolder

class PickFriendFragment : AccountAwareFragment(R.layout.hype_pick_friend_fragment) {

    @Inject
    lateinit var imageLoader: ImageUrlBuilder

    internal val viewModel by viewModels<UserStateViewModel>()
    internal val args by navArgs<PickFriendFragmentArgs>()

    /**
     * Set in onViewCreated before the adapter exists, so formatPhoneNumber can read it during any
     * bind.
     */
    lateinit var countryCodesInfo: CountryCodesInfo

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so imageLoader is ready before any row binds an
        // avatar.
        AppComponentHolder.component().injectPickFriendFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = HypePickFriendFragmentBinding.bind(view)
        countryCodesInfo = getCountryCodesInfo(requireContext())
        val adapter = ContactsAdapter()
        binding.recyclerView.adapter = adapter
        with (binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
        }
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        // Each list is diffed against the previous one with UserWithContactDiffCallback.
        viewModel.contactsWithOpera.onEach {
            adapter.submitList(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    inner class ContactsAdapter : ListAdapter<UserWithContact, ContactViewHolder>(UserWithContactDiffCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
            val binding = HypePickFriendItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ContactViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
            val contact = getItem(position)
            val avatar = contact.user
            with (holder.binding) {
                name.text = contact.getDisplayName(false)
                // A contact with no phone, or a null from the formatter, gives an empty string,
                // which hides the number row below.
                val phoneNumber = formatPhoneNumber(contact.contact?.phone) ?: ""
                // Visibility is set in both branches because holders are recycled, so a row could
                // otherwise keep a number from an earlier contact.
                if (phoneNumber.isEmpty()) {
                    number.visibility = View.GONE
                } else {
                    number.visibility = View.VISIBLE
                    number.text = phoneNumber
                }
                icon.loadUserAvatarDefault(imageLoader, avatar)
            }
            holder.itemView.setOnClickListener {
                // Deferred until the fragment is resumed, so navigation does not run while the
                // fragment is paused.
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    // When the slot carries CLEAN_BACKSTACK, the chats destination is navigated to
                    // first, and navigateUp then runs from there.
                    if (args.slot.hasFlag(CLEAN_BACKSTACK)) {
                        findNavController().navigate(PickFriendToChatsAction(args.slot))
                    }
                    findNavController().navigateUp()
                    // The result key is the slot's string form, so only a listener registered
                    // under that same slot receives the picked user.
                    setFragmentResult(args.slot.toString(), bundleOf(
                            Intents.EXTRA_USER_ID to contact.user.id,
                            Intents.EXTRA_USER_NAME to contact.user.name,
                            Intents.EXTRA_USER_AVATAR to contact.user.avatar
                    ))
                }
            }
        }
    }

    /**
     * A null number stays null. Otherwise it is formatted in international style, using the
     * default region from countryCodesInfo with a null argument.
     */
    private fun formatPhoneNumber(number: String?): String? {
        return number?.let {
            PhoneNumberFormatter.formatNumber(it,
                    PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL,
                    countryCodesInfo.defaultRegionCode(null))
        }
    }

    /**
     * Keeps the item binding so onBindViewHolder can reach the row's views directly.
     */
    inner class ContactViewHolder(
            val binding: HypePickFriendItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
