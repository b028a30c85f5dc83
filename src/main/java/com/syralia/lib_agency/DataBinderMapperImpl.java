/*
 * Maps data binding ids and layout tags for this module and names the other mappers to consult.
 * Its tables are empty except for one id name, so getLayoutId returns 0 for every tag and
 * convertBrIdToString names only id 0. Both getDataBinder overloads return null for every layout
 * id. collectDependencies supplies the base adapters mapper and one more module mapper.
 */
package com.syralia.lib_agency;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps layout id to a required-tag flag; it is empty, so get yields 0 for any id.
   */
  private static final SparseIntArray tagRequired;

  static {
    tagRequired = new SparseIntArray(0);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for unknown ids: 0 yields "_all", while 2 yields null.
    return BrStrings.namesById.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int tag = tagRequired.get(layoutId);
    if(tag > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    } else {
      return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0.
    if (tag == null) {
      return 0;
    }
    Integer id = LayoutIds.idsByName.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty views skip the tag check and also return null.
    if(views != null && views.length != 0) {
      int tag = tagRequired.get(layoutId);
      if(tag > 0) {
        if(views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      } else {
        return null;
      }
    }
    return null;
  }

  private static class BrStrings {
    static final SparseArray<String> namesById = new SparseArray<String>(1);
    static {
      namesById.put(0, "_all");
    }
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(0);
  }
}
