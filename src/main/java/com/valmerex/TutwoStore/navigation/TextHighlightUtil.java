/*
 * Returns a styled copy of a text in which every match of a keyword is shown in the given color.
 */
package com.valmerex.TutwoStore.navigation;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlightUtil {

  public static final SpannableStringBuilder getHighLightString(
      String content, String keyword, int color) {

    SpannableStringBuilder ssb = new SpannableStringBuilder(content);
    if (!TextUtils.isEmpty(keyword)) {
      // The keyword is compiled as a regular expression, so characters such as . or ( act as
      // pattern syntax. A null or empty keyword returns the text unstyled.
      Pattern p = Pattern.compile(keyword);
      Matcher m = p.matcher(content);

      while (m.find()) {
        // a span object can only be attached once, so each match needs its own
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        ssb.setSpan(span, m.start(), m.end(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    return ssb;
  }
}
