/*
 * Data-binding mapper for this module, which itself maps no layouts: its two getDataBinder
 * overloads return null and getLayoutId resolves against an empty table. collectDependencies hands
 * back mappers from other packages, and convertBrIdToString names the variable ids via a small
 * static table. The lookup tables are nested static classes, so each is filled only when first
 * touched.
 */
package com.syralia.cca.module.moment;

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
  // This module declares no binding layouts, so the lookup tables stay empty.
  private static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 17 equals the number of mappers added below.
    ArrayList<DataBinderMapper> list = new ArrayList<>(17);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new com.example.lib_luncher.DataBinderMapperImpl());
    list.add(new com.syralia.cca.comp.album.DataBinderMapperImpl());
    list.add(new com.syralia.cca.comp.base.DataBinderMapperImpl());
    list.add(new com.syralia.cca.comp.database.DataBinderMapperImpl());
    list.add(new com.syralia.cca.comp.qrcode.DataBinderMapperImpl());
    list.add(new com.syralia.cca.comp.ringtone.DataBinderMapperImpl());
    list.add(new com.syralia.cca.comp.router.DataBinderMapperImpl());
    list.add(new com.syralia.cca.lib.base.DataBinderMapperImpl());
    list.add(new com.syralia.cca.lib.message.DataBinderMapperImpl());
    list.add(new com.syralia.cca.lib.network.DataBinderMapperImpl());
    list.add(new com.syralia.cca.lib.umeng.DataBinderMapperImpl());
    list.add(new com.syralia.cca.module.base.DataBinderMapperImpl());
    list.add(new com.syralia.cca.module.qrcode.DataBinderMapperImpl());
    list.add(new com.syralia.lib_agency.DataBinderMapperImpl());
    list.add(new com.syralia.media.DataBinderMapperImpl());
    list.add(new com.syralia.resource.DataBinderMapperImpl());
    return list;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an unknown key, so id 2 (BR.LIST) or any other id outside 0
    // and 1 yields null.
    return BrIdLookup.keys.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so with the empty table this check is false
    // and the method returns null.
    if (layoutIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag means no layout, reported as 0.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = LayoutIdLookup.keys.get(tag);
    // The null check avoids unboxing a missing entry, which would throw; any tag not in the table
    // maps to 0.
    return layoutId != null ? layoutId : 0;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null and empty arrays are checked before views[0] is read.
    if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> keys = new HashMap<>(0);
  }

  private static class BrIdLookup {
    /**
     * Only ids 0 and 1 are named here, matching BR.ALL and BR.VM.
     */
    static final SparseArray<String> keys = new SparseArray<>(2);

    static {
      keys.put(0, "_all");
      keys.put(1, "vm");
    }
  }
}
