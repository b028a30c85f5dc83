/*
 * Answers data-binding lookups for this module, but both of its tables are empty, so getDataBinder
 * returns null and getLayoutId returns 0. Binding ids 0 and 1 convert to the names held in
 * InnerBrLookup. collectDependencies supplies a fixed set of mappers from the libraries and
 * components this module builds on.
 */
package com.syralia.cca.module.web;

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
   * Nothing here ever fills this table, so get returns its default 0 for every layout id and the
   * tag checks below never run.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 15 matches the fifteen mappers added; each call builds new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.lib_luncher.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.base.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.browser.DataBinderMapperImpl());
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
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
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
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, so views[0] below is never read out of bounds.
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
    // A null tag returns 0 at once; with the map empty, every other tag also ends at 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps a missing key from failing when it is unboxed to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for ids without an entry, so BrIds.BR_OTHER (2) converts to
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class: by Java's class initialization rule, its table is built on the first call to
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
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
