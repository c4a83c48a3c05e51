/*
 * Lists the font choices of the input tab and manages an edit mode in which fonts with source "1"
 * can be deleted. The helper listeners in this package change editMode, fontList, selectedFont and
 * the static typefaceCache directly, then call notifyDataSetChanged. That override recolors the
 * container to match the edit state before the list redraws. getView reads the same fields to pick
 * each row's background, icons, text color and typeface.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.util.StringUtil;
import gn.oversea.onlinewallpaper.util.FileUtils;
import gn.oversea.onlinewallpaper.activity.data.FontManager;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.model.TelneTiaSet;
import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;
import gn.oversea.onlinewallpaper.view.InputSelectTabLayer;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectFontListAdapter extends BaseAdapter {
	private final String logTag = "SelectFontListAdapter";

	/**
	 * The constructor keeps the caller's list itself, so removals by the delete listeners shrink
	 * the caller's list too.
	 */
	ArrayList<TelneTiaItemBean> fontList = new ArrayList<TelneTiaItemBean>();
	boolean editMode = false;
	Context context;
	private AssetManager assets;
	/**
	 * Static, so every adapter instance shares typefaces keyed by font name. Entries, including
	 * Typeface.DEFAULT fallbacks, stay until a delete listener removes them.
	 */
	static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();
	/**
	 * Matched by font name, not by identity, both in getView and in the delete listeners.
	 */
	TelneTiaItemBean selectedFont;
	InputSelectTabLayer tabLayer;

	public SelectFontListAdapter(Context context,
			ArrayList<TelneTiaItemBean> fontList,
			InputSelectTabLayer tabLayer) {
		super();
		this.context = context;
		this.assets = context.getAssets();
		this.fontList = fontList;
		this.tabLayer = tabLayer;
	}

	/**
	 * Called by the delete listeners after the file is removed. If a freshly loaded TelneTiaSet
	 * has a font of this name, the bean is saved with status "0" and 0 percent downloaded;
	 * otherwise the bean's record is deleted.
	 */
	final void updateFontRecord(TelneTiaItemBean telneTiaItemBean) {
		// 本地字体，要删除本地表数据的记录。
		TelneTiaSet telneTiaSet = new TelneTiaSet();
		telneTiaSet.loadFromDB(context);

		// check if the cloud bean is existing in db.
		if (telneTiaSet.hasFontNamed(telneTiaItemBean.getFont_name())) {
			// just update the font status
			telneTiaItemBean.setFont_status("0");
			telneTiaItemBean.setDownload_percent(0);// 0%
			telneTiaItemBean.saveDataToDB(context);
		} else {
			// when the font is not in db, just delete it.
			telneTiaItemBean.deleteToDB(context);
		}
	}

	public ArrayList<TelneTiaItemBean> getFontList() {
		return fontList;
	}

	private View containerView;

	/**
	 * A click on the container leaves edit mode through ExitEditModeListener, and the container is
	 * recolored on each notifyDataSetChanged.
	 */
	public void bindContainerView(View containerView) {
		this.containerView = containerView;
		this.containerView.setOnClickListener(new ExitEditModeListener(this));
	}

	/**
	 * Only sets the flag; nothing redraws until notifyDataSetChanged is called.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * In edit mode a tap only leaves edit mode and returns false, keeping the old selection.
	 * Otherwise the font becomes selected and true tells the caller to redraw.
	 */
	public boolean trySelectFont(TelneTiaItemBean selectedFont) {
		boolean ret = false;
		if (editMode) {
			// exit the edit mode.
			editMode = false;
		} else {
			// need to redraw to get the selected icon.
			this.selectedFont = selectedFont;
			ret = true;
		}

		return ret;
	}

	public void  setSelectedFont(TelneTiaItemBean selectedFont){
		this.selectedFont = selectedFont;
	}


	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Returns true at the first font whose source is "1"; an empty list gives false.
	 */
	public boolean hasUserFont() {
		boolean ret = false;
		for (int i = 0; i < fontList.size(); i++) {
			TelneTiaItemBean telneTiaItemBean = fontList.get(i);
			if (telneTiaItemBean.getFont_from() != null
					&& telneTiaItemBean.getFont_from().equals("1")) {
				ret = true;
				break;
			}
		}

		return ret;
	}
	public TelneTiaItemBean getSelectedFont(){
		return selectedFont;
	}

	public View getContainerView() {
		return this.containerView;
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
		final SelectFontListAdapter self = this;
		FontItemViewHolder holder;
		TelneTiaItemBean telneTiaItem = fontList.get(position);

		// New rows have their child views looked up once into a holder stored as the tag, and
		// recycled rows reuse that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(self.context).inflate(
					R.layout.font_select_list_item, null);

			holder = new FontItemViewHolder(this);
			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.selectIco);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.fontName);
			holder.infoLayout = convertView.findViewById(R.id.relativeFontInfo);
			holder.moreInfoLayout = convertView
					.findViewById(R.id.relativeMoreInfo);
			holder.moreIcon = (ImageView) convertView
					.findViewById(R.id.btMore);
			holder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.delIco);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.delBt);
			convertView.setTag(holder);
		} else {
			holder = (FontItemViewHolder) convertView.getTag();
		}

		// The tick shows only on the row whose font name matches the selection, and is hidden on
		// every row while in edit mode.
		if(selectedFont != null && telneTiaItem.getFont_name().equals(selectedFont.getFont_name())){
			if(!editMode) {
				holder.selectIcon.setVisibility(View.VISIBLE);
			}
			else{
				holder.selectIcon.setVisibility(View.GONE);
			}
		}
		else{
			holder.selectIcon.setVisibility(View.GONE);
		}

		// In edit mode the row takes the same background the container gets in edit mode, and
		// delete controls appear only on source "1" fonts.
		if (editMode) {
			convertView.setBackgroundColor(0xFF252633);
			if (telneTiaItem.getFont_from() != null
					&& telneTiaItem.getFont_from().equals("1")) {
				// only the user font can be deleted
				holder.deleteIcon.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.nameView
						.setTextColor(context.getResources().getColor(
								R.color.font_item_text_color));
			} else {
				holder.deleteIcon.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);
				holder.nameView
						.setTextColor(context.getResources().getColor(
								R.color.font_item_text_grey_color));
			}
			holder.moreIcon.setBackgroundResource(R.drawable.font_more_bt_disable);
		} else {
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.font_item_text_color));
			convertView.setBackgroundColor(0xFF2F3045);
			holder.deleteIcon.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.GONE);
			holder.moreIcon.setBackgroundResource(R.drawable.font_more_bt_selector);
		}

		// Listeners are replaced on every bind, so a recycled row acts on the font it now shows.
		holder.deleteIcon.setOnClickListener(new DeleteFontIconListener(this,telneTiaItem));
		holder.deleteButton.setOnClickListener(new DeleteFontButtonListener(this,telneTiaItem));
		holder.moreIcon.setOnClickListener(new FontMoreClickListener(this));

		if (DeviceStorageManager.getInstance().isExternalStorageShared()) {
			holder.moreIcon.setEnabled(false);
		} else {
			holder.moreIcon.setEnabled(true);
		}

		// An empty font name marks a "more font" row, which shows moreInfoLayout instead of a font
		// name.
		if (!TextUtils.isEmpty(telneTiaItem.getFont_name())) {
			Typeface typeface = typefaceCache.get(telneTiaItem.getFont_name());
			// On a cache miss, a source "0" font loads from assets through FontManager when its
			// path is valid, and any other source is read from its file when the file exists. Both
			// fall back to Typeface.DEFAULT, and the result is cached under the font name.
			if (typeface == null) {
				if (telneTiaItem.getFont_from().equals("0")) {
					// 字库中的字体
					if(StringUtil.isValidPath(telneTiaItem.getFont_file_path())){
						typeface = FontManager.getInstance().getTypeface(
								assets, telneTiaItem.getFont_file_path());
					}
					else {
						typeface = Typeface.DEFAULT;
					}

				} else {
					// 本地字体, 需要在sd卡中找字体	
					if(FileUtils.exists(telneTiaItem.getFont_file_path())){
						typeface = Typeface.createFromFile(telneTiaItem
								.getFont_file_path());
					}
					else {
						typeface = Typeface.DEFAULT;
					}
				}

				typefaceCache.put(telneTiaItem.getFont_name(), typeface);
			}

			// Text size is set on both branches because a recycled row may still carry the other
			// size.
			if (telneTiaItem.getFont_name().equals("LearningCurveDashed_OT.otf")) {
				//way to increase text size
				holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                    .getDimension(R.dimen.font_list_item_big_text_size));
			} else {
				holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                    .getDimension(R.dimen.font_list_item_text_size));
			}

			holder.nameView.setTypeface(typeface);
			holder.infoLayout.setVisibility(View.VISIBLE);
			holder.moreInfoLayout.setVisibility(View.GONE);
		} else {// more font
			holder.infoLayout.setVisibility(View.GONE);
			holder.moreInfoLayout.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Recolors the container before the list redraws; with no container bound, only the redraw
	 * happens.
	 */
	@Override
	public void notifyDataSetChanged() {

		if (containerView != null) {
			if (editMode) {
				this.containerView.setBackgroundColor(0xFF252633);
			} else {
				this.containerView.setBackgroundColor(0xFF2F3045);
			}
		}
		super.notifyDataSetChanged();
	}
}
