/*
 * Connects this module's ten data-bound layouts to their binding classes. getDataBinder takes an
 * R.layout id and turns it into a local number from 1 to 10 through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then checks the root view tag against "layout/<name>_0" and builds the matching binding.
 * getLayoutId goes the other way, from tag to R.layout id, through InnerLayoutIdLookup.
 * convertBrIdToString names BR ids through InnerBrLookup. collectDependencies adds the base
 * adapters mapper from the data binding library, so its layouts are looked up too.
 */
package com.ralsavel.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsavel.app.databinding.ActivityClinicalBindingImpl;
import com.ralsavel.app.databinding.ActivityClinicalListBindingImpl;
import com.ralsavel.app.databinding.ActivityFamousBindingImpl;
import com.ralsavel.app.databinding.ActivityGoogClassBindingImpl;
import com.ralsavel.app.databinding.ActivityIntroduceBindingImpl;
import com.ralsavel.app.databinding.ActivityMeetingBindingImpl;
import com.ralsavel.app.databinding.ActivityOpenClassBindingImpl;
import com.ralsavel.app.databinding.ActivitySerachNewBindingImpl;
import com.ralsavel.app.databinding.ActivitySeriesClassBindingImpl;
import com.ralsavel.app.databinding.FragmentClassBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get gives 0 for a key that is not there, so 0 must
   * mean that the layout does not belong to this module.
   */
  private static final int LAYOUT_ACTIVITYCLINICAL = 1;

  private static final int LAYOUT_ACTIVITYCLINICALLIST = 2;

  private static final int LAYOUT_ACTIVITYFAMOUS = 3;

  private static final int LAYOUT_ACTIVITYGOOGCLASS = 4;

  private static final int LAYOUT_ACTIVITYINTRODUCE = 5;

  private static final int LAYOUT_ACTIVITYMEETING = 6;

  private static final int LAYOUT_ACTIVITYOPENCLASS = 7;

  private static final int LAYOUT_ACTIVITYSERACHNEW = 8;

  private static final int LAYOUT_ACTIVITYSERIESCLASS = 9;

  private static final int LAYOUT_FRAGMENTCLASS = 10;

  /**
   * Keys are R.layout ids and values are the local constants above. A new layout needs an entry
   * here, a case in the switch and a tag in InnerLayoutIdLookup; without all three, its binding is
   * never built.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clinical, LAYOUT_ACTIVITYCLINICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clinical_list, LAYOUT_ACTIVITYCLINICALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_famous, LAYOUT_ACTIVITYFAMOUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_goog_class, LAYOUT_ACTIVITYGOOGCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_introduce, LAYOUT_ACTIVITYINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_meeting, LAYOUT_ACTIVITYMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_class, LAYOUT_ACTIVITYOPENCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_serach_new, LAYOUT_ACTIVITYSERACHNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_series_class, LAYOUT_ACTIVITYSERIESCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_class, LAYOUT_FRAGMENTCLASS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an R.layout id not put in the lookup, this gives 0, the if is skipped and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag comes from the layout file, and the switch tests only its exact text, so a view
      // with no tag can't be matched to a binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLINICAL: {
          // Only the exact tag string passes; a mapped layout whose root carries any other tag
          // gets an IllegalArgumentException that shows the tag it received, never null.
          if ("layout/activity_clinical_0".equals(tag)) {
            return new ActivityClinicalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clinical is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLINICALLIST: {
          if ("layout/activity_clinical_list_0".equals(tag)) {
            return new ActivityClinicalListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clinical_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMOUS: {
          if ("layout/activity_famous_0".equals(tag)) {
            return new ActivityFamousBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_famous is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOOGCLASS: {
          if ("layout/activity_goog_class_0".equals(tag)) {
            return new ActivityGoogClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_goog_class is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRODUCE: {
          if ("layout/activity_introduce_0".equals(tag)) {
            return new ActivityIntroduceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_introduce is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEETING: {
          if ("layout/activity_meeting_0".equals(tag)) {
            return new ActivityMeetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_meeting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPENCLASS: {
          if ("layout/activity_open_class_0".equals(tag)) {
            return new ActivityOpenClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_class is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERACHNEW: {
          if ("layout/activity_serach_new_0".equals(tag)) {
            return new ActivitySerachNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_serach_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERIESCLASS: {
          if ("layout/activity_series_class_0".equals(tag)) {
            return new ActivitySeriesClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_series_class is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASS: {
          if ("layout/fragment_class_0".equals(tag)) {
            return new FragmentClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_class is invalid. Received: " + tag);
        }
      }
    }
    // Null is returned only when the layout id is not one of the ten mapped here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, which also keeps views[0] below from
    // going out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No case builds a binding from several views, so past
      // the null-tag check every path returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is a nested holder class, so Java fills its map only on first use here,
    // not when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than 0 gives null, since the lookup holds one entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The dependency mapper is returned in a fresh list on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps BR id 0 to "_all", matching the single constant in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder compares against, and values are R.layout
   * ids, so the two lookups must be kept in step.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_clinical_0", com.ralsavel.app.R.layout.activity_clinical);
      sKeys.put("layout/activity_clinical_list_0", com.ralsavel.app.R.layout.activity_clinical_list);
      sKeys.put("layout/activity_famous_0", com.ralsavel.app.R.layout.activity_famous);
      sKeys.put("layout/activity_goog_class_0", com.ralsavel.app.R.layout.activity_goog_class);
      sKeys.put("layout/activity_introduce_0", com.ralsavel.app.R.layout.activity_introduce);
      sKeys.put("layout/activity_meeting_0", com.ralsavel.app.R.layout.activity_meeting);
      sKeys.put("layout/activity_open_class_0", com.ralsavel.app.R.layout.activity_open_class);
      sKeys.put("layout/activity_serach_new_0", com.ralsavel.app.R.layout.activity_serach_new);
      sKeys.put("layout/activity_series_class_0", com.ralsavel.app.R.layout.activity_series_class);
      sKeys.put("layout/fragment_class_0", com.ralsavel.app.R.layout.fragment_class);
    }
  }
}
