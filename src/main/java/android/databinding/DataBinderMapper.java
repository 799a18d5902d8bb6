/*
 * Links this module's layout resource ids to their generated binding classes, in both directions,
 * and turns numeric binding ids into property names. getLayoutId maps a tag string to a layout id,
 * and getDataBinder maps a layout id to a binding built over a view. The 33 ids getLayoutId can
 * return are the same 33 that getDataBinder switches on, so any tag it recognizes can be passed on
 * to get a binding. Unknown input gives 0 from getLayoutId and null from the two lookup methods,
 * not an exception. The only shared state is a static name array, which is built the first time
 * convertBrIdToString is called.
 */
package android.databinding;

/**
 * Has no instance fields, so every instance behaves the same and calls need no particular order or
 * setup.
 */
class DataBinderMapper {
  /**
   * Being static final with a constant value, it is inlined at compile time into any code that
   * reads it, so changing it needs those readers recompiled too.
   */
  final static int TARGET_MIN_SDK = 19;
  public DataBinderMapper() {
  }
  /**
   * Builds the binding for one root view by calling the static bind(view, bindingComponent) of the
   * class that matches layoutId. It does not check that the view was inflated from that layout;
   * the chosen class's bind works on whatever view it is given. bindingComponent is passed
   * straight through, so null handling is up to each bind method.
   */
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    // A switch on R.layout fields compiles only because they are compile-time constants in this
    // module. Each case returns at once, so no case can fall through into the next.
    switch(layoutId) {
                case  com.sysavan.atl.atland.R.layout.activity_college:
                    return com.sysavan.atl.atland.databinding.ActivityCollegeBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.activity_college2:
                    return com.sysavan.atl.atland.databinding.ActivityCollege2Binding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.activity_institution:
                    return com.sysavan.atl.atland.databinding.ActivityInstitutionBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.activity_profile_edit:
                    return com.sysavan.atl.atland.databinding.ActivityProfileEditBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.activity_setting:
                    return com.sysavan.atl.atland.databinding.ActivitySettingBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.activity_topic:
                    return com.sysavan.atl.atland.databinding.ActivityTopicBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.activity_userinfo:
                    return com.sysavan.atl.atland.databinding.ActivityUserinfoBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.banner_imageview:
                    return com.sysavan.atl.atland.databinding.BannerImageviewBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.college_listitem:
                    return com.sysavan.atl.atland.databinding.CollegeListitemBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.college_listitem2:
                    return com.sysavan.atl.atland.databinding.CollegeListitem2Binding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.college_province_listitem:
                    return com.sysavan.atl.atland.databinding.CollegeProvinceListitemBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.college_province_listitem2:
                    return com.sysavan.atl.atland.databinding.CollegeProvinceListitem2Binding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.college_province_new_listitem:
                    return com.sysavan.atl.atland.databinding.CollegeProvinceNewListitemBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.dialog_editcity:
                    return com.sysavan.atl.atland.databinding.DialogEditcityBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.dialog_editdate:
                    return com.sysavan.atl.atland.databinding.DialogEditdateBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.dialog_editgrade:
                    return com.sysavan.atl.atland.databinding.DialogEditgradeBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.dialog_edititem:
                    return com.sysavan.atl.atland.databinding.DialogEdititemBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.dialog_editsex:
                    return com.sysavan.atl.atland.databinding.DialogEditsexBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.fragment_home_page:
                    return com.sysavan.atl.atland.databinding.FragmentHomePageBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.fragment_myinfo:
                    return com.sysavan.atl.atland.databinding.FragmentMyinfoBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.grade_radio_button:
                    return com.sysavan.atl.atland.databinding.GradeRadioButtonBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.institution_listitem:
                    return com.sysavan.atl.atland.databinding.InstitutionListitemBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.institution_province_listitem:
                    return com.sysavan.atl.atland.databinding.InstitutionProvinceListitemBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.picture_editable_grid_item:
                    return com.sysavan.atl.atland.databinding.PictureEditableGridItemBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.picture_editable_grid_item2:
                    return com.sysavan.atl.atland.databinding.PictureEditableGridItem2Binding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.picture_editable_grid_item3:
                    return com.sysavan.atl.atland.databinding.PictureEditableGridItem3Binding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.picture_grid_item:
                    return com.sysavan.atl.atland.databinding.PictureGridItemBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.reply_listitem:
                    return com.sysavan.atl.atland.databinding.ReplyListitemBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.review_listitem:
                    return com.sysavan.atl.atland.databinding.ReviewListitemBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.topic_headerview:
                    return com.sysavan.atl.atland.databinding.TopicHeaderviewBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.topic_listitem:
                    return com.sysavan.atl.atland.databinding.TopicListitemBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.user_list_item:
                    return com.sysavan.atl.atland.databinding.UserListItemBinding.bind(view, bindingComponent);
                case  com.sysavan.atl.atland.R.layout.userinfo_headerview:
                    return com.sysavan.atl.atland.databinding.UserinfoHeaderviewBinding.bind(view, bindingComponent);
        }
    // Reached for any id with no case, including the 0 that getLayoutId returns for an unknown or
    // null tag, so the caller gets null instead of a binding.
    return null;
  }
  /**
   * The overload for several root views returns null for every input. None of the layouts listed
   * here is bound through it, so only the single-view overload yields a binding.
   */
  android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    return null;
  }
  /**
   * Turns a view tag of the form "layout/<name>_0" into the matching R.layout id, or 0 when the
   * tag is null or not listed.
   */
  int getLayoutId(String tag) {
    // Guards the hashCode call below, which would throw a NullPointerException on a null tag.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is defined by the Java language spec, so the case labels stay valid on every
    // JVM and Android runtime. Switching on the hash picks a candidate with one integer
    // comparison. The equals inside each case is still needed because two different strings can
    // share a hash.
    final int code = tag.hashCode();
    switch(code) {
        case -1738370173: {
          // The full string must match, suffix included. For example,
          // "layout/college_province_new_listitem_1" fails every equals, because each listed tag
          // ends in "_0", and the method returns 0.
          if(tag.equals("layout/college_province_new_listitem_0")) {
                    return  com.sysavan.atl.atland.R.layout.college_province_new_listitem;
          }
          // A tag that collides with this hash but has different text breaks out of the switch and
          // ends at return 0, never at another case.
          break;
        }
        case -1718836171: {
          if(tag.equals("layout/activity_topic_0")) {
                    return  com.sysavan.atl.atland.R.layout.activity_topic;
          }
          break;
        }
        case -1580576428: {
          if(tag.equals("layout/grade_radio_button_0")) {
                    return  com.sysavan.atl.atland.R.layout.grade_radio_button;
          }
          break;
        }
        case -1520751484: {
          if(tag.equals("layout/college_province_listitem_0")) {
                    return  com.sysavan.atl.atland.R.layout.college_province_listitem;
          }
          break;
        }
        case -1398886442: {
          if(tag.equals("layout/activity_setting_0")) {
                    return  com.sysavan.atl.atland.R.layout.activity_setting;
          }
          break;
        }
        case -1245832514: {
          if(tag.equals("layout/activity_institution_0")) {
                    return  com.sysavan.atl.atland.R.layout.activity_institution;
          }
          break;
        }
        case -1062932540: {
          if(tag.equals("layout/review_listitem_0")) {
                    return  com.sysavan.atl.atland.R.layout.review_listitem;
          }
          break;
        }
        case -1041608539: {
          if(tag.equals("layout/institution_province_listitem_0")) {
                    return  com.sysavan.atl.atland.R.layout.institution_province_listitem;
          }
          break;
        }
        case -1039184547: {
          if(tag.equals("layout/activity_college_0")) {
                    return  com.sysavan.atl.atland.R.layout.activity_college;
          }
          break;
        }
        case -930516273: {
          if(tag.equals("layout/college_listitem_0")) {
                    return  com.sysavan.atl.atland.R.layout.college_listitem;
          }
          break;
        }
        case -804104841: {
          if(tag.equals("layout/topic_listitem_0")) {
                    return  com.sysavan.atl.atland.R.layout.topic_listitem;
          }
          break;
        }
        // This label and the next differ by exactly 961. The two tags differ only in the character
        // '2' versus '3', which is 1 apart, and that character has two characters after it ("_0"),
        // so its weight in the hash is 31 times 31. As a result, -597730100 + 961 = -597729139.
        case -597730100: {
          if(tag.equals("layout/picture_editable_grid_item2_0")) {
                    return  com.sysavan.atl.atland.R.layout.picture_editable_grid_item2;
          }
          break;
        }
        case -597729139: {
          // Only equals separates this tag from its near neighbour, so a mistyped suffix digit
          // ends at 0 and never returns the other item's layout.
          if(tag.equals("layout/picture_editable_grid_item3_0")) {
                    return  com.sysavan.atl.atland.R.layout.picture_editable_grid_item3;
          }
          break;
        }
        case -367021833: {
          if(tag.equals("layout/picture_grid_item_0")) {
                    return  com.sysavan.atl.atland.R.layout.picture_grid_item;
          }
          break;
        }
        case -14041892: {
          if(tag.equals("layout/reply_listitem_0")) {
                    return  com.sysavan.atl.atland.R.layout.reply_listitem;
          }
          break;
        }
        case 74744886: {
          if(tag.equals("layout/fragment_home_page_0")) {
                    return  com.sysavan.atl.atland.R.layout.fragment_home_page;
          }
          break;
        }
        case 101302512: {
          if(tag.equals("layout/college_province_listitem2_0")) {
                    return  com.sysavan.atl.atland.R.layout.college_province_listitem2;
          }
          break;
        }
        case 659555804: {
          if(tag.equals("layout/activity_profile_edit_0")) {
                    return  com.sysavan.atl.atland.R.layout.activity_profile_edit;
          }
          break;
        }
        case 749227227: {
          if(tag.equals("layout/dialog_editsex_0")) {
                    return  com.sysavan.atl.atland.R.layout.dialog_editsex;
          }
          break;
        }
        case 919223958: {
          if(tag.equals("layout/user_list_item_0")) {
                    return  com.sysavan.atl.atland.R.layout.user_list_item;
          }
          break;
        }
        case 1038857996: {
          if(tag.equals("layout/dialog_editgrade_0")) {
                    return  com.sysavan.atl.atland.R.layout.dialog_editgrade;
          }
          break;
        }
        case 1149581816: {
          if(tag.equals("layout/topic_headerview_0")) {
                    return  com.sysavan.atl.atland.R.layout.topic_headerview;
          }
          break;
        }
        case 1218724869: {
          if(tag.equals("layout/college_listitem2_0")) {
                    return  com.sysavan.atl.atland.R.layout.college_listitem2;
          }
          break;
        }
        case 1296742552: {
          if(tag.equals("layout/dialog_editcity_0")) {
                    return  com.sysavan.atl.atland.R.layout.dialog_editcity;
          }
          break;
        }
        case 1317964315: {
          if(tag.equals("layout/dialog_editdate_0")) {
                    return  com.sysavan.atl.atland.R.layout.dialog_editdate;
          }
          break;
        }
        case 1478217792: {
          if(tag.equals("layout/dialog_edititem_0")) {
                    return  com.sysavan.atl.atland.R.layout.dialog_edititem;
          }
          break;
        }
        case 1574947573: {
          if(tag.equals("layout/fragment_myinfo_0")) {
                    return  com.sysavan.atl.atland.R.layout.fragment_myinfo;
          }
          break;
        }
        case 1671227555: {
          if(tag.equals("layout/banner_imageview_0")) {
                    return  com.sysavan.atl.atland.R.layout.banner_imageview;
          }
          break;
        }
        case 1781835048: {
          if(tag.equals("layout/picture_editable_grid_item_0")) {
                    return  com.sysavan.atl.atland.R.layout.picture_editable_grid_item;
          }
          break;
        }
        case 1804203317: {
          if(tag.equals("layout/activity_userinfo_0")) {
                    return  com.sysavan.atl.atland.R.layout.activity_userinfo;
          }
          break;
        }
        case 1867295812: {
          if(tag.equals("layout/userinfo_headerview_0")) {
                    return  com.sysavan.atl.atland.R.layout.userinfo_headerview;
          }
          break;
        }
        case 1979184526: {
          if(tag.equals("layout/institution_listitem_0")) {
                    return  com.sysavan.atl.atland.R.layout.institution_listitem;
          }
          break;
        }
        case 2144975671: {
          if(tag.equals("layout/activity_college2_0")) {
                    return  com.sysavan.atl.atland.R.layout.activity_college2;
          }
          break;
        }
    }
    // 0 is the not-found result. getDataBinder has no case for it, so passing it on yields null.
    return 0;
  }
  /**
   * Maps a binding id to its property name by using the id as an index into sKeys. For example, 0
   * gives "_all", 20 gives "user", and 21 gives null, because the array holds 21 names.
   */
  String convertBrIdToString(int localId) {
    // The range check covers negative ids and ids past the end. Either gives null instead of an
    // ArrayIndexOutOfBoundsException.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        return InnerBrLookup.sKeys[localId];
    }
    return null;
  }
    /**
     * Keeping the array in a nested holder class means it is built only when the class is first
     * used. By Java's class-initialization rules, that is the first call to convertBrIdToString
     * and not when DataBinderMapper loads.
     */
    private static class InnerBrLookup {
        /**
         * An entry's position is its id, so inserting, removing or reordering names shifts every
         * id after it. Each name must stay at the index its id expects. The list is alphabetical
         * with "_all" first at index 0.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"banner"
            ,"cacheSize"
            ,"college"
            ,"editdate"
            ,"edithint"
            ,"edittext"
            ,"grade"
            ,"handler"
            ,"institution"
            ,"picture"
            ,"province"
            ,"reply"
            ,"replyadapter"
            ,"review"
            ,"select_provincecode"
            ,"sex"
            ,"singleLine"
            ,"topic"
            ,"uistate"
            ,"user"};
    }
}
