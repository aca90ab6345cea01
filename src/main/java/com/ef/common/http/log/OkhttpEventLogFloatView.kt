/*
 * Builds a floating overlay that lists logged network traces and keeps that list in step with the
 * log helper. On construction it inflates the layout, wires the buttons and registers a change
 * listener that reloads the adapter on the main thread. Tapping a row's text opens a detail
 * dialog, with at most one dialog tracked at a time. The close icon removes the listener, clears
 * the log and hands closing to the window owner's listener. Hide and expand only toggle
 * visibility, so the list keeps updating while collapsed.
 */
package com.ef.common.http.log

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ef.common.floatwindow.ClostFloatListener
import com.ef.common.floatwindow.IFloatView
import com.ef.mobilecomps.R
import com.landalin.cscecstudy.http.log.OkHttpEventStatHelper
import com.pf.devops.nettrace.bean.NetworkTraceBean

class OkhttpEventLogFloatView(val context: Context) : IFloatView {
    override val view: View
    private var dialogFragment: DialogFragment? = null
    private val buttonClear: Button
    private val buttonHide: Button
    private val buttonExpand: Button
    private val ivClose: ImageView
    private val recyclerview: RecyclerView
    private val flControl: FrameLayout
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in initAdapter, which runs at the end of init, so it is set before any click can
     * read it.
     */
    private lateinit var onchangeListener: OkHttpEventStatHelper.OnChangeListener

    override var xoffset: Int = 0
    override var yoffset: Int = 0

    override val moveType: Int = 3

    init {
        val inflater = LayoutInflater.from(context)

        view = inflater.inflate(R.layout.third_common_float_http_log, null, false)

        buttonClear = view.findViewById(R.id.button_clear)
        buttonHide = view.findViewById(R.id.button_hide)
        buttonExpand = view.findViewById(R.id.bt_expand)
        flControl = view.findViewById(R.id.fl_control)
        ivClose = view.findViewById(R.id.iv_close)
        recyclerview = view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
        }

        buttonClear.setOnClickListener {
            OkHttpEventStatHelper.clear()
        }

        ivClose.setOnClickListener {
            // Removes the listener registered in initAdapter before clearing the log; if no close
            // listener was set, the overlay stays on screen.
            OkHttpEventStatHelper.removeOnChangeListener(onchangeListener);
            OkHttpEventStatHelper.clear()
            closeFloatListener?.closeFloat()
        }

        // Collapses the list and the control bar and leaves only the expand button, which reverses
        // these three changes.
        buttonHide.setOnClickListener {
            recyclerview.visibility = View.GONE
            flControl.visibility = View.GONE
            buttonExpand.visibility = View.VISIBLE
        }

        buttonExpand.setOnClickListener {
            recyclerview.visibility = View.VISIBLE
            flControl.visibility = View.VISIBLE
            buttonExpand.visibility = View.GONE
        }

        initAdapter()
    }

    private var closeFloatListener: ClostFloatListener? = null

    override fun setCloseFloatListener(closeFloatListener: ClostFloatListener?) {
        this.closeFloatListener = closeFloatListener
    }

    /**
     * Builds the row adapter, loads the current logs, registers the refresh listener and hooks up
     * row text taps.
     */
    private fun initAdapter() {
        val itemRes = R.layout.third_common_float_http_log_item

        val adapter = object : BaseQuickAdapter<NetworkTraceBean, BaseViewHolder>(itemRes) {
            init {
                // Only the text view is registered, so it is the only view that fires the child
                // click listener below.
                addChildClickViewIds(R.id.tv_logs)
            }

            override fun convert(holder: BaseViewHolder, item: NetworkTraceBean) {
                holder.setText(R.id.tv_logs, item.toString())
            }
        }
        recyclerview.adapter = adapter
        // The first load passes the helper's list itself; every later refresh passes a new copy
        // made by toMutableList.
        adapter.setNewInstance(OkHttpEventStatHelper.logs)


        onchangeListener = object : OkHttpEventStatHelper.OnChangeListener {
            override fun onChange() {
                // Posts to the main looper so the adapter and RecyclerView are changed on the main
                // thread, whatever thread calls onChange.
                handler.post {
                    adapter.setNewInstance(OkHttpEventStatHelper.logs.toMutableList())
                    // Scrolls back to the first row after each refresh.
                    recyclerview.scrollToPosition(0)
                }
            }
        }

        OkHttpEventStatHelper.addOnChangeListener(onchangeListener)

        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                baseAdapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if (view.id == R.id.tv_logs) {
                    val item = baseAdapter.getItem(position) as NetworkTraceBean
                    showDialogFragment(item)
                }
            }
        })
    }

    /**
     * Dismisses the previous detail dialog if it is still added, then keeps the new one, so only
     * one detail dialog is tracked.
     */
    private fun showDialogFragment(networkTraceBean: NetworkTraceBean) {
        dialogFragment?.run {
            if (isAdded) {
                dismiss()
            }
        }
        dialogFragment = OkHttpLogDetailDialogFragment.showLogDetailDialog(networkTraceBean)
    }
}
