/*
 * Reads the running app's own package details from PackageManager (label, version code and name,
 * manifest meta-data, signing certificate) and launches the system installer for an APK file.
 * Every member resolves the package through AppContextHolder.appContext, so that context must be
 * set before any of them is used. Lookups catch their errors and fall back to null, 0, a
 * placeholder text or an empty string instead of throwing. installApk checks the install
 * permission on O and later and, on N and later, hands the file over as a FileProvider content URI
 * instead of a file URI.
 */
package com.syralia.utils

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object AppInfoUtil {

    private const val APK_MIME_TYPE = "application/vnd.android.package-archive"

    /**
     * Shared lookup for getMetaData: the flag goes straight to getApplicationInfo for the app's
     * own package, and a not-found error yields null.
     */
    private fun getAppInfo(flag: Int): ApplicationInfo? {
        var info: ApplicationInfo? = null
        try {
            info = AppContextHolder.appContext.packageManager.getApplicationInfo(packageName, flag)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return info
    }

    /**
     * Read from the context on each access, not cached.
     */
    private val packageName: String
        get() {
            return AppContextHolder.appContext.packageName
        }

    /**
     * 获取APP名称
     *
     * @return 当前应用的名称
     */
    val appName: String?
        get() {
            // Any exception is caught here, not only not-found, so null means the label could not
            // be read for whatever reason.
            try {
                val packageManager = AppContextHolder.appContext.packageManager
                return packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(AppContextHolder.appContext.packageName, PackageManager.GET_META_DATA)
                ).toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }


    val versionCode: Long
        get() {
            try {
                val packageManager = AppContextHolder.appContext.packageManager
                val packageInfo = packageManager.getPackageInfo(AppContextHolder.appContext.packageName, 0)
                // On P and later longVersionCode holds the full 64-bit code. Older releases only
                // have the int versionCode, which is widened, e.g. 42 becomes 42L.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // Reached only after a failed package lookup, so callers see 0 instead of an
            // exception.
            return 0
        }


    val versionName: String
        get() {
            var versionName = "未知版本"
            val packageManager = AppContextHolder.appContext.packageManager
            if (packageManager != null) {
                try {
                    val pInfo = packageManager.getPackageInfo(AppContextHolder.appContext.packageName, 0)
                    if (pInfo != null) {
                        // versionName may be absent from the manifest, so the placeholder covers
                        // both a missing name and a failed lookup.
                        versionName = pInfo.versionName ?: "未知版本"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return versionName
        }

    fun getMetaData(key: String?): String? {
        val info = getAppInfo(PackageManager.GET_META_DATA)
        if (info == null) return null
        val bundle = info.metaData ?: return null
        // Meta-data values can be any type, and toString turns e.g. an integer value 5 into "5". A
        // key with no entry gives null.
        val value = bundle[key] ?: return null
        return value.toString()
    }


    @SuppressLint("PackageManagerGetSignatures")
    fun getSignature(): String {
        try {
            val packageInfo: PackageInfo
            // GET_SIGNING_CERTIFICATES exists only from P. Older releases need GET_SIGNATURES, and
            // the branch below must read the field that matches the flag used here.
            packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                AppContextHolder.appContext.packageManager.getPackageInfo(
                    AppContextHolder.appContext.packageName, PackageManager.GET_SIGNING_CERTIFICATES
                )
            } else {
                AppContextHolder.appContext.packageManager.getPackageInfo(
                    AppContextHolder.appContext.packageName, PackageManager.GET_SIGNATURES
                )
            }
            // On P and later each missing piece ends in "", so callers get an empty string instead
            // of an exception. The result is the certificate in the hex character form produced by
            // toCharsString.
            val sig: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                //当设备安装有多个签名的时候，取第一个
                val signingInfo = packageInfo.signingInfo ?: return ""
                val signers = signingInfo.apkContentsSigners ?: return ""
                val cert = signers[0] ?: return ""
                cert.toCharsString() ?: return ""
            } else {
                packageInfo.signatures[0].toCharsString()
            }
            return sig
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 是否有安装权限
     */
    fun canInstallPackages(): Boolean {
        // Before O there is no per-app install permission to request, so the answer is always
        // true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppContextHolder.appContext.packageManager.canRequestPackageInstalls()
        } else {
            true
        }
    }

    /**
     * 安装apk
     *
     * @param apkPath apk绝对路径
     */
    fun installApk(apkPath: String?): Boolean {
        // Returns false without starting anything for an empty path, a missing file or a missing
        // permission. True only means the installer intent was sent, not that installation
        // succeeded.
        if (apkPath.isNullOrEmpty()) return false

        val file = File(apkPath)
        if (!file.exists()) return false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!AppContextHolder.appContext.packageManager.canRequestPackageInstalls()) {
                LogUtil.warn("安装失败，缺少权限")
                return false
            }
        }

        val intent = Intent(Intent.ACTION_VIEW)
        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity below is called on the
        // application context, not on an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The manifest must declare a FileProvider with exactly this authority and a path that
            // covers the file, otherwise getUriForFile throws IllegalArgumentException.
            val auth = AppContextHolder.appContext.packageName + ".provider"
            uri = FileProvider.getUriForFile(AppContextHolder.appContext, auth, file)
            // The read grant lets the installer open the content URI, which it could not read
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, APK_MIME_TYPE)
        } else {
            // Before N a plain file URI is accepted by the installer.
            uri = Uri.fromFile(file)
            intent.setDataAndType(uri, APK_MIME_TYPE)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppContextHolder.appContext.startActivity(intent)
        return true
    }

}
