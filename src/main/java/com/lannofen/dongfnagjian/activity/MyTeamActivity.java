/*
 * Shows the user's team in three tabs, each a TeamFragment, with a count badge beside each title
 * in a MagicIndicator bar bound to the pager. The counts start as "0" and are replaced when a
 * MyTeamEvent arrives over EventBus. onEvent writes the three values into countList and asks the
 * navigator to rebuild its titles, which read the counts again. The activity registers for events
 * when the layout is set and unregisters in onDestroy.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.event.MyTeamEvent;
import com.lannofen.dongfnagjian.fragment.adapter.AnnualCardActivityVPAdapter;
import com.lannofen.dongfnagjian.fragment.my.TeamFragment;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.view.SimplePagerTitleRelativilayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTeamActivity extends BaseActivity {

    // LinearLayout
    private LinearLayout ll_return;
    // TextView
    private TextView tv_title;
    // MagicIndicator
    private MagicIndicator magicIndicator;
    // ViewPager
    private ViewPager view_pager;
    // CommonNavigator
    private CommonNavigator commonNavigator;
    // Data
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * Tab titles; their order matches the fragment positions 0, 1 and 2 and the three slots of
     * countList.
     */
    private static final String[] CHANNELS = new String[]{"全部", "直接绑定人", "间接绑定人"};
    /**
     * Count shown beside each title, stored as strings and read back with Integer.parseInt.
     * initData fills it with three "0" entries, and onEvent overwrites them.
     */
    private List<String> countList = new ArrayList<>();
    // View
    private List<Fragment> fragmentList = new ArrayList<>();
    private AnnualCardActivityVPAdapter adapter;
    @Override
    public void setContentView() {
        // Registration comes before the layout and views are set up, so onEvent relies on initData
        // having run before any event is delivered.
        EventBusUtils.register(this);
        setContentView(R.layout.my_team_layout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyTeamEvent myTeamEvent) {
        countList.set(0, myTeamEvent.getTeamFragmentBean().getAllnum());
        countList.set(1, myTeamEvent.getTeamFragmentBean().getPidnum());
        countList.set(2, myTeamEvent.getTeamFragmentBean().getPpidnum());
        commonNavigator.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the finished activity.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void initViews() {
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的团队");
        magicIndicator = findViewById(R.id.indicatior);
        view_pager = findViewById(R.id.vp_content);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        countList.add("0");
        countList.add("0");
        countList.add("0");
        // The fragments are built with 0, 1 and 2 and added in that order, so each one sits at the
        // pager position equal to its argument.
        TeamFragment teamFragment1 = new TeamFragment(0);
        TeamFragment teamFragment2 = new TeamFragment(1);
        TeamFragment teamFragment3 = new TeamFragment(2);
        fragmentList.add(teamFragment1);
        fragmentList.add(teamFragment2);
        fragmentList.add(teamFragment3);
        adapter = new AnnualCardActivityVPAdapter(getSupportFragmentManager(), 0, fragmentList, mDataList);
        view_pager.setAdapter(adapter);
        initMagicIndicator();
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.ll_return:
                finish();
                break;
        }
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the bar. Scroll pivot 0 places the
        // selected title at the left edge when the bar scrolls.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.0f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final SimplePagerTitleRelativilayout simplePagerTitleView = new SimplePagerTitleRelativilayout(context);
                simplePagerTitleView.settvText(mDataList.get(index));
                // Counts above 99 are capped for display: "150" shows "99+" while "99" shows as it
                // is. A count string that is not a number would make parseInt throw
                // NumberFormatException.
                if (Integer.parseInt(countList.get(index)) > 99) {
                    simplePagerTitleView.setcountText("99+");
                } else {
                    simplePagerTitleView.setcountText(countList.get(index));
                }

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        view_pager.setCurrentItem(index);
                    }
                });

                // Selection only changes the title colour, green when selected and grey otherwise.
                // The leave and enter callbacks are empty, so nothing fades while the user swipes.
                simplePagerTitleView.setOnPagerTitleChangeListener(new SimplePagerTitleRelativilayout.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        simplePagerTitleView.settvTextColor("#1fab77");
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        simplePagerTitleView.settvTextColor("#666666");
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });


                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE stretches the line across the full width of the title view.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(Color.parseColor("#21ad79"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, view_pager);
    }
}
