package gn.oversea.onlinewallpaper.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bean.EssayItemBean;

import java.util.ArrayList;

/**
 * Lists essays with a tick on the selected one.
 */
public class EssayListAdapter extends BaseAdapter {
	private ArrayList<EssayItemBean> essays = new ArrayList<EssayItemBean>();
	/**
	 * -1 means nothing is selected yet.
	 */
	private int selectedId = -1;
	private Context context;
	
	@Override
	public int getCount() {
		return this.essays.size();
	}

	@Override
	public Object getItem(int position) {
		return this.essays.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Returns true only when the selection changes, so the caller can skip redrawing. The essay's
	 * id is stored here.
	 */
	public boolean selectEssay(int essayId) {
		boolean ret = false;
		if (this.selectedId == essayId) {
			// already selected, nothing changes
		} else {
			this.selectedId = essayId;
			ret = true;
		}
		return ret;
	}

	public EssayListAdapter(Context context,ArrayList<EssayItemBean> essays) {
		this.context = context;
		this.essays = essays;
	}
	

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EssayItemBean essay = (EssayItemBean) this.essays.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.essay_select_list_item, null);
		}
		convertView.setTag(essay);

		ImageView ico = (ImageView) convertView.findViewById(R.id.selectIco);
		// The stored id is compared with the essay's id, so the tick lands on the selected essay.
		if (essay.getId() == this.selectedId) {
			ico.setVisibility(View.VISIBLE);
		} else {
			ico.setVisibility(View.INVISIBLE);
		}

		TextView textView = (TextView) convertView
				.findViewById(R.id.essayContent);
		textView.setText(essay.getContent());

		return convertView;
	}
	
}
