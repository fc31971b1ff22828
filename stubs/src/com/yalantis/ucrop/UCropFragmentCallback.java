// Stand-in for uCrop's com.yalantis.ucrop.UCropFragmentCallback (the uCrop AAR is not served for this build):
// what the host of a UCropFragment is told while and after it crops.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
