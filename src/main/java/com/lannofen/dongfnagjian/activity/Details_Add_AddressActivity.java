/*
 * Collects a delivery address and sends it to the server, either as a new address or as an update
 * when an AddressListData extra was passed in. The address covers recipient name, phone, province,
 * city and district, street detail, a default flag and a tag. The region comes from one of two
 * sources. One is a three-column picker whose lists parseData rebuilds from the bundled
 * province.json each time it opens. The other is a location lookup that fills the same three name
 * fields. The four tag views act as one mutually exclusive group whose chosen text lives in
 * labelname, and saving runs an emptiness check in onClick, then upData validates again, builds
 * the parameters and, on a success code, posts an AddressEvent and closes the screen.
 */
package com.lannofen.dongfnagjian.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.address.GetJsonDataUtil;
import com.lannofen.dongfnagjian.address.ShengBean;
import com.lannofen.dongfnagjian.bean.AddAddressBean;
import com.lannofen.dongfnagjian.bean.AddressBean;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.event.AddressEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.location.LocationCallBack;
import com.lannofen.dongfnagjian.utils.DeviceUtils;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.NumberUtils;
import com.lannofen.dongfnagjian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself so every control registered in initListeners is routed to the
 * single onClick switch.
 */
public class Details_Add_AddressActivity extends BaseActivity implements View.OnClickListener {
    private String save = "";
    private int count_printf = 0;
    private RelativeLayout rl_select_address;
    private LinearLayout ll_zidignyi;
    private LinearLayout ll_return;
    private TextView tv_title;
    private EditText et_name;
    private EditText et_tel;
    private TextView tv_lable;
    private TextView jia;
    private TextView xuexiao;
    private TextView gongsi;
    /**
     * Selection flags for the four tag views; each tag handler clears the other three, so at most
     * one of them is set at a time.
     */
    private boolean isjia;
    private boolean isxuexiao;
    private boolean isgognsi;
    private boolean iszidingyi;
    private TextView zidingyi;
    private EditText et_lable;
    private ImageView iv_position_region;//定位

    private EditText et_address;
    private TextView tv_save_use;
    private ImageView switch_mirror;

    /**
     * Province, city and district names sent with the save; they are set by edit-mode seeding, the
     * picker or location, and are read only by upData.
     */
    private String mCurrentProviceName;
    private LayoutInflater mInflater;
    private TextView et_region;
    private String mCurrentCityName;
    private String mCurrentAreaName = "";

    /**
     * Parallel lists built by parseData: options holds province names, options2Items[i] the cities
     * of province i, and options3Items[i][j] the districts of city j in province i, matching the
     * three indices the picker returns.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<String> options = new ArrayList<String>();
    private TextView tv;
    /**
     * True when the address should be saved as the default; toggled by switch_mirror and sent as
     * isDefault 1 or 0.
     */
    private boolean isIsswitch = false;
    /**
     * Tag text sent as addrLabel; null or empty means no tag, which makes upData refuse to save.
     */
    private String labelname;
    /**
     * Non-null only when an existing address was passed in; this is what makes upData choose the
     * update request over the insert.
     */
    private AddressBean.AddressListData addressListData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        // The same layout serves adding and editing; initViews switches the title for edit mode.
        setContentView(R.layout.activity_my_serve_address_add);
    }

    @Override
    public void initViews() {
        switch_mirror = (ImageView) findViewById(R.id.switch_mirror);
        zidingyi = (TextView) findViewById(R.id.zidingyi);
        ll_zidignyi = (LinearLayout) findViewById(R.id.ll_zidignyi);
        et_lable = (EditText) findViewById(R.id.et_lable);
        tv_lable = (TextView) findViewById(R.id.tv_lable);
        jia = (TextView) findViewById(R.id.jia);
        xuexiao = (TextView) findViewById(R.id.xuexiao);
        gongsi = (TextView) findViewById(R.id.gongsi);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        rl_select_address = (RelativeLayout) findViewById(R.id.rl_select_address);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Add-mode title, replaced below when an address is being edited.
        tv_title.setText("新增收货地址");
        tv_save_use = (TextView) findViewById(R.id.tv_save_use);
        et_name = (EditText) findViewById(R.id.et_name);
        et_tel = (EditText) findViewById(R.id.et_tel);
        et_address = (EditText) findViewById(R.id.et_address);
        et_region = (TextView) findViewById(R.id.et_region);
        mInflater = LayoutInflater.from(this);
        iv_position_region = (ImageView) findViewById(R.id.iv_position_region);
        if (getIntent() != null) {
            // The extra is read under the key AddressListData; when it is absent the screen stays
            // in add mode.
            addressListData = (AddressBean.AddressListData) getIntent().getSerializableExtra("AddressListData");
            // Edit mode. The region fields and the tag are seeded here so a save without reopening
            // the picker or tapping a tag resends the stored province, city, district and tag.
            if (addressListData != null) {

                tv_title.setText("编辑收货地址");
                et_name.setText(addressListData.getReceiveName());
                et_tel.setText(addressListData.getPhone());
                et_region.setText(addressListData.getProvince() + addressListData.getCity() + addressListData.getDistrict());
                mCurrentProviceName = addressListData.getProvince();
                mCurrentCityName = addressListData.getCity();
                mCurrentAreaName = addressListData.getDistrict();
                labelname = addressListData.getAddrLabel();
                // isDefault 1 marks a default address; any other value leaves isIsswitch false and
                // shows the off image.
                if (addressListData.getIsDefault() == 1) {
                    isIsswitch = true;
                    switch_mirror.setImageResource(R.mipmap.xinzeng_10);
                } else {
                    switch_mirror.setImageResource(R.mipmap.xinzeng_07);
                }
                // The region has its own field, so the detail field takes the stored address alone.
                et_address.setText(addressListData.getAddress());
            }

        }
    }

    @Override
    public void initListeners() {
        tv_save_use.setOnClickListener(this);
        zidingyi.setOnClickListener(this);
        tv_lable.setOnClickListener(this);
        jia.setOnClickListener(this);
        xuexiao.setOnClickListener(this);
        gongsi.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        rl_select_address.setOnClickListener(this);
        switch_mirror.setOnClickListener(this);
        iv_position_region.setOnClickListener(this);
    }

    /**
     * Shows the three-level region picker over the lists that parseData filled; it must run after
     * parseData, because the selection callback indexes those lists directly.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options.get(options1) + options2Items.get(options1).get(option2) + options3Items.get(options1).get(option2).get(options3);
                // The three names are stored separately for the request, while et_region only
                // shows their concatenation; for example province A, city B and district C display
                // as ABC.
                mCurrentProviceName = options.get(options1);
                mCurrentCityName = options2Items.get(options1).get(option2);
                mCurrentAreaName = options3Items.get(options1).get(option2).get(options3);
                et_region.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // Sets all three columns at once so the picker links them: the second column follows the
        // first selection and the third follows both.
        pvOptions.setPicker(options, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Validates the form in the order name, mobile, region, detail, tag, adding each value to
     * params as it passes and returning with a toast at the first failure, so nothing is sent
     * unless every check passes. It then sends an update or an insert depending on
     * addressListData, and both handlers close the screen only on a success code.
     */
    private void upData() {
        RequestParams params = new RequestParams();
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            ToastUtils.shortToast(this, "请输入名称");
            return;
        } else {
            params.put("receiveName", et_name.getText().toString().trim());
        }

        // Unlike the emptiness check in onClick, this requires the number to pass
        // NumberUtils.isMobile, so a non-empty but malformed number stops the save here.
        if (!NumberUtils.isMobile(et_tel.getText().toString().trim())) {
            ToastUtils.shortToast(this, "手机号输入错误");
            return;
        } else {
            params.put("phone", et_tel.getText().toString().trim());
        }
        // Only the displayed region text is checked; the names actually sent are the three fields
        // last set by seeding, the picker or location.
        if (TextUtils.isEmpty(et_region.getText().toString().trim())) {
            ToastUtils.shortToast(this, "请选择地址");
            return;
        } else {
            params.put("province", mCurrentProviceName);
            params.put("city", mCurrentCityName);
            params.put("district", mCurrentAreaName);
        }
        if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
            ToastUtils.shortToast(this, "请输入详细地址");
            return;
        } else {
            params.put("address", et_address.getText().toString().trim());
        }

        if (isIsswitch) {
            params.put("isDefault", 1);
        } else {
            params.put("isDefault", 0);
        }
        // A tag is required: with no tag chosen, or with the chosen tag tapped again (which resets
        // labelname to empty), the save stops here.
        if (TextUtils.isEmpty(labelname)) {
            ToastUtils.shortToast(this, "请选择地址标签");
            return;
        } else if (!TextUtils.isEmpty(labelname)) {
            params.put("addrLabel", labelname);
        }

        // Update path: the record id is added and the parameters are sent as a JSON body through
        // putTempJson instead of as a form post.
        if (addressListData != null) {
            params.put("addrId", addressListData.getAddrId());
            Gson gson = new Gson();
            gson.toJson(params);
            Http.putTempJson("更新会员收货地址", gson.toJson(params),new MyTextAsyncResponseHandler(mContext, "请求中...")  {

                @Override
                public void onSuccess(String arg0) {
                    super.onSuccess(arg0);
                    Gson gson = new Gson();
                    BaseStatusBean addressBean = gson.fromJson(arg0, new TypeToken<BaseStatusBean>() {
                    }.getType());
                    // The update reply's code is compared as the string 200, and success also
                    // needs non-null data before the event is posted and the screen closes.
                    if (addressBean.getCode().equals("200")) {
                        if (addressBean.getData() != null) {
                            EventBusUtils.post(new AddressEvent());
                            finish();
                        }
                    }

                }

                // Only the base handler runs on failure, so the screen stays open with the entered
                // values.
                @Override
                public void onFailure(Throwable arg0) {
                    super.onFailure(arg0);

                }
            });
        } else {
            // Insert path: the member id comes from preferences with an empty string as fallback,
            // and the parameters go as a form post to the insert endpoint.
            params.put("mbrId", appPreferences.getString("mbrId", ""));
            Http.postTemp("http://api.example/api/v1/member/addr/insert", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {

                        @Override
                        public void onSuccess(String arg0) {
                            super.onSuccess(arg0);
                            Gson gson = new Gson();
                            AddAddressBean addressBean = gson.fromJson(arg0, new TypeToken<AddAddressBean>() {
                            }.getType());
                            // The insert reply's code is compared as a number here, unlike the
                            // string compare on the update path.
                            if (addressBean.getCode() == 200) {
                                EventBusUtils.post(new AddressEvent());
                                finish();
                            }

                        }

                        @Override
                        public void onFailure(Throwable arg0) {
                            super.onFailure(arg0);

                        }
                    }
            );
        }
    }

    /**
     * Reads province.json through GetJsonDataUtil and fills the three parallel picker lists with
     * one entry per province, city and district, in file order.
     */
    private void parseData() {
        // 每次打开选择器都会重新解析，先清空避免重复
        options.clear();
        options2Items.clear();
        options3Items.clear();
        GetJsonDataUtil jsonDataUtil = new GetJsonDataUtil();
        String s = jsonDataUtil.getJson(Details_Add_AddressActivity.this, "province.json");
        Gson gson = new Gson();
        List<ShengBean> shengBeanList = gson.fromJson(s, new TypeToken<List<ShengBean>>() {
        }.getType());
        for (ShengBean shengBean : shengBeanList) {
            options.add(shengBean.name);
        }
        // Builds the city and district levels for each province in the same order as options, so
        // index i refers to the same province in all three lists.
        for (int i = 0; i < shengBeanList.size(); i++) {
            ArrayList<String> shiItem = new ArrayList<>();
            ArrayList<ArrayList<String>> xianItem = new ArrayList<>();
            for (int j = 0; j < shengBeanList.get(i).city.size(); j++) {
                shiItem.add(shengBeanList.get(i).city.get(j).name);
                ArrayList<String> item = new ArrayList<>();
                // A city with a null or empty area list gets a single empty-string district so the
                // third column always has index 0; choosing it sets mCurrentAreaName to an empty
                // string and the region text ends with the city name.
                if (shengBeanList.get(i).city.get(j).area == null || shengBeanList.get(i).city.get(j).area.size() == 0) {
                    item.add("");
                } else {
                    item.addAll(shengBeanList.get(i).city.get(j).area);
                }
                xianItem.add(item);
            }
            options2Items.add(shiItem);
            options3Items.add(xianItem);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.rl_select_address:
                // Hides the keyboard before the picker covers the form, then rebuilds the lists
                // and shows the picker; this order matters because the picker reads the lists that
                // parseData fills.
                DeviceUtils.hideSoftKeyboard(mContext, rl_select_address);
                parseData();
                showPickerView();
                break;
            case R.id.switch_mirror:
                // Flips the default flag and swaps the image to match: xinzeng_10 means on and
                // xinzeng_07 means off, the same pair used in edit-mode seeding.
                isIsswitch = !isIsswitch;
                if (isIsswitch) {
                    switch_mirror.setImageResource(R.mipmap.xinzeng_10);
                } else {
                    switch_mirror.setImageResource(R.mipmap.xinzeng_07);
                }
                break;
            // A first pass that only checks for empty fields, in the order name, phone, detail,
            // region; upData then repeats stricter checks before sending.
            case R.id.tv_save_use:
                String name = et_name.getText().toString().trim();
                String tel = et_tel.getText().toString().trim();
                String region = et_region.getText().toString().trim();
                String address = et_address.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(this, "请输入姓名", 0);
                    return;
                }
                if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showToast(this, "请输入电话", 0);
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToast(this, "请输入详细地址", 0);
                    return;
                }
                if (TextUtils.isEmpty(region)) {
                    ToastUtils.showToast(this, "请选择地址所在省市区", 0);
                    return;
                }

                //保存用户设置的内容和信息到服务器
                upData();

                break;
            // The tag handlers share one pattern. Tapping an unselected tag takes its text as
            // labelname and highlights it, and tapping the selected one clears labelname to empty.
            // In both cases the other three tags are reset to grey and their flags cleared. For
            // example, tapping this tag while gongsi is selected sets labelname to this tag's text
            // and greys gongsi.
            case R.id.xuexiao:
                if (!isxuexiao) {
                    labelname = xuexiao.getText().toString();
                    xuexiao.setBackgroundResource(R.drawable.address_shape_radius2);
                    xuexiao.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    labelname = "";
                    xuexiao.setBackgroundResource(R.drawable.address_shape_radius);
                    xuexiao.setTextColor(Color.parseColor("#999999"));
                }
                zidingyi.setBackgroundResource(R.drawable.address_shape_radius);
                zidingyi.setTextColor(Color.parseColor("#999999"));
                jia.setTextColor(Color.parseColor("#999999"));
                gongsi.setTextColor(Color.parseColor("#999999"));
                jia.setBackgroundResource(R.drawable.address_shape_radius);
                gongsi.setBackgroundResource(R.drawable.address_shape_radius);
                iszidingyi = false;
                isjia = false;
                isgognsi = false;
                // The flag flips after the branch, so the branch above tested the state from
                // before this tap.
                isxuexiao = !isxuexiao;
                break;
            case R.id.gongsi:
                if (!isgognsi) {
                    labelname = gongsi.getText().toString();
                    gongsi.setBackgroundResource(R.drawable.address_shape_radius2);
                    gongsi.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    labelname = "";
                    gongsi.setBackgroundResource(R.drawable.address_shape_radius);
                    gongsi.setTextColor(Color.parseColor("#999999"));
                }
                zidingyi.setBackgroundResource(R.drawable.address_shape_radius);
                zidingyi.setTextColor(Color.parseColor("#999999"));
                jia.setTextColor(Color.parseColor("#999999"));
                xuexiao.setTextColor(Color.parseColor("#999999"));
                jia.setBackgroundResource(R.drawable.address_shape_radius);
                xuexiao.setBackgroundResource(R.drawable.address_shape_radius);
                iszidingyi = false;
                isjia = false;
                isxuexiao = false;
                isgognsi = !isgognsi;
                break;
            case R.id.jia:
                if (!isjia) {
                    labelname = jia.getText().toString();
                    jia.setBackgroundResource(R.drawable.address_shape_radius2);
                    jia.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    labelname = "";
                    jia.setBackgroundResource(R.drawable.address_shape_radius);
                    jia.setTextColor(Color.parseColor("#999999"));
                }
                zidingyi.setBackgroundResource(R.drawable.address_shape_radius);
                zidingyi.setTextColor(Color.parseColor("#999999"));
                xuexiao.setTextColor(Color.parseColor("#999999"));
                gongsi.setTextColor(Color.parseColor("#999999"));
                xuexiao.setBackgroundResource(R.drawable.address_shape_radius);
                gongsi.setBackgroundResource(R.drawable.address_shape_radius);
                iszidingyi = false;
                isgognsi = false;
                isxuexiao = false;
                isjia = !isjia;
                break;
            case R.id.zidingyi:
                // While the custom tag still shows 其他 it only opens the input row; once tv_lable
                // has replaced that text, it toggles like the other tags.
                if (zidingyi.getText().equals("其他")) {
                    ll_zidignyi.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_zidignyi, View.VISIBLE);
                } else {
                    if (!iszidingyi) {
                        labelname = zidingyi.getText().toString();
                        zidingyi.setBackgroundResource(R.drawable.address_shape_radius2);
                        zidingyi.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        labelname = "";
                        zidingyi.setBackgroundResource(R.drawable.address_shape_radius);
                        zidingyi.setTextColor(Color.parseColor("#999999"));
                    }
                    jia.setTextColor(Color.parseColor("#999999"));
                    xuexiao.setTextColor(Color.parseColor("#999999"));
                    gongsi.setTextColor(Color.parseColor("#999999"));
                    jia.setBackgroundResource(R.drawable.address_shape_radius);
                    xuexiao.setBackgroundResource(R.drawable.address_shape_radius);
                    gongsi.setBackgroundResource(R.drawable.address_shape_radius);
                    isjia = false;
                    isgognsi = false;
                    isxuexiao = false;
                    iszidingyi = !iszidingyi;
                }
                break;
            case R.id.tv_lable:
                // Confirms the custom tag: the input row is hidden even when the entry is blank,
                // but only a non-blank entry changes the label and the highlighting.
                ll_zidignyi.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_zidignyi, View.GONE);
                if (!TextUtils.isEmpty(et_lable.getText().toString().trim())) {
                    // labelname keeps the untrimmed entry, while the tag view shows the trimmed
                    // text.
                    labelname = et_lable.getText().toString();
                    zidingyi.setText(et_lable.getText().toString().trim());
                    zidingyi.setBackgroundResource(R.drawable.address_shape_radius2);
                    zidingyi.setTextColor(Color.parseColor("#ffffff"));
                    jia.setTextColor(Color.parseColor("#999999"));
                    xuexiao.setTextColor(Color.parseColor("#999999"));
                    gongsi.setTextColor(Color.parseColor("#999999"));
                    jia.setBackgroundResource(R.drawable.address_shape_radius);
                    xuexiao.setBackgroundResource(R.drawable.address_shape_radius);
                    gongsi.setBackgroundResource(R.drawable.address_shape_radius);
                    isjia = false;
                    isgognsi = false;
                    isxuexiao = false;
                    iszidingyi = !iszidingyi;
                }
                break;
            case R.id.iv_position_region:// 定位
                // A location result fills the same three region fields as the picker, so a save
                // afterwards sends the located names without consulting the picker lists.
                startLocation(new LocationCallBack() {
                    @Override
                    public void onCallLocationSuc(AMapLocation aMapLocation) {
                        aMapLocation.getProvince();
                        aMapLocation.getCity();
                        aMapLocation.getDistrict();
                        mCurrentProviceName = aMapLocation.getProvince();
                        mCurrentCityName = aMapLocation.getCity();//城市信息
                        mCurrentAreaName = aMapLocation.getDistrict();//城区信息
                        et_region.setText("" + aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict());
                    }
                });
                break;
        }
    }
}
