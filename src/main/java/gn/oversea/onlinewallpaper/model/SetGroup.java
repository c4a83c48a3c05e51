/*
 * Keeps an ordered list of item sets on top of the base loader; subclasses fill it while they
 * parse cursors. getSets returns the live list.
 */
package gn.oversea.onlinewallpaper.model;

import java.util.ArrayList;

public class SetGroup extends BaseItemLoader {
    private ArrayList<ItemDataSet> sets = new ArrayList<>();

    public SetGroup() {
    }

    public ArrayList<ItemDataSet> getSets() {
        return this.sets;
    }

    public void addSet(ItemDataSet set) {
        this.sets.add(set);
    }

    /**
     * Empties each set through cleanAll before dropping the list, so any set still referenced
     * elsewhere ends up empty as well.
     */
    public void clearSets() {
        for (ItemDataSet set : this.sets) {
            set.cleanAll();
        }

        this.sets.clear();
    }

    public void removeSet(ItemDataSet set) {
        this.sets.remove(set);
    }
}
