/*
 * TextView for the editor text. It reports the heights that FontEditorLayer uses as resize limits
 * and can fade its own background drawable.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;

public class FontTextView extends TextView {
    private float fontAlpha = 0.0F;

    /**
     * Captured by the field initializer, after the super constructor has applied the XML
     * attributes. A background set later is not affected by setFontAlpha.
     */
    private Drawable backgroundDrawable = getBackground();

    public FontTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public float getFontAlpha() {
        return fontAlpha;
    }

    /**
     * Alpha from 0 to 1 maps to 0 to 255; 0.5 gives 127.
     */
    public void setFontAlpha(float alpha) {
        fontAlpha = alpha;
        if (null != backgroundDrawable) {
            backgroundDrawable.setAlpha((int) (255.0F * alpha));
        }

    }

    /**
     * Bottom of the last line plus the compound paddings. It needs a non-null layout, so it works
     * only after the view has been laid out.
     */
    public int getTextBlockHeight() {
        return getLayout().getLineTop(getLineCount())
                + (getCompoundPaddingTop() + getCompoundPaddingBottom());
    }

    /**
     * Height of the first line plus the paddings and the top and bottom margin dimensions.
     */
    public int getMinTextHeight() {
        int lineTop = getLayout().getLineTop(1);
        int marginHeight = (int) getResources()
                .getDimension(R.dimen.font_editor_font_margin_top);
        int marginBottom = (int) getResources()
                .getDimension(R.dimen.font_editor_font_margin_bottom);

        return lineTop + (getCompoundPaddingTop() + getCompoundPaddingBottom())
                + marginHeight + marginBottom;
    }
}
