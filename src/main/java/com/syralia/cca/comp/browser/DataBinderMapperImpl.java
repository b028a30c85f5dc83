/*
 * Data-binding mapper for this module. It answers layout and binding-id lookups from its own
 * tables, which are all empty except for two binding names. It also lists the mappers of thirteen
 * other modules so that lookups can be resolved there. With no layouts registered here, both
 * getDataBinder paths return null and getLayoutId returns 0.
 */
package com.syralia.cca.comp.browser;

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

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 13 matches the thirteen mappers added below, and the list returns them
        // in this order.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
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
        result.add(new com.syralia.cca.module.base.DataBinderMapperImpl());
        result.add(new com.syralia.lib_agency.DataBinderMapperImpl());
        result.add(new com.syralia.resource.DataBinderMapperImpl());
        return result;
    }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and this table has no entries, so the tag
    // check below is reached only if entries are added.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty view arrays return null before views[0] is read.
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
    // A null tag and a tag missing from the empty map both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 maps to "_all" and id 1 to "vm"; SparseArray.get gives null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The table starts at capacity 0 and nothing is put into it, so every lookup returns 0.
   */
  private static SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  private static class InnerBrLookup {
    static SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
