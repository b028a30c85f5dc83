/*
 * Data-binding mapper for this module's two layouts. A layout resource id becomes a local index
 * through a sparse array. The root view's tag then picks the generated binding class, and a wrong
 * or missing tag throws. It also maps tag strings back to layout ids and binding-variable ids to
 * names. It lists the mappers of dependent modules, so their bindings are found too.
 */
package com.syralia.cca.module.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syralia.cca.module.base.databinding.BaseActivityFragManagerBindingImpl;
import com.syralia.cca.module.base.databinding.BaseFeedActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key.
   */
  private static final int LAYOUT_BASEACTIVITYFRAGMANAGER = 1;

  private static final int LAYOUT_BASEFEEDACTIVITY = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_activity_frag_manager, LAYOUT_BASEACTIVITYFRAGMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_feed_activity, LAYOUT_BASEFEEDACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout that is not in the lookup gives 0, so the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view identifies the layout variant. Without one, no binding can be
      // chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASEACTIVITYFRAGMANAGER: {
          // Only the _0 tag variant is accepted. Any other tag on this layout throws.
          if ("layout/base_activity_frag_manager_0".equals(tag)) {
            return new BaseActivityFragManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_activity_frag_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEFEEDACTIVITY: {
          if ("layout/base_feed_activity_0".equals(tag)) {
            return new BaseFeedActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_feed_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 and 1 give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 12 matches the twelve mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.lib_luncher.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.base.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.database.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.ringtone.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.router.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.base.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.message.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.network.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.umeng.DataBinderMapperImpl());
    result.add(new com.syralia.lib_agency.DataBinderMapperImpl());
    result.add(new com.syralia.resource.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null. For a known layout, only the tag check runs, and the
    // empty switch falls through to null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
    private static class InnerBrLookup {
    /**
     * Binding-variable id 0 maps to "_all" and id 1 to "vm".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      // These keys are the same tags that getDataBinder checks.
      sKeys.put("layout/base_activity_frag_manager_0", com.syralia.cca.module.base.R.layout.base_activity_frag_manager);
      sKeys.put("layout/base_feed_activity_0", com.syralia.cca.module.base.R.layout.base_feed_activity);
    }
  }
}
