/*
 * Hosts a debug settings screen whose preferences store overrides through PreferenceUtil and
 * toggle logging. The activity only inflates its layout and places SettingsFragment in it. The
 * fragment loads its preference tree from XML and then attaches listeners by key. Text entries
 * save the new text under a fixed storage key, and the log switch updates Logger and posts an
 * event. Picking an environment saves it and then runs exitApp, which on a worker thread logs out,
 * closes the database, clears the stored API host, broadcasts an exit action and ends the process.
 */
package com.syralia.cca.module.test.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.syralia.cca.comp.database.DatabaseHelper
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.lib.base.logging.PreferenceUtil
import com.syralia.cca.module.base.EnvironmentConfig
import com.syralia.cca.module.base.manager.StorageManager
import com.syralia.cca.module.base.network.RequestException
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.test.R
import com.brirelix.comp.logcat.LogcatActivity
import kotlin.system.exitProcess

class DebugActivity : AppCompatActivity() {

    companion object DebugLauncher {
        @JvmStatic
        fun start(context: Context) {
            // Uses a plain explicit intent with no extras, so the screen always opens in the same
            // state.
            val intent = Intent(context, DebugActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)
        // The fragment goes into the R.id.settings container of the layout, so setContentView must
        // run first.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()
        val actionBar = supportActionBar
        // The safe call covers a theme that has no action bar.
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    class SettingsFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)
            // Listeners can only be attached after the XML is inflated, because findPreference
            // searches that tree by key.
            bindPreferences()
        }

        private fun bindPreferences() {
            bindAppStatus()
            bindFakeChatTarget()
            bindLogPreferences()
            bindDummyAppVersion()
        }

        private fun bindFakeChatTarget() {
            val preference =  findPreference<EditTextPreference>("fake_chat_target")
            preference?.apply {
                // Returning true lets the preference also keep the edited text; the cast relies on
                // EditTextPreference always delivering a String.
                setOnPreferenceChangeListener { _, newValue ->
                    PreferenceUtil.putString(this@SettingsFragment.context, "FAKE_CHAT_TARGET", newValue as String)
                    true
                }
            }
        }

        private fun bindDummyAppVersion() {
            val preference =  findPreference<EditTextPreference>("dummy_app_version")
            preference?.apply {
                setOnPreferenceChangeListener { _, newValue ->
                    PreferenceUtil.putString(this@SettingsFragment.context, "DUMMY_APP_VERSION", newValue as String)
                    true
                }
            }
        }

        private fun bindAppStatus() {
            val appStatusPreference = findPreference<ListPreference>("app_status")
            appStatusPreference?.apply {
                title = "切换环境，现在是${EnvironmentConfig.getEnvironmentName(EnvironmentConfig.appStatus)}"
                // A ListPreference holds string values, so the stored int status is converted to
                // its string form to select the matching entry.
                value = EnvironmentConfig.appStatus.toString()
                setOnPreferenceChangeListener { _, newValue ->
                    val status = Integer.valueOf(newValue as String)
                    title = "切换环境，现在是${EnvironmentConfig.getEnvironmentName(status)}"
                    // The status is saved before exitApp runs, so it is already in storage when
                    // the process ends.
                    PreferenceUtil.putInt(activity, "APP_STATUS", status)
                    exitApp()
                    true
                }
            }

            val dynamicHostPreference =  findPreference<EditTextPreference>("dynamic_host")
            dynamicHostPreference?.apply {
                setOnPreferenceChangeListener { _, newValue ->
                    PreferenceUtil.putString(this@SettingsFragment.context, "DYNAMIC_HOST", newValue as String)
                    true
                }
            }
        }

        private fun bindLogPreferences() {
            val logPreference: SwitchPreference? = findPreference<SwitchPreference>("log_debuggable")

            logPreference?.apply {
                // One shared listener object is used, and it keeps no reference to the fragment.
                setOnPreferenceChangeListener(DebugLogSwitchListener)
            }

            val preference: Preference? = findPreference("logcat_page")
            preference?.setOnPreferenceClickListener {
                startActivity(Intent(context, LogcatActivity::class.java))
                true
            }
        }

        private object DebugLogSwitchListener: Preference.OnPreferenceChangeListener {

            override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
                val value = newValue as Boolean
                // Passes the new switch state together with the absolute path of the log directory
                // from StorageManager.
                Logger.setDebuggable(value, StorageManager.CacheDirectory.getLogDir().absolutePath)
                // Posts the new state through EventCenter under event id 85.
                EventCenter.post(85, value)

                return true
            }

        }

        override fun onDestroyView() {
            super.onDestroyView()

        }

        // Logs out, closes the database and clears the stored host, then shuts the process down
        private fun exitApp() {
            ToastUtils.show("操作成功,稍后将自动退出程序")
            // The application context is taken on the main thread, so the worker thread still has
            // a context after the activity finishes.
            val appContext = requireContext().applicationContext
            // The work runs off the main thread, so the sleeps below do not block the UI.
            Thread(Runnable {
                try {
                    RequestException.exitAccount()
                    DatabaseHelper.getInstance().closeDatabase()

                    PreferenceUtil.remove(appContext, "API_HOST")

                    // Together with the later 500 ms pause, this delays the process exit by about
                    // 1.5 s after the toast is shown.
                    Thread.sleep(1000)
                    // LocalBroadcastManager delivers action_exit only to receivers registered in
                    // this process.
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent("action_exit"))
                    activity?.finish()

                    Thread.sleep(500)
                    // Ends the process with status 0, so nothing after this call runs.
                    exitProcess(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }).start()
        }
    }
}
