/*
 * Answers data-binding lookups for this module without binding any layout of its own: both
 * getDataBinder overloads return null after a tag check, getLayoutId yields 0 for every tag, and
 * convertBrIdToString knows only the binding ids 0 to 2. The layouts that do bind are served by
 * the module mappers returned from collectDependencies, which the data-binding library combines
 * with this one.
 */
package com.syralia.cca;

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
   * Holds no entries, so get(layoutId) returns the default 0 for every id and the "view must have
   * a tag" checks below can never throw.
   */
  private static final SparseIntArray tagRequirements = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 28 equals the number of mappers added below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(28);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.lib_luncher.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.album.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.base.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.database.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.dynamic.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.fingerprint.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.remote.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.ringtone.DataBinderMapperImpl());
    result.add(new com.syralia.cca.comp.router.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.base.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.message.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.network.DataBinderMapperImpl());
    result.add(new com.syralia.cca.lib.umeng.DataBinderMapperImpl());
    result.add(new com.syralia.cca.module.base.DataBinderMapperImpl());
    result.add(new com.syralia.cca.module.biz.DataBinderMapperImpl());
    result.add(new com.syralia.cca.module.camera.DataBinderMapperImpl());
    result.add(new com.syralia.cca.module.community.DataBinderMapperImpl());
    result.add(new com.syralia.cca.module.login.DataBinderMapperImpl());
    result.add(new com.syralia.cca.module.message.DataBinderMapperImpl());
    result.add(new com.syralia.cca.module.mine.DataBinderMapperImpl());
    result.add(new com.syralia.cca.module.moment.DataBinderMapperImpl());
    result.add(new com.syralia.cca.module.people.DataBinderMapperImpl());
    result.add(new com.syralia.cca.module.test.DataBinderMapperImpl());
    result.add(new com.syralia.cca.module.webrtc.DataBinderMapperImpl());
    result.add(new com.syralia.lib_agency.DataBinderMapperImpl());
    result.add(new com.syralia.mediaeditor.DataBinderMapperImpl());
    result.add(new com.syralia.resource.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids absent from InnerBrLookup, such as 3 or -1, give null.
    String localizedName = InnerBrLookup.sKeys.get(localId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if(tagRequirements.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result an unknown tag gets below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map is empty, so tmpVal is always null here and any non-null tag also yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early on a null or empty array keeps views[0] below from being read out of bounds.
    if (views == null || views.length == 0) {
      return null;
    }
    if(tagRequirements.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * A nested holder class is initialized by the JVM on its first use, so each lookup table is
   * built only when a method first reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  private static class InnerBrLookup {
    /**
     * Sized for the three entries added in the static block, which runs once when this holder
     * class is first used.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "layout");
      sKeys.put(2, "vm");
    }
  }
}
