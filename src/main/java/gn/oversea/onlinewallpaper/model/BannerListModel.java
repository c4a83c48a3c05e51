/*
 * Turns banner rows from a Cursor into BannerInfo items held by this data set, and hands out a
 * CursorCallback bound to this model so a loader can deliver that cursor. readBanners walks from
 * the cursor's current position to its end, adding one item per row in cursor order.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

import gn.oversea.onlinewallpaper.model.item.BannerInfo;

public class BannerListModel extends ItemDataSet {
    /**
     * Column indexes are looked up once, before the loop, because they are the same for every row
     * of the cursor.
     */
    final void readBanners(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("banner_id");
        int sequenceIndex = cursor.getColumnIndex("sequence");
        int nameIndex = cursor.getColumnIndex("name");
        int descriptionIndex = cursor.getColumnIndex("description");
        int url_bannerIndex = cursor.getColumnIndex("url_banner");
        int sizeIndex = cursor.getColumnIndex("size");
        int banner_typeIndex = cursor.getColumnIndex("banner_type");
        int colorIndex = cursor.getColumnIndex("color");
        int wp_idsIndex = cursor.getColumnIndex("wp_ids");
        int ad_image_Index = cursor.getColumnIndex("ad_image");
        int ad_jump_image_Index = cursor.getColumnIndex("ad_jump_image");
        int ad_jump_image_link_Index = cursor.getColumnIndex("ad_jump_image_link");
        // A fresh cursor sits before its first row, so this visits every row; an empty cursor adds
        // nothing.
        while (cursor.moveToNext()) {
            int banner_id = cursor.getInt(idIndex);
            int sequence = cursor.getInt(sequenceIndex);
            int banner_type = cursor.getInt(banner_typeIndex);
            String name = cursor.getString(nameIndex);
            String url_banner = cursor.getString(url_bannerIndex);
            String size = cursor.getString(sizeIndex);
            String description = cursor.getString(descriptionIndex);
            String color = cursor.getString(colorIndex);
            String wp_ids = cursor.getString(wp_idsIndex);
            String ad_image = cursor.getString(ad_image_Index);
            String ad_jump_image = cursor.getString(ad_jump_image_Index);
            String ad_jump_image_link = cursor.getString(ad_jump_image_link_Index);
            BannerInfo info = new BannerInfo();
            info.id = banner_id;
            info.sequence = sequence;
            info.name = name;
            info.description = description;
            info.url_banner = url_banner;
            info.ad_image = ad_image;
            info.ad_jump_image = ad_jump_image;
            info.ad_jump_image_link = ad_jump_image_link;
            addItem(info);
        }
    }

    /**
     * Builds a new relay on each call, and every one forwards to this same instance.
     */
    public CursorCallback getCursorCallback() {
        return new BannerCursorRelay(this);
    }

}
