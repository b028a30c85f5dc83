/*
 * Shows this app's log output in a scrolling text view and lets the user narrow it by process,
 * level and a search term. Each control edits the one shared LogcatCommand and then calls
 * startLogcat, which passes the command to LogReader and writes every log string it delivers into
 * the text view on the UI thread. LogReader is stopped in onPause and started again in onResume
 * with whatever the command holds by then. Touching the scroll view turns auto-scroll off until
 * the scroll-to-end button turns it back on.
 */
package com.brirelix.comp.logcat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class LogcatActivity : AppCompatActivity() {

    private lateinit var processSpinner: Spinner

    private lateinit var levelSpinner: Spinner

    private lateinit var searchInput: EditText

    private lateinit var scroller: ScrollView

    private lateinit var logView: TextView

    private var command = LogcatCommand()

    /**
     * Maps process name to pid; its keys become the process spinner entries, and a selected name
     * is looked up here to get the pid.
     */
    private var pidMap = HashMap<String, Int>()

    /**
     * Read by the log callback on every update; cleared on touch-down in the scroller and set
     * again by the scroll-to-end button.
     */
    private var autoScrollEnable = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logcat)
        // Must run before initProcessSpinner, because the adapter copies pidMap's keys once when
        // it is built.
        initPidMap()
        initProcessSpinner()
        initLevelSpinner()
        initInputSearch()
        initScroller()
        initView()
        initButton()
    }

    private fun initPidMap() {
        pidMap = LogcatProcesses.findProcesses(this)
    }

    private fun initProcessSpinner() {
        processSpinner = findViewById(R.id.process)
        processSpinner.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            android.R.id.text1,
            ArrayList(pidMap.keys)
        )
        processSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val process = processSpinner.adapter.getItem(position) as String
                // A name not in the map gives null, and LogcatCommand then leaves out the --pid
                // option.
                val pid = pidMap[process]
                command.pid = pid
                startLogcat()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun initLevelSpinner() {
        levelSpinner = findViewById(R.id.level)
        levelSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Positions map to logcat filter specs for all tags at a minimum priority; for
                // example, position 3 gives "*:W", which keeps warnings and anything more severe.
                // Any other position leaves the level unchanged.
                when (position) {
                    0 -> command.level = "*:V"
                    1 -> command.level = "*:D"
                    2 -> command.level = "*:I"
                    3 -> command.level = "*:W"
                    4 -> command.level = "*:E"
                }
                startLogcat()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun initInputSearch() {
        searchInput = findViewById(R.id.search)
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after every edit, so each keystroke restarts logcat with the new term.
            override fun afterTextChanged(s: Editable?) {
                // Trimmed so that surrounding spaces alone count as empty, and LogcatCommand then
                // leaves out the -e option.
                val tag = s.toString().trim()
                command.tag = tag
                startLogcat()
            }

        })
    }

    private fun initScroller() {
        scroller = findViewById(R.id.scroller)
        scroller.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Only touch-down matters, so any user drag stops auto-scroll; returning false
                // lets the ScrollView still handle the gesture itself.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    autoScrollEnable = false
                }
                return false
            }
        })
    }

    private fun initView() {
        logView = findViewById(R.id.content)
    }

    private fun initButton() {
        findViewById<ImageView>(R.id.clear).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                logView.text = ""
                // LogReader is cleared too, not just the view, so its output is not shown again.
                LogReader.clear()
            }
        })
        findViewById<ImageView>(R.id.scroll_to_end).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                scroller.fullScroll(View.FOCUS_DOWN)
                autoScrollEnable = true
            }
        })
    }


    override fun onPause() {
        super.onPause()
        LogReader.stop()
    }

    override fun onResume() {
        super.onResume()
        startLogcat()
    }

    private fun startLogcat() {
        LogReader.start(command, object : LogReader.LogListener {
            override fun onLog(log: String) {
                // The view can only be changed on the UI thread, so each update is posted there.
                runOnUiThread(object : Runnable {
                    override fun run() {
                        // Replaces the whole text on each callback instead of appending to it.
                        logView.text = log
                        if (autoScrollEnable) {
                            scroller.fullScroll(View.FOCUS_DOWN)
                        }
                    }
                })
            }
        })
    }


}
