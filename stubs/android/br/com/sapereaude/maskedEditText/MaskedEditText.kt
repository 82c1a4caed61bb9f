// Stand-in for the MaskedEditText library (not served by any registry): an EditText that keeps
// its mask ('#' = one digit, other characters are shown as they are) around what the user types.
// Written from the app's callers, which read the masked text and take its digits.
package br.com.sapereaude.maskedEditText

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class MaskedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val mask: String =
        attrs?.getAttributeValue("http://schemas.android.com/apk/res-auto", "mask") ?: "+1 (###) ###-####"
    private var formatting = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (formatting) return
                val masked = applyMask(typedDigits(s.toString()))
                if (masked == s.toString()) return
                formatting = true
                s.replace(0, s.length, masked)
                formatting = false
                setSelection(length())
            }
        })
    }

    /** The digits the user typed: mask characters found in place are skipped. */
    private fun typedDigits(text: String): String {
        val digits = StringBuilder()
        var m = 0
        for (c in text) {
            while (m < mask.length && mask[m] != '#' && mask[m] != c && c.isDigit()) m++
            if (m < mask.length && mask[m] != '#' && mask[m] == c) m++
            else if (c.isDigit() && m < mask.length) { digits.append(c); m++ }
        }
        return digits.toString()
    }

    /** The mask filled up to the last typed digit; no digits give an empty field. */
    private fun applyMask(digits: String): String {
        if (digits.isEmpty()) return ""
        val out = StringBuilder()
        var d = 0
        for (c in mask) {
            if (d == digits.length) break
            if (c == '#') out.append(digits[d++]) else out.append(c)
        }
        return out.toString()
    }
}
