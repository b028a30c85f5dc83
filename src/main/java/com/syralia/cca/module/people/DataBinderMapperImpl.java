/*
 * Resolves data-binding lookups for this module and hands the framework the mappers of thirteen
 * dependency modules through collectDependencies. Its own tables hold no layouts:
 * layoutTagRequirements and InnerLayoutIdLookup are empty, so getLayoutId answers 0 for every tag
 * and both getDataBinder overloads end by returning null. Only convertBrIdToString has data to
 * work with, reading the two names held in InnerBrLookup.
 */
package com.syralia.cca.module.people;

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
   * Maps a layout id to a required-tag marker, but it is empty, so get returns the default 0 for
   * any id and the tag checks below never run.
   */
  private static final SparseIntArray layoutTagRequirements;
  static {
    final SparseIntArray sparseArray = new SparseIntArray(0);
    layoutTagRequirements = sparseArray;
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 13 matches the thirteen mappers added below, so the list never has to grow.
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
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id without an entry; for example 2, the value of
    // BrIds.EXTRA, has no name here.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutTagRequirements.get(layoutId);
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
    // Returns before views[0] is read, so a null or empty array gives null instead of throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutTagRequirements.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which is mapped to 0 so the unboxing cannot throw; with the empty
    // map every non-null tag ends here as 0.
    return tmpVal == null ? 0 : tmpVal;
  }


  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }
}
