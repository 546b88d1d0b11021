/*
 * Full-screen, swipeable viewer for a list of image URLs passed in the launching Intent, opened at
 * a given index. onCreate hides the title bar, switches to full screen and wires the back button,
 * then calls initOther. initOther reads the "images" list and the "pos" index, hides the delete
 * icon, attaches adapterString to the ViewPager and keeps the "n/total" counter in step with the
 * selected page. Each page is an ImageView filled by Picasso, and tapping any page or the back
 * button closes the activity.
 */
package com.lannofen.dongfnagjian.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;

import java.util.ArrayList;

/**
 * 查看图片大图展示操作
 */
public class FeedbackImageLookActivity_String extends AppCompatActivity {

    ArrayList<String> images;
    int pos;
    ImageView imv_back;
    private int position;
    ImageView iv_delete;
    TextView number;
    private String type;
    ViewPager viewpager1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView below, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_image_look);

        viewpager1 = findViewById(R.id.viewpager1);
        iv_delete = findViewById(R.id.iv_delete);
        number = findViewById(R.id.number);
        imv_back = findViewById(R.id.imv_back);
        imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the GrowingIO analytics SDK before the activity closes.
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        initOther();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化图片列表和页码
     */
    public void initOther() {
        images = (ArrayList<String>) this.getIntent().getSerializableExtra("images");
        iv_delete.setVisibility(View.GONE);
        // If the Intent carries no "pos", pos stays -1 and the counter reads "0/N".
        pos = getIntent().getIntExtra("pos", -1);
        // The counter is 1-based, so pos 2 in a list of 5 shows "3/5".
        number.setText((pos + 1) + "/" + images.size());
        // images must be assigned above before the adapter is attached, because getCount
        // dereferences it as soon as the pager asks for the page count.
        viewpager1.setAdapter(adapterString);
        viewpager1.setCurrentItem(pos);
        viewpager1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position0) {
                // pos follows the page the user swiped to, so the counter always shows the visible
                // image.
                pos = position0;
                number.setText((pos + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 适配器
     */
    PagerAdapter adapterString = new PagerAdapter() {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView, which is both the page view and the key object
            // handed back to the pager. That is why isViewFromObject compares by identity and
            // destroyItem removes the object itself.
            ImageView view = new ImageView(FeedbackImageLookActivity_String.this);
            Picasso.get().load(images.get(position)).placeholder(R.mipmap.jiazai_21).placeholder(R.mipmap.jiazai_21).into(view);
            container.addView(view);

            // Tapping the image closes the viewer, just as the back button does.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    finish();
                }
            });

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };
}
