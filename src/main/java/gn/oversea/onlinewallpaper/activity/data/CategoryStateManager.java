/*
 * Keeps a list of LaunchStep and LoadStateCallback pairs, at most one per step, and passes calls
 * to the callbacks in registration order. Steps are always compared by ordinal. The update, reset
 * and release methods act only on registered entries, and none of them removes one.
 */
package gn.oversea.onlinewallpaper.activity.data;

import java.util.ArrayList;
import java.util.Iterator;

public class CategoryStateManager {
  private ArrayList<ProcessHolder> entries = new ArrayList();
  
  /**
   * The continue jumps to the while test, which takes the next entry, so the loop returns true at
   * the first ordinal match and false once the iterator runs out.
   */
  private boolean containsType(LaunchStep paramLaunchStep) {
    Iterator<ProcessHolder> iterator = entries.iterator();
    do {
      if (iterator.hasNext()) {
        continue;
      }
      return false;
    } while (((ProcessHolder)iterator.next()).first.ordinal() != paramLaunchStep.ordinal());
    return true;
  }
  
  public void releaseAll() {
    Iterator<ProcessHolder> iterator = entries.iterator();
    while (iterator.hasNext()) {
      ProcessHolder iterator2 = (ProcessHolder)iterator.next();
      iterator2.second.onFinish();
    }
  }
  
  /**
   * A second registration for the same step is ignored, so the first callback stays.
   */
  public void register(LaunchStep paramLaunchStep, LoadStateCallback paramLoadStateCallback) {
    if (!containsType(paramLaunchStep)) {
      entries.add(new ProcessHolder(this, paramLaunchStep, paramLoadStateCallback));
      return;
    }
  }
  
  /**
   * The one flag is used two ways: the matching step's callback gets it as loading visibility, and
   * every other callback gets it as page enablement.
   */
  public void updateSelection(LaunchStep paramLaunchStep, boolean paramBoolean) {
    Iterator<ProcessHolder> iterator = entries.iterator();
    while (iterator.hasNext()) {
      ProcessHolder iterator2 = (ProcessHolder)iterator.next();
      if (iterator2.first.ordinal() == paramLaunchStep.ordinal()) {
        iterator2.second.setLoadingVisible(paramBoolean);
      } else {
        iterator2.second.setPageEnabled(paramBoolean);
      }
    }
  }
  
  public void resetAll() {
    Iterator<ProcessHolder> iterator = entries.iterator();
    while (iterator.hasNext()) {
      ProcessHolder iterator2 = (ProcessHolder)iterator.next();
      iterator2.second.onPageHide();
    }
  }
  
  public void updateIfSelected(LaunchStep paramLaunchStep, boolean paramBoolean) {
    Iterator<ProcessHolder> iterator = entries.iterator();
    while (iterator.hasNext()) {
      ProcessHolder iterator2 = (ProcessHolder)iterator.next();
      if (iterator2.first.ordinal() == paramLaunchStep.ordinal()) {
        iterator2.second.setPageEnabled(paramBoolean);
      }
    }
  }
}
