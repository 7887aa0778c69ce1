/*
 * Binds the views of R.layout.activity_main, whose root is a DrawerLayout, into typed final
 * fields. Both inflate overloads inflate that layout and pass the root to bind, which can also be
 * given a root inflated elsewhere. bind resolves eleven child views by id in a fixed order and
 * takes the drawer itself straight from the root. It throws and names the first id it cannot find.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.galdarix.haibian.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; both point at the inflated root.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout contentPop;

  /**
   * Filled from the root by a cast in bind, not by an id lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayoutCompat layoutContent;

  @NonNull
  public final LinearLayout layoutMoreTab;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RelativeLayout llTip;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RecyclerView recyclerTab;

  @NonNull
  public final TabLayout tabMain;

  @NonNull
  public final TextView tvTabEdit;

  @NonNull
  public final ViewPager2 vpContent;

  /**
   * Private, so a binding exists only after bind has found every child; rootView and drawerLayout
   * arrive as the same instance.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull RelativeLayout contentPop, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView emptyView, @NonNull LinearLayoutCompat layoutContent,
      @NonNull LinearLayout layoutMoreTab, @NonNull LinearLayout llEmpty,
      @NonNull RelativeLayout llTip, @NonNull NavigationView navView,
      @NonNull RecyclerView recyclerTab, @NonNull TabLayout tabMain, @NonNull TextView tvTabEdit,
      @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.contentPop = contentPop;
    this.drawerLayout = drawerLayout;
    this.emptyView = emptyView;
    this.layoutContent = layoutContent;
    this.layoutMoreTab = layoutMoreTab;
    this.llEmpty = llEmpty;
    this.llTip = llTip;
    this.navView = navView;
    this.recyclerTab = recyclerTab;
    this.tabMain = tabMain;
    this.tvTabEdit = tvTabEdit;
    this.vpContent = vpContent;
  }

  /**
   * Returns the DrawerLayout root, identical to the drawerLayout field.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so layout parameters are not resolved against a container and the root is left
   * unattached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the layout root rather than the parent; a given
    // parent only supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a DrawerLayout: otherwise the cast for drawerLayout throws
   * ClassCastException, after content_pop has already been looked up.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    // Lookups follow field order, so if both ll_tip and vp_content were missing, only ll_tip would
    // appear in the error.
    missingId: {
      id = R.id.content_pop;
      RelativeLayout contentPop = ViewBindings.findChildViewById(rootView, id);
      if (contentPop == null) {
        break missingId;
      }

      // findChildViewById searches only views beneath rootView, so the root's own view is taken by
      // casting rather than by id.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayoutCompat layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutMoreTab;
      LinearLayout layoutMoreTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoreTab == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      RelativeLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.recycler_tab;
      RecyclerView recyclerTab = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTab == null) {
        break missingId;
      }

      id = R.id.tab_main;
      TabLayout tabMain = ViewBindings.findChildViewById(rootView, id);
      if (tabMain == null) {
        break missingId;
      }

      id = R.id.tv_tab_edit;
      TextView tvTabEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvTabEdit == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new ActivityMainBinding((DrawerLayout) rootView, contentPop, drawerLayout, emptyView,
          layoutContent, layoutMoreTab, llEmpty, llTip, navView, recyclerTab, tabMain, tvTabEdit,
          vpContent);
    }
    // id holds the value from the lookup that failed; getResourceName turns it into the full
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
