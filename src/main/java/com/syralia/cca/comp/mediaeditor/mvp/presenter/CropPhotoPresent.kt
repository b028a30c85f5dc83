/*
 * Saves a cropped bitmap as a JPEG and returns the file's absolute path. The caller's flag picks
 * where the file goes: the DCIM location from FileUtils2, or the app cache directory.
 */
package com.syralia.cca.comp.mediaeditor.mvp.presenter

import android.graphics.Bitmap
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.comp.base.util.FileUtils2
import com.syralia.cca.module.base.util.ImageSaver
import java.io.File

class CropPhotoPresent(view: ListContract.Presenter<CropPhotoPresent>) :
    ListContract.BasePresenter2<ListContract.Model<Any>, ListContract.Presenter<CropPhotoPresent>>(ListContract.Model(), view) {
    public fun saveBitmap(bitmap: Bitmap, isSaveDCIM: Boolean): String {
        // The current time in milliseconds keeps each saved crop's name distinct from earlier
        // saves.
        val photoName: String = "img_crop_" + System.currentTimeMillis() + ".jpg"
        val file = if (isSaveDCIM) FileUtils2.getDcimFile(photoName) else File(
            BaseApplication.getContext().getCacheDir().getAbsolutePath() + java.io.File.separator + photoName
        )
        ImageSaver.save(bitmap, file, isSaveDCIM, 90)
        return file.getAbsolutePath()
    }
}
