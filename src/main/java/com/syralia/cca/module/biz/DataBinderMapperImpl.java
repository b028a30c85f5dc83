/*
 * Maps this module's layouts to their data binding classes for the data binding runtime. A static
 * table turns each R.layout id into a small local constant. getDataBinder switches on that
 * constant, checks the root view's tag and builds the matching binding. getLayoutId does the
 * reverse lookup from tag to layout id, and convertBrIdToString names binding variable ids.
 * collectDependencies lists the mappers of the other modules.
 */
package com.syralia.cca.module.biz;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syralia.cca.module.biz.databinding.ActivityBusinessDetailBindingImpl;
import com.syralia.cca.module.biz.databinding.ActivityCreateNewsBindingImpl;
import com.syralia.cca.module.biz.databinding.ActivityNewsManagementBindingImpl;
import com.syralia.cca.module.biz.databinding.FragmentBusinessBindingImpl;
import com.syralia.cca.module.biz.databinding.FragmentFinishedActivityBindingImpl;
import com.syralia.cca.module.biz.databinding.FragmentPublishingActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYBUSINESSDETAIL = 1;

  private static final int LAYOUT_ACTIVITYCREATENEWS = 2;

  private static final int LAYOUT_ACTIVITYNEWSMANAGEMENT = 3;

  private static final int LAYOUT_FRAGMENTBUSINESS = 4;

  private static final int LAYOUT_FRAGMENTFINISHEDACTIVITY = 5;

  private static final int LAYOUT_FRAGMENTPUBLISHINGACTIVITY = 6;

  /**
   * SparseIntArray returns 0 for missing keys, which is why the local constants start at 1 and 0
   * means the layout is not one of these.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    // Adding a layout needs an entry here, a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup; the three must stay in step.
    layoutIds.put(R.layout.activity_business_detail, LAYOUT_ACTIVITYBUSINESSDETAIL);
    layoutIds.put(R.layout.activity_create_news, LAYOUT_ACTIVITYCREATENEWS);
    layoutIds.put(R.layout.activity_news_management, LAYOUT_ACTIVITYNEWSMANAGEMENT);
    layoutIds.put(R.layout.fragment_business, LAYOUT_FRAGMENTBUSINESS);
    layoutIds.put(R.layout.fragment_finished_activity, LAYOUT_FRAGMENTFINISHEDACTIVITY);
    layoutIds.put(R.layout.fragment_publishing_activity, LAYOUT_FRAGMENTPUBLISHINGACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_business maps to 4 and takes the LAYOUT_FRAGMENTBUSINESS case. A
    // layout id not in the table maps to 0 and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBUSINESSDETAIL: {
          // Only the "_0" tag is accepted. Any other non-null tag on a known layout throws
          // IllegalArgumentException naming the layout and the tag received.
          if ("layout/activity_business_detail_0".equals(tag)) {
            return new ActivityBusinessDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_business_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATENEWS: {
          if ("layout/activity_create_news_0".equals(tag)) {
            return new ActivityCreateNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWSMANAGEMENT: {
          if ("layout/activity_news_management_0".equals(tag)) {
            return new ActivityNewsManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_management is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBUSINESS: {
          if ("layout/fragment_business_0".equals(tag)) {
            return new FragmentBusinessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_business is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINISHEDACTIVITY: {
          if ("layout/fragment_finished_activity_0".equals(tag)) {
            return new FragmentFinishedActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_finished_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUBLISHINGACTIVITY: {
          if ("layout/fragment_publishing_activity_0".equals(tag)) {
            return new FragmentPublishingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_publishing_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root variant returns null at once for a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // No binding is built for multiple root views here. A known layout with a tagged first view
    // still gives null, and an untagged first view throws.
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
    // Reverse of getDataBinder's lookup: "layout/fragment_business_0" yields
    // R.layout.fragment_business, and a null or unknown tag yields 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0 or 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 14 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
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
    result.add(new com.syralia.media.DataBinderMapperImpl());
    result.add(new com.syralia.resource.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Id 0 is the catch-all "_all" and id 1 is "vm"; these are the only variable names this mapper
     * resolves.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the root view tags that getDataBinder checks, and values are the layout resource
     * ids; edit this table along with layoutIds.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_business_detail_0", R.layout.activity_business_detail);
      sKeys.put("layout/activity_create_news_0", R.layout.activity_create_news);
      sKeys.put("layout/activity_news_management_0", R.layout.activity_news_management);
      sKeys.put("layout/fragment_business_0", R.layout.fragment_business);
      sKeys.put("layout/fragment_finished_activity_0", R.layout.fragment_finished_activity);
      sKeys.put("layout/fragment_publishing_activity_0", R.layout.fragment_publishing_activity);
    }
  }
}
