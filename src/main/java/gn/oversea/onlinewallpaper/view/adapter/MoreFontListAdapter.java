/*
 * Shows downloadable fonts as list rows and keeps each row's button in step with the bean's status
 * and download id. The constructor hands the list and the adapter to FontDownloadListener, so its
 * callbacks can reach updateItemView to redraw one visible row. Taps go to a
 * FontDownloadClickListener built at each bind, and each font name is drawn in its preview
 * typeface, read from disk or fetched through TelneTiaLoadListener. Status "2" shows the selected
 * icon and "1" offers adding; any other status shows progress if a download id other than -1 is
 * set, otherwise it offers a download.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.download.core.FontDownloader;
import com.telnetia.TelneTiaFile;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;
import gn.oversea.onlinewallpaper.bussiness.font.FontDownloadListener;
import gn.oversea.onlinewallpaper.util.FileUtils;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.ToastHelper;
import gn.oversea.onlinewallpaper.view.TelneTiaDownloadButton;
import gn.oversea.onlinewallpaper.view.WallpaperAddState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MoreFontListAdapter extends BaseAdapter {

	private final static String TAG = "MoreFontListAdapter";
    private ArrayList<TelneTiaItemBean> fontList = new ArrayList<TelneTiaItemBean>();
    /**
     * Package-private so the click listener can use it for toasts, storage checks, database writes
     * and the activity casts.
     */
    Context context; 
    /**
     * Used only to map a list position to its visible child view.
     */
    private ListView listView;
    
    private Comparator<TelneTiaItemBean> fontComparator = new FontStatusComparator(this);
    
    private ToastHelper toastHelper = ToastHelper.getInstance();
    
    void showToast(int format) {
    	toastHelper.showToast(context, format);
    }
	
	/**
	 * Matches by font name and returns the first hit; with no match it returns 0, so the first row
	 * is the one updated.
	 */
	private int findPosition (TelneTiaItemBean item) {
		for (int i = 0; i < fontList.size(); i++) {
			if (fontList.get(i).getFont_name().equals(item.getFont_name())) {
				return i;
			}
		}	
		return 0;
	}
	
	/**
	 * Promotes every status "1" font to "2" and returns the last element visited, which is the
	 * final list entry, or null when the list is empty.
	 */
	final TelneTiaItemBean updateFontStatuses() {
		TelneTiaItemBean currentItem = null;
		for (int i = 0; i < fontList.size(); i++) {
			currentItem = fontList.get(i);
			if (currentItem.getFont_status().equals("1")) {
				currentItem.setFont_status("2");
			}
		}
		return currentItem;
	}
    
    public ArrayList<TelneTiaItemBean> getFontList() {
    	return this.fontList;
    }
    
    public void updateItemView(TelneTiaItemBean item) {
    	int position = findPosition(item);
        int firstItem = listView.getFirstVisiblePosition();
        // Example: with the first visible row at 5, position 7 maps to child 2; rows above the
        // visible range are skipped, and rows below it give a null child.
        if ((position - firstItem) >= 0) {
            View view = listView.getChildAt(position - firstItem);
            if (view != null) {
                DownloadViewHolder holder = (DownloadViewHolder)view.getTag();
                if (holder != null) {
                	// Repeats the state choice made in getView, but leaves any font file on disk
                	// alone.
                	if (item.getFont_status().equals("2")) {
            			holder.iconView.setVisibility(View.VISIBLE);
            			holder.downloadButton.setVisibility(View.GONE);
            		} else {
            			holder.downloadButton.setVisibility(View.VISIBLE);
            			holder.iconView.setVisibility(View.GONE);
                		if (item.getFont_status().equals("1")) {
                			holder.downloadButton.setState(WallpaperAddState.CAN_ADD);
                		} else {
                			if (item.getFont_download_id() != -1) {
                				holder.downloadButton.setState(WallpaperAddState.DOWNLOADING);
                				holder.downloadButton.setProgress(item.getDownload_percent());
                			} else {
                				holder.downloadButton.setState(WallpaperAddState.CAN_DOWNLOAD);
                			}
                		}
            		}
                }
            }
        }
    }
	
	public void setFontList(ArrayList<TelneTiaItemBean> fontList) {
		this.fontList = fontList;
	}

	/**
	 * Sorting first places status "1" rows ahead of "2" rows under the comparator, then the list
	 * view redraws.
	 */
	public void refresh(boolean needSort) {
		if(needSort){
			Collections.sort(fontList, fontComparator);
		}
		notifyDataSetChanged();
	}
    
	public MoreFontListAdapter(Context context, ArrayList<TelneTiaItemBean> fontList, ListView listView) {
		this.context = context;
		this.fontList = fontList;
		this.listView = listView;
		FontDownloadListener.setFonts(this.fontList);
		FontDownloadListener.setAdapter(this);
	}

	@Override
	public int getCount() {
		return fontList.size();
	}

	@Override
	public Object getItem(int position) {
		return fontList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TelneTiaItemBean currentFontItem = (TelneTiaItemBean) fontList.get(position);
		View view = null;
		DownloadViewHolder holder = null;
		// A freshly inflated row gets a holder stored as its tag; recycled rows must carry that
		// tag, which updateItemView also reads.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.more_font_list_item, null);
			holder = new DownloadViewHolder(this);
			holder.downloadButton = (TelneTiaDownloadButton) view.findViewById(R.id.btDownload);
			holder.iconView = (ImageView) view.findViewById(R.id.selectIco);
			holder.nameView = (TextView) view.findViewById(R.id.fontName);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (DownloadViewHolder) view.getTag();
		}

		if (currentFontItem.getFont_status().equals("2")) {
			holder.iconView.setVisibility(View.VISIBLE);
			holder.downloadButton.setVisibility(View.GONE);
		} else {
			holder.downloadButton.setVisibility(View.VISIBLE);
			holder.iconView.setVisibility(View.GONE);
			if (currentFontItem.getFont_status().equals("1")) {
				holder.downloadButton.setState(WallpaperAddState.CAN_ADD);
			} else {
				if (currentFontItem.getFont_download_id() != -1) {
					holder.downloadButton.setState(WallpaperAddState.DOWNLOADING);
					holder.downloadButton.setProgress(currentFontItem.getDownload_percent());
				} else {
					holder.downloadButton.setState(WallpaperAddState.CAN_DOWNLOAD);
					// With no download id recorded, any file left at the font path is deleted, so
					// the row starts again from a fresh download.
					if (FileUtils.exists(currentFontItem.getFont_file_path())) {
						FileUtils.delete(currentFontItem.getFont_file_path());
					}
				}
			}
		}
		
		final TelneTiaFile telneTiaFile = new TelneTiaFile();
		// A failure while building the file description is only logged, leaving the TelneTiaFile
		// partly filled.
		try {
			telneTiaFile.setRealName(currentFontItem.getFont_name());
			telneTiaFile.setSamplePath(currentFontItem.getFont_simple_file_url());
			telneTiaFile.setFilePath(currentFontItem.getFont_file_url());
			telneTiaFile.setFontFile(new File(currentFontItem.getFont_file_path()));
			telneTiaFile.setSampleFile(new File(currentFontItem.getFont_simple_file_path()));
		} catch (Exception e) {
			Logger.d(TAG, "telneTiaFile set", e);
		}
		
		// A new listener at each bind captures this row's holder, bean and file description, so a
		// recycled row acts on the font it now shows.
		holder.downloadButton.setOnClickListener(new FontDownloadClickListener(this, holder, currentFontItem, telneTiaFile));

		// The tag lets an asynchronous preview load check that the row still shows this font
		// before it applies the typeface.
		holder.nameView.setTag(currentFontItem);
		holder.nameView.setText(currentFontItem.getFont_show_name());
		
		// A preview file already on disk is applied at once; otherwise the row keeps its current
		// typeface until the preview download finishes.
		if (FileUtils.exists(currentFontItem.getFont_simple_file_path())) {
			Typeface type = Typeface.createFromFile(currentFontItem.getFont_simple_file_path()); 
			holder.nameView.setTypeface(type);
		} else {
			// load the preview font file, then apply it to the name view
			FontDownloader.downloadSimpleFile(telneTiaFile, new TelneTiaLoadListener(this, currentFontItem, holder));
		}

		return view;
	}
	
}
