/*
 * Maps this module's two data-binding layouts to their binding classes, and converts between
 * layout tags, layout resource ids and binding variable ids. A lookup starts with getLayoutId,
 * which turns a view's tag string into a layout resource id. getDataBinder then turns that
 * resource id into a local id 1 or 2 through layoutIdsByTag, checks the root view's tag and builds
 * the matching binding. collectDependencies lists the mappers of the other modules. A null from
 * getDataBinder or a 0 from getLayoutId means the layout does not belong here. All tables are
 * static and are filled once, in static initializers.
 */
package com.syralia.cca.module.mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syralia.cca.module.mine.databinding.MineActivityCcaPeopleDetailBindingImpl;
import com.syralia.cca.module.mine.databinding.MineFragmentCcaMineBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int peopleDetailLayoutId = 1;

  private static final int mineLayoutId = 2;

  /**
   * Maps a layout resource id to a local id. Local ids start at 1 because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads 0 as not this module's layout.
   */
  private static final SparseIntArray layoutIdsByTag;

  static {
    layoutIdsByTag = new SparseIntArray(2);
    layoutIdsByTag.put(R.layout.mine_activity_cca_people_detail, peopleDetailLayoutId);
    layoutIdsByTag.put(R.layout.mine_fragment_cca_mine, mineLayoutId);
  }

  @SuppressWarnings("unchecked")
@Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 20 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(20);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.lib_luncher.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.base.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.database.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.dynamic.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.fingerprint.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.qrcode.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.remote.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.ringtone.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.router.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.base.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.message.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.network.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.umeng.DataBinderMapperImpl());
    result.add(new com.syralia.cca.module.base.DataBinderMapperImpl());
    result.add(new com.syralia.cca.module.qrcode.DataBinderMapperImpl());
    result.add(new com.syralia.cca.module.test.DataBinderMapperImpl());
    result.add(new com.syralia.lib_agency.DataBinderMapperImpl());
    result.add(new com.syralia.media.DataBinderMapperImpl());
    result.add(new com.syralia.resource.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.mine_fragment_cca_mine yields 2 and reaches the second case, while any
    // other id yields 0 and falls through to null.
    int localizedLayoutId = layoutIdsByTag.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag names the layout and its variant suffix, so a view without one cannot be matched
      // to a binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  peopleDetailLayoutId: {
          // The exact tag must match; a known layout carrying a different tag is an error, not a
          // null result.
          if ("layout/mine_activity_cca_people_detail_0".equals(tag)) {
            return new MineActivityCcaPeopleDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_cca_people_detail is invalid. Received: " + tag);
        }
        case  mineLayoutId: {
          if ("layout/mine_fragment_cca_mine_0".equals(tag)) {
            return new MineFragmentCcaMineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment_cca_mine is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags are absent from the map, which gives null and so 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Only the first view's tag is read, so an empty array is turned away before indexing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByTag.get(layoutId);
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

  @Override
  public String convertBrIdToString(int id) {
    // Returns null for any id other than 0, 1 or 2.
    return InnerBrLookup.sKeys.get(id);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "layout");
      sKeys.put(2, "vm");
    }
  }

  /**
   * The reverse of getDataBinder's tag check: maps a tag string to a layout resource id, and
   * getLayoutId reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/mine_activity_cca_people_detail_0", R.layout.mine_activity_cca_people_detail);
      sKeys.put("layout/mine_fragment_cca_mine_0", R.layout.mine_fragment_cca_mine);
    }
  }
}
