/*
 * Holder tied to an EmotionSubLayer that pairs a text string with a list of integer positions;
 * both start empty.
 */
package gn.oversea.onlinewallpaper.view;

import java.util.ArrayList;

class EmotionItem {
    final EmotionSubLayer layer;
    ArrayList<Integer> positions;
    String text;
    
    EmotionItem(EmotionSubLayer l) {
        this.layer = l;
        this.text = new String();
        this.positions = new ArrayList<>();
    }
}
