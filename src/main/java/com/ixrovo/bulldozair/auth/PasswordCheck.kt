/*
 * A custom view that shows password rules and marks each one as met or unmet. It inflates its own
 * row layout. The host calls onTextChanged with the current text, and the method works out each
 * rule and sets the matching row's text color, leading icon and icon tint.
 */
package com.ixrovo.bulldozair.auth

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.ViewPasswordCheckBinding
import java.util.regex.Pattern

class PasswordCheck @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the rule rows become children of this LinearLayout.
     */
    val binding = ViewPasswordCheckBinding.inflate(LayoutInflater.from(context), this,true)

    /**
     * Each rule is worked out again from scratch, so the method can be called after every
     * keystroke; an empty string fails every rule.
     */
    fun onTextChanged(text: String){
        // The patterns are wrapped in .* because matches() must match the whole string. For
        // example "abc" matches lowercase but fails uppercase.
        val lowerCase = Pattern.compile(".*[a-z].*")
        val upperCase = Pattern.compile(".*[A-Z].*")
        val digit = Pattern.compile(".*[0-9].*")
        // Counts as a symbol any character that is not a digit or an ASCII letter, so a space or
        // an accented letter also meets this rule.
        val symbol = Pattern.compile(".*[^\\dA-Za-z].*")

        var matcher = lowerCase.matcher(text)

        binding.lowercase.setTextColor(Color.parseColor(if(matcher.matches()) "#AED581" else "#DA0000"))
        binding.lowercase.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(binding.lowercase.context, if(matcher.matches()) R.drawable.ic_done_white_24dp else R.drawable.ic_baseline_clear_24), null, null, null)
        // The tint has to come after setCompoundDrawablesWithIntrinsicBounds, because index 0 is
        // the new left drawable just set above.
        binding.lowercase.compoundDrawables.get(0).setTint(Color.parseColor(if(matcher.matches()) "#AED581" else "#DA0000"))

        matcher = upperCase.matcher(text)
        binding.uppercase.setTextColor(Color.parseColor(if(matcher.matches()) "#AED581" else "#DA0000"))
        binding.uppercase.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(binding.uppercase.context, if(matcher.matches()) R.drawable.ic_done_white_24dp else R.drawable.ic_baseline_clear_24), null, null, null)
        binding.uppercase.compoundDrawables.get(0).setTint(Color.parseColor(if(matcher.matches()) "#AED581" else "#DA0000"))

        matcher = digit.matcher(text)
        binding.digit.setTextColor(Color.parseColor(if(matcher.matches()) "#AED581" else "#DA0000"))
        binding.digit.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(binding.digit.context, if(matcher.matches()) R.drawable.ic_done_white_24dp else R.drawable.ic_baseline_clear_24), null, null, null)
        binding.digit.compoundDrawables.get(0).setTint(Color.parseColor(if(matcher.matches()) "#AED581" else "#DA0000"))

        matcher = symbol.matcher(text)
        binding.symbol.setTextColor(Color.parseColor(if(matcher.matches()) "#AED581" else "#DA0000"))
        binding.symbol.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(binding.symbol.context, if(matcher.matches()) R.drawable.ic_done_white_24dp else R.drawable.ic_baseline_clear_24), null, null, null)
        binding.symbol.compoundDrawables.get(0).setTint(Color.parseColor(if(matcher.matches()) "#AED581" else "#DA0000"))

        // Length rule: "Abc1!xyz" has 8 characters and passes, while "Abc1!xy" has 7 and fails.
        binding.eightChar.setTextColor(Color.parseColor(if(text.length >= 8) "#AED581" else "#DA0000"))
        binding.eightChar.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(binding.eightChar.context, if(text.length >= 8) R.drawable.ic_done_white_24dp else R.drawable.ic_baseline_clear_24), null, null, null)
        binding.eightChar.compoundDrawables.get(0).setTint(Color.parseColor(if(text.length >= 8) "#AED581" else "#DA0000"))

    }



}
