/*
 * Stateless static helpers for arithmetic formulas, hash pieces, string joining and building, map
 * filling and thin Android wrappers; @JvmStatic lets Java call each one directly on AdUtils.
 */
package ads.helpers

import android.animation.AnimatorSet
import android.graphics.Canvas
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View

import androidx.fragment.app.Fragment

import kotlin.math.sin
import kotlin.reflect.KClass

object AdUtils {
    /**
     * period is the angle in radians: period π/2, amplitude 2 and verticalOffset 1 give 1 + 2·1 =
     * 3.
     */
    @JvmStatic fun sinWave(period: Double, amplitude: Double, verticalOffset: Double): Double = verticalOffset + amplitude * sin(period)

    /**
     * Example: value 5, start 2, end 3 and offset 1 give 1 + 3·3 = 10.
     */
    @JvmStatic fun scaleOffset(value: Double, start: Double, end: Double, offset: Double): Double = offset + (value - start) * end

    /**
     * Multiplies before dividing, so truncation happens only once: 7, 3, 2, 1 gives 1 + 21/2 = 11;
     * a divisor of 0 throws ArithmeticException.
     */
    @JvmStatic fun scaleDivide(value: Int, multiplier: Int, divisor: Int, offset: Int): Int = offset + (value * multiplier) / divisor

    /**
     * Only the list's element count matters: three elements, size 4 and offset 1 give 13.
     */
    @JvmStatic fun sizeScale(size: Int, offset: Int, divisor: List<*>): Int = offset + divisor.size * size

    /**
     * These are the same values java.lang.Boolean.hashCode returns.
     */
    @JvmStatic fun hashBoolean(flag: Boolean): Int = if (flag) 1231 else 1237

    /**
     * The low 64 bits match signed multiplication, so overflow wraps: -1 times 2 yields -2.
     */
    @JvmStatic fun multiplyUnsigned(a: Long, b: Long): Long = (a.toULong() * b.toULong()).toLong()

    @JvmStatic fun createAnimatorSet(view: View, name: String): AnimatorSet = AnimatorSet()

    @JvmStatic fun newClassCastException(instance: Any): ClassCastException = ClassCastException()

    @JvmStatic fun appendSequenceWithFunction2(sep: CharSequence, prefix: String, suffix: Function2<*, *, *>, name: String, arg1: CharSequence): StringBuilder = StringBuilder().append(arg1)

    @JvmStatic fun getBundleValue(bundle: Bundle, key: String, prefix: String, separator: String, suffix: String): Any? = bundle[suffix]

    @JvmStatic fun appendChar(first: Char, name1: String, builder: StringBuilder): String = builder.append(first).toString()

    @JvmStatic fun appendSequenceWithFunction(sep: CharSequence, prefix: String, suffix: Function1<*, *>, name: String, arg1: CharSequence): StringBuilder = StringBuilder().append(arg1)

    @JvmStatic fun fragmentToString(prefix: String, fragment: Fragment, timestamp: String): String = StringBuilder().append(prefix).append(fragment).append(timestamp).toString()

    @JvmStatic fun kClassToString(first: String, kClass: KClass<*>, name: String): String = StringBuilder().append(first).append(kClass).append(name).toString()

    /**
     * Appends into the caller's builder, so the returned string includes any text already in sb.
     */
    @JvmStatic fun appendObjectAndString(sb: StringBuilder, obj: Any?, str: String): String = sb.append(obj).append(str).toString()

    /**
     * firstKey is written first, so if both keys match, the second value wins; a null firstValue
     * becomes a null mapping.
     */
    @JvmStatic fun putMapEntries(map: HashMap<String, Any?>, firstKey: String, firstValue: Int?, secondValue: Int, secondKey: String) { map[firstKey] = firstValue; map.put(secondKey, secondValue) }

    @JvmStatic fun putIntMapEntries(firstValue: Int, map: HashMap<String, Any?>, firstKey: String, secondValue: Int, secondKey: String) { map[firstKey] = firstValue; map.put(secondKey, secondValue) }

    @JvmStatic fun invokeWithSum(apiLevel: Int, versionCode: Int, action: (Int) -> Unit) = action(apiLevel + versionCode)

    /**
     * Null elements print as null, and an empty list gives an empty string: [a, null] becomes "a,
     * null".
     */
    @JvmStatic fun joinWithCommaSpace(elements: ArrayList<out CharSequence?>): String = buildString { elements.forEachIndexed { i, v -> if (i > 0) append(", "); append(v) } }

    @JvmStatic fun setStyleSpan(style: Int, builder: SpannableStringBuilder, spanStart: Int, spanEnd: Int, flags: Int) { builder.setSpan(StyleSpan(style), spanStart, spanEnd, flags) }

    /**
     * There is no space after the commas: [a, b] becomes "a,b".
     */
    @JvmStatic fun joinWithComma(elements: List<CharSequence?>): String = buildString { elements.forEachIndexed { i, v -> if (i > 0) append(","); append(v) } }

    /**
     * Example: x 2, p 31, y 5 and result 1 give 67; overflow wraps.
     */
    @JvmStatic fun hashCombine(x: Int, p: Int, y: Int, result: Int): Int = (x * p + y) * result

    @JvmStatic fun appendSequence(first: CharSequence, separator: String, prefix: CharSequence, suffix: String, value: CharSequence): StringBuilder = StringBuilder().append(value)

    @JvmStatic fun restoreCanvasCount(startPosition: Int, canvas: Canvas, count: Int, endPosition: Int) { canvas.restoreToCount(count) }
}
