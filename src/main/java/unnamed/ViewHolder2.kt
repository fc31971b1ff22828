/*
 * Holder that only keeps a View to satisfy ViewHolderContract.
 */
package unnamed

import android.view.View

class ViewHolder2(val view: View) : ViewHolderContract
