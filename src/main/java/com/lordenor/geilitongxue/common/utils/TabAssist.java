/*
 * Fills a TabLayout with a fixed set of tabs chosen by type and styles the selected one. init must
 * be called first. It stores the layout and its context, builds the TabItem list, inflates one
 * custom view per item and registers a selection listener. On selection the title turns bold and
 * its underline shows, while the unselected tab reverts. The optional TabChangeListener then
 * receives the matching TabItem, whose param carries the value tied to that tab.
 */
package com.lordenor.geilitongxue.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenor.geilitongxue.R;

import java.util.ArrayList;

/** 通用的顶部TAB切换 */
public class TabAssist {
  /** 我的订单 */
  public static final int ORDER_TYPE = 1;
  /** 优惠券 */
  public static final int COUPON_TYPE = 2;
  private Context mContext;
  /** tab的类型 */
  private int tabType = 0;
  private TabLayout tabLayout;
  private TabChangeListener tabChangeListener;
  /**
   * Index i here describes the tab at position i in the layout.
   */
  private ArrayList<TabItem> listTabs = new ArrayList<>();

  /**
   * @param tabLayout tab对象
   * @param tabType {@link #ORDER_TYPE}  {@link #COUPON_TYPE}
   */
  public void init(TabLayout tabLayout, int tabType) {
    this.mContext = tabLayout.getContext();
    this.tabLayout = tabLayout;
    this.tabType = tabType;
    initOperate();
  }

  public void setSelect(int pos) {
    // This styles the tab directly as well. An out-of-range pos yields a null tab, and the
    // exception is swallowed.
    try {
      TabLayout.Tab tab = tabLayout.getTabAt(pos);
      tab.select();
      updateTabTextView(tab, true);
    } catch (Exception ignored) {
    }
  }

  public void setTabChangeListener(TabChangeListener tabChangeListener) {
    this.tabChangeListener = tabChangeListener;
  }

  private void initOperate() {
    listTabs.clear();
    if (tabType == ORDER_TYPE) {// 我的订单
      listTabs.add(new TabItem("全部", -1));
      listTabs.add(new TabItem("待支付", 0));
      listTabs.add(new TabItem("已支付", 1));
      listTabs.add(new TabItem("已取消", 2));
    } else if (tabType == COUPON_TYPE) {// 我的优惠券
      // Coupon params run 0, 2, 1, 99 by position, so position and param differ; e.g. position 1
      // carries param 2, and callers must use getParam.
      listTabs.add(new TabItem("未使用", 0));
      listTabs.add(new TabItem("冻结中", 2));
      listTabs.add(new TabItem("已使用", 1));
      listTabs.add(new TabItem("已过期", 99));
    }

    int len = listTabs.size();
    for (int i = 0; i < len; i++) {
      TabLayout.Tab tab = tabLayout.newTab();
      tab.setCustomView(getTabView(i));
      tabLayout.addTab(tab);
    }
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        updateTabTextView(tab, true);
        if (tabChangeListener != null) {
          // The tab position indexes listTabs, which relies on both being built in the same order.
          tabChangeListener.onTabChange(listTabs.get(tab.getPosition()), tab.getPosition());
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        updateTabTextView(tab, false);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
  }

  private View getTabView(int currentPosition) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.tab_common_view, null);
    TextView textView = (TextView) view.findViewById(R.id.tcv_title_tv);
    textView.setText(listTabs.get(currentPosition).title);
    try {
      View tcv_line_view = view.findViewById(R.id.tcv_line_view);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tcv_line_view.getLayoutParams();
      // The underline is set to the x56 width and centred under the title; passing 0 to addRule
      // removes the left and right alignment. Any failure leaves the inflated layout as is.
      layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.x56);
      layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
      layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
      layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      tcv_line_view.setLayoutParams(layoutParams);
    } catch (Exception ignored) {
    }
    return view;
  }

  private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
    View view = tab.getCustomView();
    if (isSelect) {
      TextView tabSelect = (TextView) view.findViewById(R.id.tcv_title_tv);
      tabSelect.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      UiUtils.setVisibility(true, view.findViewById(R.id.tcv_line_view));
    } else {
      TextView tabUnSelect = (TextView) view.findViewById(R.id.tcv_title_tv);
      tabUnSelect.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
      // INVISIBLE, not GONE, keeps the underline's space so the tab layout does not shift.
      view.findViewById(R.id.tcv_line_view).setVisibility(View.INVISIBLE);
    }
  }

  public interface TabChangeListener {
    void onTabChange(TabItem tabItem, int position);
  }

  /**
   * A non-static inner class, so each item belongs to a TabAssist instance; e.g. the ORDER_TYPE
   * tab "全部" carries param -1.
   */
  public class TabItem {
    private String title;
    private int param;

    public TabItem(String title, int param) {
      this.title = title;
      this.param = param;
    }

    public String getTitle() {
      return title;
    }

    public int getParam() {
      return param;
    }
  }
}
