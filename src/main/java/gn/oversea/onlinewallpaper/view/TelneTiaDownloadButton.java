/*
 * A button that shows the add, download or progress label for a wallpaper and remembers its
 * WallpaperAddState. Every constructor loads the three strings from resources and records
 * CAN_DOWNLOAD as the starting state. setState picks the label for the state, and setProgress
 * rewrites the label with a number while leaving the state unchanged.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import gn.oversea.onlinewallpaper.R;

public class TelneTiaDownloadButton extends Button {


    private WallpaperAddState state;
    private String addText;
    private String downloadText;
    private String percentSymbol;


    public TelneTiaDownloadButton(Context context) {
        super(context);
        loadTexts(context);
    }

    public TelneTiaDownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        loadTexts(context);
    }

    public TelneTiaDownloadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadTexts(context);
    }

    private void loadTexts(Context context) {
        addText = context.getResources().getString(R.string.add);
        downloadText = context.getResources().getString(R.string.download);
        percentSymbol = context.getResources().getString(R.string.percent_symbol);
        // The initial state is recorded without setting any text, so the label stays as the layout
        // set it until setState runs.
        state = WallpaperAddState.CAN_DOWNLOAD;
    }

    public WallpaperAddState getState() {
        return state;
    }

    /**
     * Writes the number followed by the percent symbol, so 42 shows "42" plus the symbol.
     */
    public void setProgress(int progress) {
        this.setText(progress + percentSymbol);
    }


    /**
     * Three states get a label; any other state is stored but leaves the text unchanged.
     * DOWNLOADING starts at 0 plus the percent symbol until setProgress updates it.
     */
    public void setState(WallpaperAddState state) {
        this.state = state;
        if (state == WallpaperAddState.CAN_DOWNLOAD) {
            this.setText(downloadText);
        } else if (state == WallpaperAddState.CAN_ADD) {
            this.setText(addText);
        } else if (state == WallpaperAddState.DOWNLOADING) {
            this.setText("0" + percentSymbol);
        }
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

    }
}
