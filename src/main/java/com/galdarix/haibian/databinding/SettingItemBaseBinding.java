/*
 * Gives typed access to the fourteen child views of the setting_item_base layout under a
 * RelativeLayout root. These are title, detail, tip and head labels, an image of type
 * HeadImageView, icon and indicator images, a SwitchButton toggle, a RadioGroup with three
 * RadioButtons, and a plain View. inflate builds the tree and passes its root to bind. bind
 * searches the children one by one in a fixed order and throws on the first absent ID, so a
 * binding is created only when all fourteen exist.
 */
package com.galdarix.haibian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdarix.haibian.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

public final class SettingItemBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView detailLabel;

  @NonNull
  public final TextView headDetailLabel;

  @NonNull
  public final HeadImageView headImage;

  @NonNull
  public final TextView headTitleLabel;

  /**
   * Typed as a bare View, so bind accepts any view class carrying the line ID.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RadioButton rbContact;

  @NonNull
  public final RadioButton rbExpand;

  @NonNull
  public final RadioButton rbFold;

  @NonNull
  public final RadioGroup rgThreeChooseOne;

  @NonNull
  public final ImageView settingItemIndicator;

  /**
   * SwitchButton and HeadImageView are not platform widgets; a view with the matching ID but
   * another class makes bind throw ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final SwitchButton settingItemToggle;

  @NonNull
  public final ImageView settingsItemIcon;

  @NonNull
  public final TextView tipLabel;

  @NonNull
  public final TextView titleLabel;

  /**
   * Arguments follow the field order, so a call site must list the fourteen children exactly as
   * bind passes them.
   */
  private SettingItemBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView detailLabel, @NonNull TextView headDetailLabel,
      @NonNull HeadImageView headImage, @NonNull TextView headTitleLabel, @NonNull View line,
      @NonNull RadioButton rbContact, @NonNull RadioButton rbExpand, @NonNull RadioButton rbFold,
      @NonNull RadioGroup rgThreeChooseOne, @NonNull ImageView settingItemIndicator,
      @NonNull SwitchButton settingItemToggle, @NonNull ImageView settingsItemIcon,
      @NonNull TextView tipLabel, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.detailLabel = detailLabel;
    this.headDetailLabel = headDetailLabel;
    this.headImage = headImage;
    this.headTitleLabel = headTitleLabel;
    this.line = line;
    this.rbContact = rbContact;
    this.rbExpand = rbExpand;
    this.rbFold = rbFold;
    this.rgThreeChooseOne = rgThreeChooseOne;
    this.settingItemIndicator = settingItemIndicator;
    this.settingItemToggle = settingItemToggle;
    this.settingsItemIcon = settingsItemIcon;
    this.tipLabel = tipLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container; the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching depends only on attachToParent. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.setting_item_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingItemBaseBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out reports the first absent view. For example,
    // if detail_label and head_detail_label are found but head_image is not, the message names
    // head_image and the remaining eleven searches are skipped.
    missingId: {
      id = R.id.detail_label;
      // Each findChildViewById call searches the view tree, so binding this layout costs fourteen
      // searches.
      TextView detailLabel = ViewBindings.findChildViewById(rootView, R.id.detail_label);
      if (detailLabel == null) {
        break missingId;
      }

      id = R.id.head_detail_label;
      TextView headDetailLabel = ViewBindings.findChildViewById(rootView, R.id.head_detail_label);
      if (headDetailLabel == null) {
        break missingId;
      }

      id = R.id.head_image;
      // The generic lookup casts to HeadImageView on assignment; a different view class here
      // throws ClassCastException rather than reaching the null check.
      HeadImageView headImage = ViewBindings.findChildViewById(rootView, R.id.head_image);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.head_title_label;
      TextView headTitleLabel = ViewBindings.findChildViewById(rootView, R.id.head_title_label);
      if (headTitleLabel == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.rb_contact;
      // The three radio buttons are each looked up directly from rootView, not through
      // rgThreeChooseOne, so their position in the tree does not matter to bind.
      RadioButton rbContact = ViewBindings.findChildViewById(rootView, R.id.rb_contact);
      if (rbContact == null) {
        break missingId;
      }

      id = R.id.rb_expand;
      RadioButton rbExpand = ViewBindings.findChildViewById(rootView, R.id.rb_expand);
      if (rbExpand == null) {
        break missingId;
      }

      id = R.id.rb_fold;
      RadioButton rbFold = ViewBindings.findChildViewById(rootView, R.id.rb_fold);
      if (rbFold == null) {
        break missingId;
      }

      id = R.id.rg_three_choose_one;
      // Searched after its own buttons, so a missing group is reported only when all three buttons
      // were found.
      RadioGroup rgThreeChooseOne = ViewBindings.findChildViewById(rootView, R.id.rg_three_choose_one);
      if (rgThreeChooseOne == null) {
        break missingId;
      }

      id = R.id.setting_item_indicator;
      ImageView settingItemIndicator = ViewBindings.findChildViewById(rootView, R.id.setting_item_indicator);
      if (settingItemIndicator == null) {
        break missingId;
      }

      id = R.id.setting_item_toggle;
      // Same typed-assignment rule as headImage: the view must be a SwitchButton or the cast
      // fails.
      SwitchButton settingItemToggle = ViewBindings.findChildViewById(rootView, R.id.setting_item_toggle);
      if (settingItemToggle == null) {
        break missingId;
      }

      id = R.id.settings_item_icon;
      ImageView settingsItemIcon = ViewBindings.findChildViewById(rootView, R.id.settings_item_icon);
      if (settingsItemIcon == null) {
        break missingId;
      }

      id = R.id.tip_label;
      TextView tipLabel = ViewBindings.findChildViewById(rootView, R.id.tip_label);
      if (tipLabel == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, R.id.title_label);
      if (titleLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of setting_item_base is not a
      // RelativeLayout.
      return new SettingItemBaseBinding((RelativeLayout) rootView, detailLabel, headDetailLabel,
          headImage, headTitleLabel, line, rbContact, rbExpand, rbFold, rgThreeChooseOne,
          settingItemIndicator, settingItemToggle, settingsItemIcon, tipLabel, titleLabel);
    }
    // Reached only via break. getResourceName turns id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
