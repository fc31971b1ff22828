/*
 * Forwards several framework callbacks to one target object and picks the behaviour from the
 * integer type given at construction. For activity results, type 4 treats the target as an
 * ImagePicker and the result as a permission grant. Type 5 treats it as an EditMemeUi that
 * receives an editor result, and any other type treats it as a ShareFragment that receives a
 * permission grant. The layout inflater request instead assumes a BaseInjectedFragment target. A
 * target or result of the wrong class makes the casts throw ClassCastException.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import com.opera.app.sports.browser.webview.ReaderModeInterface
import com.opera.hype.image.editor.ChangeHistory as ImageModel
import com.opera.hype.qr.reading.QrScanEntryPoint

class DispatchingCallback(val target: Any, val type: Int) : ReaderModeInterface.ReaderModeHost, IdentifiedRequest.Listener, BottomSheetInflater.LayoutInflaterProvider, ActivityResultCallback<Any?> {

    override fun getLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return (target as BaseInjectedFragment).onGetLayoutInflater(savedInstanceState)
    }

    override fun onActivityResult(result: Any?) {
        when (type) {
            4 -> {
                val that = target as ImagePicker
                val isGranted = result as Boolean
                if (isGranted) {
                    val activity = that.fragment.requireActivity()
                    val intent = Intent("android.media.action.IMAGE_CAPTURE")
                    try {
                        // The capture output location comes from the picker model's current
                        // take-result state. Starting the camera can fail with an invalid argument
                        // or with no matching activity, and both failures show the same long
                        // toast.
                        intent.putExtra("output", that.model.takeResult.state.value)
                        that.takeImageLauncher.launch(intent)
                    } catch (e: IllegalArgumentException) {
                        Toast.makeText(activity, R.string.hype_photo_intent_error, Toast.LENGTH_LONG).show()
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(activity, R.string.hype_photo_intent_error, Toast.LENGTH_LONG).show()
                    }
                } else {
                    Toast.makeText(that.fragment.requireContext(), R.string.hype_required_permissions_not_granted, Toast.LENGTH_SHORT).show()
                }
            }

            5 -> {
                val that = target as EditMemeUi
                val activityResult = result as ActivityResult
                // Nothing happens unless the editor returned OK with both an output Uri and an
                // edit-history model, so any missing piece drops the result silently.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    if (data != null) {
                        val uri = data.getParcelableExtraCompat("image-editor-output", Uri::class.java)
                        if (uri != null) {
                            val imageModel = data.getParcelableExtraCompat("image-editor-output-model", ImageModel::class.java)
                            if (imageModel != null) {
                                that.viewModel.onImageEdited(uri, imageModel)
                            }
                        }
                    }
                }
            }

            else -> {
                val that = target as ShareFragment
                val isGranted = result as Boolean
                if (isGranted) {
                    // On a grant, the scanner is opened first and then the QR scanner destination
                    // is navigated to with the MyHype entry point.
                    that.openScanner(explorable = false, fixedOrientation = false)
                    NavigationUtils.navigate(that.findNavController(), ShareFragmentDirections.actionHypeToQrScanner(QrScanEntryPoint.MyHype))
                } else {
                    Toast.makeText(that.context, R.string.hype_required_permissions_not_granted, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
