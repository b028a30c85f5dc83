/*
 * Maps data binding layouts and binding ids for this module, which declares no layouts of its own.
 * Every layout lookup therefore finds nothing: getDataBinder returns null and getLayoutId returns
 * 0. The module's binding behaviour comes from the mappers listed in collectDependencies. Only the
 * two binding id names in InnerBrLookup are resolved here.
 */
package com.syralia.cca.module.qrcode;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This lookup is empty, so get returns the default 0 for any layoutId and the tag checks below
   * are skipped.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 14 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.lib_luncher.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.base.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.database.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.qrcode.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.ringtone.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.router.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.base.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.message.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.network.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.umeng.DataBinderMapperImpl());
    result.add(new com.syralia.cca.module.base.DataBinderMapperImpl());
    result.add(new com.syralia.lib_agency.DataBinderMapperImpl());
    result.add(new com.syralia.resource.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and 0 is read as "not a layout of this
    // module".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Null tells the caller that this mapper has no binding for the given layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns early, before views[0] is read, so it never causes an index
    // error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0 at once, the same result as any tag missing from the empty map below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than the two registered below come back as null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Binding ids 0 and 1 are the only keys, which matches the capacity of 2.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
