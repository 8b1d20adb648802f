/*
 * Restricts an edit text to a non-negative decimal with at most two fractional digits and a value
 * up to 999.99. It refuses an edit by returning "" or the replaced text unchanged.
 */
package app.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 小数输入框过滤器
 * 使用：edt.setFilters(new InputFilter[]{new DecimalInputFilter()})
 */

public class DecimalInputFilter implements InputFilter {
    public Pattern pattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        if (TextUtils.isEmpty(sourceText)) return "";
        Matcher matcher = pattern.matcher(source);
        if (destText.contains(".")) {
            if (!matcher.matches()) return "";
            if (".".equals(source.toString())) return "";
            //1. 小数点后的数字只允许输入两位 显示出来的是最终结果
            if (dend - destText.indexOf(".") > 2) {
                // With dest "1.25" the dot is at 1, and an edit ending at 4 gives 3, so a third
                // fractional digit is refused by keeping the replaced span.
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches()) return "";
            //3. 第一位不允许是.
            if (".".equals(source.toString()) && TextUtils.isEmpty(destText)) return "";
            //4. 第一位如果是0 则只允许继续输入.
            if (!".".equals(source.toString()) && "0".equals(destText)) return "";
        }
        //5. 输入的数字控制在三位以内
        double result;
        try {
            // The check appends source to the end of the whole dest, not at the cursor; "999" plus
            // "9" parses to 9999 and is refused.
            result = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (result > 999.99) {
            return dest.subSequence(dstart, dend);
        }
        //没有跳入上面的max限制 则全部允许输入
        return sourceText;
    }
}
