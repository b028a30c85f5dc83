/*
 * Builds a group avatar by caching each member's avatar as a file and tiling the files onto one
 * 330×330 bitmap, which is saved to a target file. createGroupAvatar sends every URL through
 * downloadAvatar. downloadAvatar reuses a cache file named by the URL's MD5 or downloads into it,
 * and falls back to a shared default image when the URL is empty or the download throws.
 * composeGrid takes the resulting paths, picks a tile size from the count, lays tiles row by row
 * from a fixed start point and writes the image. Downloads run inside the map, so the call returns
 * only after every URL is handled.
 */
package com.syralia.cca.module.people.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import com.syralia.utils.ResourceUtils
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.lib.base.logging.Md5Utils
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.manager.StorageManager
import com.syralia.cca.module.base.network.FileDownloader
import com.syralia.cca.module.base.util.AppFileUtils
import com.syralia.cca.module.base.util.ImageSaver
import com.syralia.cca.module.people.R
import java.io.File

object GroupAvatarHelper {

    /**
     * Edge length in pixels of the cached default avatar; composeGrid uses its own literal 330 for
     * the canvas.
     */
    private val avatarSize = 330f

    /**
     * Returns null only when memberAvatars is null; with a single member it returns that member's
     * cached path, not dstFile.
     */
    fun createGroupAvatar(memberAvatars: Collection<String>?, dstFile: File): String? {
        return memberAvatars?.map { downloadAvatar(it).absolutePath }?.let {
            composeGrid(dstFile, it)
        }
    }

    private fun downloadAvatar(avatarUrl: String?): File {
        return if (avatarUrl.isNullOrEmpty()) {
            createDefaultAvatar()
        } else {
            val avatarFile =
                AppFileUtils.getOrCreateFileAt(StorageManager.CacheDirectory.getDirectory(), Md5Utils.md5(avatarUrl))
            // A file already present at the hashed path is returned without downloading again.
            if (avatarFile.exists()) {
                avatarFile
            } else {
                val downloader = FileDownloader(avatarUrl, avatarFile, null)
                try {
                    downloader.downloadBlocking("image/jpeg")
                    avatarFile
                } catch (e: Exception) {
                    Logger.error("下载群成员头像(" + avatarUrl + ")失败：" + e.message + ", 使用默认头像")
                    createDefaultAvatar()
                }
            }
        }
    }

    /**
     * Renders the default drawable over a flat background, scales it to 330×330 and caches it
     * under a fixed name, so later calls only return the file.
     */
    private fun createDefaultAvatar(): File {
        val defaultFile =
            AppFileUtils.getOrCreateFileAt(StorageManager.CacheDirectory.getDirectory(), "defaultAvatar")
        if (defaultFile.exists()) {
            return defaultFile
        }
        // The non-null assertion throws if the drawable cannot be loaded.
        val defaultAvatar = ResourceUtils.getDrawable(BaseApplication.getAppContext(), R.drawable.default_avatar)!!
        val width = defaultAvatar.intrinsicWidth
        val height = defaultAvatar.intrinsicHeight
        defaultAvatar.setBounds(0, 0, width, height)
        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#DDE6E9"))
        defaultAvatar.draw(canvas)
        val size = avatarSize.toInt()
        ImageSaver.saveBitmap(Bitmap.createScaledBitmap(bitmap, size, size, true), defaultFile)
        return defaultFile
    }

    private fun composeGrid(dstFile: File, batchFiles: List<String>): String {
        val size = batchFiles.size
        val wh = 330
        // A single avatar is returned as is; nothing is drawn or written to dstFile.
        if (batchFiles.size == 1) {
            // do nothing
            return batchFiles[0]
        }

        // canvas
        val result = Bitmap.createBitmap(wh, wh, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.parseColor("#e6e6e6"))
        //画笔用来画边框
        val stroke = Paint()
        stroke.color = Color.parseColor("#e6e6e6")
        stroke.strokeWidth = 6f
        stroke.style = Paint.Style.STROKE

        //# 绘制单张图片的长宽
        val perImgHW: Float

        //# 根据size的大小决定不同的布局，这个布局要仔细考究
        if (size > 4) {
            // Five or more tiles use a 3×3 grid of 110 px cells; two to four use a 2×2 grid of 165
            // px cells.
            perImgHW = 110f
        } else {
            perImgHW = 165f
        }
        //# 记录绘制的坐标
        var curPos = PointF(0f, 0f)
        batchFiles.indices.forEach { index ->
            val option = BitmapFactory.Options()
            option.inPreferredConfig = Bitmap.Config.RGB_565
            // A file that fails to decode is replaced by the default avatar.
            var bitmap: Bitmap = BitmapFactory.decodeFile(batchFiles[index], option)
                ?: BitmapFactory.decodeFile(createDefaultAvatar().absolutePath, option)
            bitmap = Bitmap.createScaledBitmap(bitmap, perImgHW.toInt(), perImgHW.toInt(), true)
            // 第一个图东西不一样，要根据长度计算坐标原点
            if (index == 0) {
                //# 不同长度下的绘制起点， 没找到一个算法，就记录了这种极端的值
                when (size) {
                    // The start point centers the layout. For 3 tiles the first sits alone at
                    // (82.5, 0) and the next two fill the bottom row. For 5 tiles it starts at
                    // (55, 55), so rows of two and three sit centered.
                    2 -> curPos = PointF(0f, perImgHW /2f)
                    3 -> curPos = PointF(perImgHW /2f, 0f)
                    4 -> curPos = PointF(0f, 0f)
                    5 -> curPos = PointF(perImgHW /2f, perImgHW /2f)
                    6 -> curPos = PointF(0f, perImgHW /2f)
                    7 -> curPos = PointF(perImgHW, 0f)
                    8 -> curPos = PointF(perImgHW /2f, 0f)
                    9 -> curPos = PointF(0f, 0f)
                    else -> curPos = PointF(0f, 0f)
                }
            } else {
                //# 前一个水平位置
                val preX = curPos.x
                //# 如果水平位移到了一定长度，则换行
                if (preX + perImgHW * 2 > 330 || (index == 1 &&
                            size == 7)) {
                    // A row wraps when another tile would pass the 330 px edge, e.g. for 5 tiles
                    // the third sees 165 + 220 > 330 and moves to (0, 165). For 7 tiles the second
                    // tile is forced down, giving rows of 1, 3 and 3.
                    curPos.y += perImgHW
                    curPos.x = 0f
                } else {
                    //#如果不用换行，则直接平移即可
                    curPos.x += perImgHW
                }
            }

            //# 绘制列表第Index个图片
            canvas.drawBitmap(
                bitmap,
                curPos.x,
                curPos.y,
                stroke
            )
            // The outline uses the background color, so it shows as a gap between neighbouring
            // avatars.
            canvas.drawRect(
                curPos.x,
                curPos.y,
                curPos.x + perImgHW, curPos.y + perImgHW, stroke
            )
            //# 清除第Index个图片的Bitmap
            bitmap.recycle()
        }
        // An empty list reaches here with no tiles drawn, so dstFile gets a plain background
        // image.
        ImageSaver.saveBitmap(result, dstFile.absoluteFile)
        return dstFile.path
    }

}
