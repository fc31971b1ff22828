package com.opera.hype.chat

import unnamed.BaseViewHolder
import unnamed.ChatBannerBinding

/**
 * The binding is public so the bound banner views can be reached.
 */
class BannerViewHolder(val binding: ChatBannerBinding) : BaseViewHolder(binding.root)
