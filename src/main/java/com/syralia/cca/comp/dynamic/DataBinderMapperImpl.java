/*
 * Data-binding mapper for this module that supplies no bindings of its own and passes lookups on
 * to thirteen other modules' mappers. Both getDataBinder overloads check a tag and then return
 * null, and getLayoutId looks up an empty map and so returns 0. collectDependencies returns the
 * other mappers, which the data-binding runtime consults for layouts this module does not handle.
 * convertBrIdToString reads the nested BrIdNames table. The tag checks use tagRequiredIds, which
 * is never filled, so as shown they never throw.
 */
package com.syralia.cca.comp.dynamic;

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
   * Layout ids whose root view must carry a tag; SparseIntArray.get returns 0 for absent keys, so
   * with no entries every "> 0" check below is false.
   */
  private static final SparseIntArray tagRequiredIds;
  
  static {
    tagRequiredIds = new SparseIntArray(0);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 13 matches the thirteen mappers added below.
    ArrayList<DataBinderMapper> arrayList = new ArrayList<DataBinderMapper>(13);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    arrayList.add(new com.example.lib_luncher.DataBinderMapperImpl());
    arrayList.add(new com.syralia.cca.comp.base.DataBinderMapperImpl());
    arrayList.add(new com.syralia.cca.comp.database.DataBinderMapperImpl());
    arrayList.add(new com.syralia.cca.comp.ringtone.DataBinderMapperImpl());
    arrayList.add(new com.syralia.cca.comp.router.DataBinderMapperImpl());
    arrayList.add(new com.syralia.cca.lib.base.DataBinderMapperImpl());
    arrayList.add(new com.syralia.cca.lib.message.DataBinderMapperImpl());
    arrayList.add(new com.syralia.cca.lib.network.DataBinderMapperImpl());
    arrayList.add(new com.syralia.cca.lib.umeng.DataBinderMapperImpl());
    arrayList.add(new com.syralia.cca.module.base.DataBinderMapperImpl());
    arrayList.add(new com.syralia.lib_agency.DataBinderMapperImpl());
    arrayList.add(new com.syralia.resource.DataBinderMapperImpl());
    return arrayList;
  }
  
  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 1 are present; SparseArray.get returns null for any other id.
    return DataBinderMapperImpl.BrIdNames.names.get(localId);
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A positive entry marks a layout that needs a tag, and a missing tag then throws before null
    // is returned.
    if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null)
      throw new RuntimeException("view must have a tag"); 
    return null;
  }
  
  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0, the same result as an unknown tag.
    if (tag == null)
      return 0; 
    Integer integer = DataBinderMapperImpl.LayoutIdMap.ids.get(tag);
    if (integer != null)
      return integer.intValue(); 
    return 0;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays skip the check, and only the first view's tag is inspected.
    if (views != null && views.length != 0 && tagRequiredIds.get(layoutId) > 0
        && views[0].getTag() == null)
      throw new RuntimeException("view must have a tag"); 
    return null;
  }
  
  /**
   * Static nested holder, so the names table is built on first use of convertBrIdToString rather
   * than when the mapper loads.
   */
  private static class BrIdNames {
    static final SparseArray<String> names = new SparseArray<String>(2);
    
    static {
      names.put(0, "_all");
      names.put(1, "vm");
    }
  }
  
  /**
   * Tag-to-layout-id map for getLayoutId; it is empty, so every lookup misses and falls back to 0.
   */
  private static class LayoutIdMap {
    static final HashMap<String, Integer> ids = new HashMap<String, Integer>(0);
  }
}
