package gn.oversea.onlinewallpaper.util;

import android.graphics.Color;
import android.text.Layout;
import android.widget.TextView;

/**
 * String checks shared by the beans, the font lists and the text editor.
 */
public class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean hasText(String text) {
        // Unlike isEmpty, text made only of whitespace counts as having no text.
        return text != null && text.trim().length() > 0;
    }

    /**
     * Font files are recognised by their extension.
     */
    public static boolean isFontFile(String name) {
        if (name == null) {
            return false;
        }
        // Lowercased first, so "Font.TTF" matches as well as "font.ttf".
        String lower = name.toLowerCase();
        return lower.endsWith(".ttf") || lower.endsWith(".otf") || lower.endsWith(".ttc");
    }

    /**
     * A path is valid when it names something, whatever its location: asset font paths are
     * relative.
     */
    public static boolean isValidPath(String path) {
        // Relative paths count as valid, so this checks only that the path is not blank.
        return hasText(path);
    }

    public static boolean isValidColor(String color) {
        if (isEmpty(color)) {
            return false;
        }
        try {
            // parseColor throws IllegalArgumentException for an unknown colour name or a malformed
            // hex form such as "#12".
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static int countOccurrences(String text, String part) {
        if (isEmpty(text) || isEmpty(part)) {
            return 0;
        }
        int count = 0;
        int index = text.indexOf(part);
        while (index != -1) {
            count++;
            // The search resumes after the whole match, so only non-overlapping matches count:
            // "aaaa" contains "aa" twice, not three times.
            index = text.indexOf(part, index + part.length());
        }
        return count;
    }

    /**
     * Width of the widest laid-out line; before the first layout, the width of the whole text.
     */
    public static float measureTextWidth(TextView textView, Layout layout) {
        // Until the view is first laid out there is no Layout, so the unwrapped width of the whole
        // text stands in.
        if (layout == null) {
            return textView.getPaint().measureText(textView.getText().toString());
        }
        float width = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            width = Math.max(width, layout.getLineWidth(i));
        }
        return width;
    }
}
