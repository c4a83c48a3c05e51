/*
 * Handles a tap on an essay row. The row's tag supplies the EssayItemBean and the adapter tries to
 * select it. On success, the essay's content becomes the text and edit action 12 is reported.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;
import android.widget.AdapterView;

import gn.oversea.onlinewallpaper.activity.BaseDetailActivity;
import gn.oversea.onlinewallpaper.bean.EssayItemBean;

class EssayItemClickListener implements AdapterView.OnItemClickListener {
    final InputSelectTabLayer layer;
    
    EssayItemClickListener(InputSelectTabLayer layer) {
        this.layer = layer;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EssayItemBean item = (EssayItemBean) view.getTag();
        boolean success = this.layer.essayAdapter.selectEssay(item.getId());
        // The list is redrawn whether or not the selection succeeded.
        this.layer.essayAdapter.notifyDataSetChanged();
        if (success) {
            this.layer.applyContent(item.getContent());
            ((BaseDetailActivity) this.layer.getContext()).onEditAction(12);
        }
        // fontInfo.essayId takes the tapped id even when selectEssay returned false.
        this.layer.fontInfo.essayId = item.getId();
    }
}
