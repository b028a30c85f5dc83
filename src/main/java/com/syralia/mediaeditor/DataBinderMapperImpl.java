/*
 * Acts as this module's data-binding mapper, but resolves no layouts itself. Its tables are empty,
 * so every binder lookup returns null and every layout lookup returns 0, leaving that work to the
 * 14 mappers that collectDependencies lists. Only the binding-variable ids 0 and 1 have names,
 * which are held in BrIds.
 */
package com.syralia.mediaeditor;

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
   * Empty, so get returns the default 0 for every layout id and the tag checks below never throw.
   */
  private static final SparseIntArray tagRequired = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 14 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.lib_luncher.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.album.DataBinderMapperImpl());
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
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if(tagRequired.get(layoutId)>0){
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0 without reaching HashMap.get; with the empty table, any other tag also
    // yields 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    if(tagRequired.get(layoutId)>0){
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns "_all" for 0 and "vm" for 1; any other id, including BR.THIRD (2), is absent and
    // yields null.
    return BrIds.brNames.get(localId);
  }

  private static class BrIds {
    static final SparseArray<String> brNames = new SparseArray<String>(2);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "vm");
    }
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
