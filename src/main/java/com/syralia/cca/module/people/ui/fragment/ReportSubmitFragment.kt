/*
 * Builds the report form: a three-column picture grid with a counter, a reason field capped at 200
 * characters with its own counter, and a submit button. The grid adapter holds picture paths
 * followed by an "add" placeholder entry. Tapping the placeholder opens the album with request
 * code 1121, and addPictures inserts picked paths ahead of it. Deleting and submitting both cast
 * the host to ReportActivity, so this fragment works only inside that activity.
 */
package com.syralia.cca.module.people.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.util.FullScreenKeyboardFix
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.ReportPictureListAdapter
import com.syralia.cca.module.people.ui.activity.ReportActivity
import com.syralia.cca.module.people.viewmodel.ReportViewModel
import okhttp3.internal.Util

class ReportSubmitFragment : Fragment() {

    /**
     * Scoped to the activity, so the same ReportViewModel instance is shared with the activity and
     * its other fragments.
     */
    private val viewModel: ReportViewModel by activityViewModels()

    private lateinit var adapter: ReportPictureListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.people_fragment_report, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        FullScreenKeyboardFix.assist(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.pictureListRv).layoutManager = GridLayoutManager(context, 3)
        adapter = ReportPictureListAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.pictureListRv).adapter = adapter
        requireView().findViewById<TextView>(R.id.pictureCountTv).text = getString(R.string.picture_count, 0)
        // "add" is the placeholder item that opens the album picker
        adapter.addData("add")
        adapter.setListener(object : ReportPictureListAdapter.OnPictureActionListener {
            override fun onAddClick() {
                val params = Bundle()
                // Asks for the free slots out of nine, where itemCount includes the placeholder:
                // with 3 pictures, itemCount is 4, so 9 - 4 + 1 = 6.
                params.putInt("count", 9 - adapter.itemCount + 1)
                params.putBoolean("noOriginal", true)
                params.putBoolean("onlyPicture", true)
                RouteNavigator.openAlbumWithOptions(activity, 1121, params)
            }


            override fun onDeleteClick(position: Int) {
                adapter.remove(position)
                // The counter shows only real pictures and leaves out the placeholder.
                val count = adapter.data.filter { it != "add" }.size
                requireView().findViewById<TextView>(R.id.pictureCountTv).text = getString(R.string.picture_count, count)
                (activity as ReportActivity).removeMedia(position)
                // Puts the placeholder back when it is not the last item, which happens once
                // addPictures has dropped it at nine pictures. It is also added back when the list
                // is empty.
                if (adapter.itemCount > 0) {
                    if ("add" != adapter.data[adapter.itemCount - 1]) {
                        adapter.addData("add")
                    }
                } else {
                    adapter.addData("add")
                }
            }
        })
        requireView().findViewById<Button>(R.id.reportBt).setOnClickListener {
            // More than one item normally means at least one picture besides the placeholder. The
            // list is handed over as it is, so it can include the "add" entry.
            if (adapter.itemCount > 1) {
                (activity as ReportActivity).submitReport(requireView().findViewById<EditText>(R.id.reasonEt).text.toString(), adapter.data)
            } else {
                ToastUtils.show(R.string.least_one_picture)
            }
        }
        requireView().findViewById<EditText>(R.id.reasonEt).let {
            it.filters = arrayOf(InputFilter.LengthFilter(200))
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Shows the typed length against the 200 limit set by the LengthFilter above,
                    // e.g. "37/200". A null Editable counts as 0.
                    requireView().findViewById<TextView>(R.id.inputCountTv).text = Util.format("%d/200", s?.length ?: 0)
                }
            })
        }
    }


    /**
     * Inserting at index 0 keeps the placeholder last.
     */
    fun addPictures(data: MutableList<String>) {
        adapter.addData(0, data)
        // Keeps at most nine items by dropping the last one. For example, 8 pictures plus "add"
        // plus 1 new picture makes 10 items, and removing the trailing "add" leaves 9 pictures.
        if (adapter.itemCount > 9) {
            adapter.remove(adapter.itemCount - 1)
        }
        val count = adapter.data.filter { it != "add" }.size
        requireView().findViewById<TextView>(R.id.pictureCountTv).text = getString(R.string.picture_count, count)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
