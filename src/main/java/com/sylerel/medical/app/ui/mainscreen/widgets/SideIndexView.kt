/*
 * Draws a vertical strip of index labels and turns touches on it into label selections.
 * dispatchTouchEvent maps the finger's y position to a slot, stores it in selected and calls
 * performItemClicked, which passes the label to the listener and shows a centered popup with it.
 * onDraw then highlights the selected slot. Lifting the finger clears the selection and schedules
 * dismissRunnable. Each new showPopup cancels that pending dismissal, so the popup stays up while
 * the finger moves between slots.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.sylerel.medical.app.R
import com.sylerel.medical.app.utils.LayoutUtils

class SideIndexView : View {

    /**
     * Built without a Looper argument, so it posts to the looper of the thread that creates the
     * view, and the popup dismissal runs on that thread.
     */
    private val handler = Handler()
    private var indexList: Array<String>? = null
    private val paint = Paint()
    /**
     * Slot under the finger, or -1 when no touch is in progress; onDraw paints this slot with
     * paintColorPressed.
     */
    private var selected = -1
    /**
     * Shared by dismissPopup, which posts it, and showPopup, which removes it.
     */
    private var dismissRunnable = Runnable { popupWindow?.dismiss() }
    private var onItemClickListener: ((String) -> Unit)? = null
    private var paintColorNormal = 0
    private var paintColorPressed = 0
    private var showBkg = false
    private var popupText: TextView? = null
    private var popupWindow: PopupWindow? = null

    constructor(context: Context?) : super(context)
    /**
     * Attributes 0 and 1 of the styleable give the normal and pressed label colors; the hex
     * strings apply only when an attribute is unset.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typed = context.obtainStyledAttributes(attrs, R.styleable.SideIndexView)
        paintColorNormal =
            typed.getColor(0, Color.parseColor("#322F2F"))
        paintColorPressed =
            typed.getColor(1, Color.parseColor("#4169E1"))
        typed.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val typed = context.obtainStyledAttributes(attrs, R.styleable.SideIndexView)
        paintColorNormal =
            typed.getColor(0, Color.parseColor("#A9A9A9"))
        paintColorPressed =
            typed.getColor(1, Color.parseColor("#4169E1"))
        typed.recycle()
    }

    /**
     * Waits 800 ms after release before closing, so the chosen letter stays visible briefly.
     */
    private fun dismissPopup() {
        handler.postDelayed(dismissRunnable, 800)
    }

    /**
     * Does nothing without a listener, so the popup also appears only when one is set; the caller
     * must already have checked item against the list bounds.
     */
    private fun performItemClicked(item: Int) {
        if (onItemClickListener != null) {
            this.indexList?.let {
                onItemClickListener?.invoke(it[item])
                showPopup(it[item])
            }
        }
    }

    private fun showPopup(letter: String) {
        // SEARCH_LETTER still reaches the listener but is never shown in the popup.
        if (letter == SEARCH_LETTER) {
            return
        }
        handler.removeCallbacks(dismissRunnable)
        // The popup and its TextView are created once and reused; later calls only change the
        // text.
        if (popupWindow == null) {
            popupText = TextView(context).apply {
                setBackgroundResource(R.drawable.side_select_bk)
                // The background drawable must be a GradientDrawable, or this cast throws.
                background.also { bk -> (bk as GradientDrawable).setColor(Color.GRAY) }
                setTextColor(Color.WHITE)

                textSize = 50f
                gravity = Gravity.CENTER
            }
            popupWindow = PopupWindow(
                popupText,
                LayoutUtils.dpToPx(context, 100),
                LayoutUtils.dpToPx(context, 130)
            )
        }
        val window = popupWindow!!
        popupText!!.text = letter
        // A popup that is already showing is refreshed in place rather than shown a second time.
        if (window.isShowing) {
            window.update()
        } else {
            window.showAtLocation(rootView, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * Handles every touch here and returns true without calling super, so the view consumes the
     * whole gesture.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val y = event.y

        val pos = selected
        val height = height
        this.indexList?.let { index ->
            if (index.isNotEmpty()) {
                // Slot height uses integer division, and y is then divided by it. With a height of
                // 540 and 27 labels, slots are 20 px tall, so y = 105 gives 5.25, which truncates
                // to slot 5.
                val i = (y / (height / index.size)).toInt()
                when (action) {
                    // 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE.
                    0 -> {
                        showBkg = true

                        // Comparing with pos stops repeated callbacks while the finger stays in
                        // one slot; the range check drops touches above or below the labels.
                        if (pos != i && i >= 0 && i < index.size) {

                            performItemClicked(i)
                            selected = i
                            invalidate()
                        }
                    }

                    1 -> {
                        showBkg = false

                        // Resetting to -1 lets the next press on the same slot report it again.
                        selected = -1
                        dismissPopup()
                        invalidate()
                    }

                    2 -> {
                        if (pos != i && i >= 0 && i < index.size) {
                            performItemClicked(i)
                            selected = i
                            invalidate()
                        }
                    }
                }
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showBkg) {
            canvas.drawColor(Color.parseColor("#00000000"))
        }
        this.indexList?.let { index ->
            if (index.isNotEmpty()) {
                val height = this.height
                val width = this.width
                val singleHeight = height / index.size
                val coef = 0.7
                val coefDivider = 0.8

                // Text size is 70% of a slot, capped at 80% of the width. A 20 px slot and a 40 px
                // width give min(14, 32) = 14.
                val height2Text = (singleHeight * coef).let { textHeight ->
                    if (textHeight > width * coefDivider) {
                        (width * coefDivider).toInt()
                    } else {
                        textHeight.toInt()
                    }
                }
                paint.reset()
                index.indices.forEach { i ->
                    paint.textSize = height2Text.toFloat()
                    val xPos = width / 2f - paint.measureText(index[i]) / 2f
                    // The baseline sits at the bottom of slot i, so the text of slot 0 rests on y
                    // = singleHeight.
                    val yPos = (singleHeight * i + singleHeight).toFloat()
                    paint.color = if (i == selected) paintColorPressed else paintColorNormal
                    paint.isFakeBoldText = true
                    paint.isAntiAlias = true
                    canvas.drawText(this.indexList!![i], xPos, yPos, paint)
                    paint.reset()
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    /**
     * Stores a copy, so later changes to the caller's array do not affect the view.
     */
    fun setIndexList(list: Array<String>) {
        this.indexList = list.clone()
    }

    fun setOnItemClickListener(listener: ((String) -> Unit)?) {
        onItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(s: String?)
    }

    companion object {
        const val SEARCH_LETTER = "#"
    }
}
