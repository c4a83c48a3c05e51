/*
 * List adapter base for font pickers: subclasses supply createView and bindView, while this class
 * serves the fonts list, gated by the ready flag. It also applies typefaces built from each font's
 * sample file and caches them. Loading goes through the InputTextWatcher singleton with the
 * current locale: setLocale starts it right away when autoLoad is on, and fetchFonts starts it
 * only when autoLoad is off. ready is only ever set false here; the list and the flag are
 * package-visible so other classes can update them.
 */
package com.telnetia;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TelneTiaAdapter extends BaseAdapter {
    /**
     * While false, getCount reports 0 and getItem returns null, so the list shows nothing.
     */
    protected boolean ready;
    private Context context;
    private String locale = "current";
    List<TelneTiaFile> fonts = new ArrayList();
    /**
     * Typefaces keyed by the font's real name, so each sample file is read once per adapter until
     * a failure evicts its entry.
     */
    private Map<String, Object> typefaceCache = new HashMap();
    private boolean autoLoad = true;
    Handler handler = new AdapterHandler(this);
    DownloadListener downloadListener = new AdapterDownloadListener(this);

    public abstract View createView(Context context, ViewGroup viewGroup);

    public abstract void bindView(View view, TelneTiaFile font, Context context);

    /**
     * autoLoad defaults to true here, so construction already starts a load for "current".
     */
    public TelneTiaAdapter(Context appContext) {
        this.context = appContext;
        this.ready = false;
        setLocale(this.locale);
    }

    public TelneTiaAdapter(Context appContext, boolean autoLoad) {
        this.context = appContext;
        this.ready = false;
        // autoLoad is set before setLocale, so passing false skips the load that setLocale would
        // otherwise start.
        this.autoLoad = autoLoad;
        setLocale(this.locale);
    }

    /**
     * Hands the whole current fonts list and the listener to AppInfo.downloadFonts.
     */
    static void access$300(TelneTiaAdapter adapter, DownloadListener listener) {
        AppInfo.downloadFonts(adapter.fonts, listener);
    }

    @Override
    public int getCount() {
        if (this.ready) {
            return this.fonts.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (this.ready) {
            return this.fonts.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        if (this.ready) {
            return (long) i;
        }
        return 0;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewgroup) {
        // When not ready, the drop-down gets a null view instead of a bound one.
        if (this.ready) {
            if (view == null) {
                view = createView(this.context, viewgroup);
            }
            TelneTiaFile font = (TelneTiaFile) getItem(i);
            if (font instanceof TelneTiaFile) {
                bindView(view, font, this.context);
            } else {
                throw new ClassCastException(font.getClass().getName() + ": Class is not a TelneTiaFile ");
            }
        } else {
            view = null;
        }
        return view;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // Recycled views are reused; only a null view is created anew.
        if (view == null) {
            view = createView(this.context, viewgroup);
        }
        TelneTiaFile font = (TelneTiaFile) getItem(i);
        if (font instanceof TelneTiaFile) {
            bindView(view, font, this.context);
            return view;
        }
        throw new ClassCastException(font.getClass().getName() + ": Class is not a TelneTiaFile ");
    }

    public void applyTypeface(TextView textview, TelneTiaFile font) {
        if (textview == null) {
            throw new RuntimeException("TextView must not be null.");
        } else if (textview instanceof TextView) {
            String realName = font.getRealName();
            File readFile = font.getSampleFile();
            // A null or missing sample file leaves the TextView unchanged; getSampleFile also logs
            // that case.
            if (readFile != null && readFile.exists()) {
                Exception e;
                // Cache hit: reuse the typeface without re-reading the file.
                if (this.typefaceCache.containsKey(realName)) {
                    Typeface cachedTypeface = (Typeface) this.typefaceCache.get(realName);
                    try {
                        textview.setTypeface(cachedTypeface);
                        return;
                    } catch (Exception e2) {
                        e = e2;
                        this.typefaceCache.remove(realName);
                        textview.setTypeface(Typeface.DEFAULT);
                        FontServiceClient.logError(font.getSampleFile().getName() + " does not exist", e);
                        return;
                    }
                }
                // Cache miss: read the sample file once and cache the result before applying it.
                Typeface newTypeface = Typeface.createFromFile(font.getSampleFile());
                this.typefaceCache.put(realName, newTypeface);
                try {
                    textview.setTypeface(newTypeface);
                } catch (Exception e3) {
                    e = e3;
                    // If applying fails, the entry is dropped so the next call rebuilds it, and
                    // the default typeface is shown instead.
                    this.typefaceCache.remove(realName);
                    textview.setTypeface(Typeface.DEFAULT);
                    FontServiceClient.logError(font.getSampleFile().getName() + " does not exist", e);
                }
            }
        } else {
            throw new ClassCastException(textview.getClass().getName() + ": Class is not a TextView ");
        }
    }

    public void fetchFonts(DownloadListener listener) {
        // With autoLoad on, setLocale has already started loading, so this does nothing.
        if (!this.autoLoad) {
            InputTextWatcher.getInstance().loadFonts(this.locale, new FontFetchCallback(this, listener));
        }
    }

    public void setLocale(String lc) {
        // null and "" are rejected with RuntimeException before the locale changes.
        if (lc == null) {
            throw new RuntimeException("locale must not be null.");
        } else if ("".equals(lc)) {
            throw new RuntimeException("locale must not be ''.");
        } else {
            // Logged at error level, under the same tag as real errors.
            Log.e("TelneTia", lc);
            this.locale = lc;
            // Each accepted call with autoLoad on starts a new load for the new locale.
            if (this.autoLoad) {
                InputTextWatcher.getInstance().loadFonts(this.locale, new OnPageScrollListener(this));
            }
        }
    }

    /**
     * Joins with commas, e.g. {"en","fr"} gives "en,fr"; an empty array gives "", which setLocale
     * rejects.
     */
    public void setLocales(String[] languageList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < languageList.length; i++) {
            sb.append(languageList[i]);
            if (i < languageList.length - 1) {
                sb.append(",");
            }
        }
        setLocale(sb.toString());
    }
}
