/*
 * Runs the health-sharing screen and holds the static helpers both publishing screens use.
 * initPhotoGrid binds a caller-owned path list to a three-column grid whose trailing cell opens
 * the gallery, and addPicked appends the picker's paths up to nine. uploadPictures sends the
 * pictures one at a time through uploadNext, and publish posts the final form. The publish button
 * is disabled on tap and enabled again by uploadFailed or by publish's refusal and failure paths,
 * while a stored post closes the activity.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.listener.OnRecyclerItemClickListener;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.view.PhotoPublishInterface;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * "晒健康" (share health): text and up to 9 pictures. The pictures are uploaded one by one to
 * USERUPLOAD, then the post is saved with ADDHEALTHY. Extras: titleName, id (topic id, may be "").
 */
public class UpLoadPhoteActivity extends BaseActivity {

    private LinearLayout ll_return;
    private TextView tv_title;
    private EditText et_content;
    private RecyclerView recycler_photo;
    private TextView tv_publish;
    private PhotoPublishAdapter photoPublishAdapter;
    private List<String> imgSelected = new ArrayList<>();
    /**
     * Both extras may be absent: a null or empty titleName falls back to the default title, and a
     * null id is sent as an empty topicId.
     */
    private String titleName;
    private String id;

    @Override
    public void setContentView() {
        setContentView(R.layout.upload_phote_layout);
    }

    @Override
    public void initViews() {
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        et_content = findViewById(R.id.et_content);
        recycler_photo = findViewById(R.id.recycler_photo);
        tv_publish = findViewById(R.id.tv_publish);
        titleName = getIntent().getStringExtra("titleName");
        id = getIntent().getStringExtra("id");
        tv_title.setText(TextUtils.isEmpty(titleName) ? "晒健康" : titleName);
        photoPublishAdapter = initPhotoGrid(mActivity, recycler_photo, imgSelected);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        tv_publish.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_publish:
                final String content = et_content.getText().toString().trim();
                // Text alone or pictures alone is enough; with no pictures, uploadPictures calls
                // back at once with "", so only the text is posted.
                if (TextUtils.isEmpty(content) && imgSelected.isEmpty()) {
                    ToastUtil.normal("请输入内容或选择图片");
                    return;
                }
                tv_publish.setEnabled(false);
                // save runs only after every picture has a URL, so a post never carries a partial
                // picture list.
                uploadPictures(mContext, imgSelected, tv_publish, new OnUploaded() {
                    @Override
                    public void onUploaded(String urls) {
                        save(content, urls);
                    }
                });
                break;
        }
    }

    private void save(String content, String urls) {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("content", content);
        params.put("hmsImg", urls);
        params.put("isVd", 1);
        params.put("topicId", id == null ? "" : id);
        publish(this, Http.ADDHEALTHY, params, "发布中...", "发布成功", tv_publish);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            addPicked(data, imgSelected, photoPublishAdapter);
        }
    }

    /**
     * Posts the form of an upload screen: when stored says done and closes the screen; on a
     * refusal shows the server's msg and, as on a failure, lets the button be pressed again.
     */
    public static void publish(final Activity activity, String url, RequestParams params, String loading, final String done, final View button) {
        Http.postTemp(url, params, new MyTextAsyncResponseHandler(activity, loading) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                BaseStatusBean bean = new Gson().fromJson(response, BaseStatusBean.class);
                // Only the string "200" counts as stored; on that path the button stays disabled
                // because the activity is finishing.
                if ("200".equals(bean.getCode())) {
                    ToastUtil.normal(done);
                    activity.finish();
                } else {
                    ToastUtil.error(bean.getMsg());
                    button.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                button.setEnabled(true);
            }
        });
    }

    /** Told with the uploaded pictures' URLs, comma-separated ("" for none). */
    public interface OnUploaded {
        void onUploaded(String urls);
    }

    /** A 3-column grid of picked pictures with a trailing "add" cell that opens the picker. */
    public static PhotoPublishAdapter initPhotoGrid(final Activity activity, RecyclerView recyclerView, final List<String> imgSelected) {
        // Grid positions match imgSelected indexes, with the add cell at position
        // imgSelected.size().
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        PhotoPublishAdapter adapter = new PhotoPublishAdapter(recyclerView, 0, new PhotoPublishInterface() {
            @Override
            public void OnRemoveItem(int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        // The adapter gets the very list the caller keeps, so pictures added by addPicked appear
        // once the adapter is notified.
        adapter.setData(imgSelected);
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The add cell sits just past the last picture: with 4 pictures it is position 4,
                // and the picker is capped at 9 - 4 = 5 more. At 9 pictures the tap does nothing.
                if (holder.getAdapterPosition() == imgSelected.size() && imgSelected.size() < 9) {
                    PictureSelector.create(activity)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(9 - imgSelected.size())
                            .selectionMode(PictureConfig.MULTIPLE)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder holder) {
            }

            @Override
            public void onOtherClick(MotionEvent e) {
            }
        });
        return adapter;
    }

    /** Adds the picker's result to the grid, at most 9 pictures in all. */
    public static void addPicked(Intent data, List<String> imgSelected, PhotoPublishAdapter adapter) {
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            // Checked for each item, so the list never exceeds nine even if the picker returns
            // more than asked; for example, 7 held plus 4 returned keeps only the first 2.
            if (imgSelected.size() < 9) {
                // Here only null counts as a missing compressed path, while SettingAmendActivity
                // also treats "" as missing.
                String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
                imgSelected.add(path);
            }
        }
        adapter.setData(imgSelected);
        adapter.notifyDataSetChanged();
    }

    /**
     * Uploads the local pictures one after another to USERUPLOAD (field "file"); each reply's data
     * is the picture's URL. When one fails, the rest are not sent; it says so and lets the button
     * be pressed again.
     */
    public static void uploadPictures(final Context context, final List<String> paths, final View button, final OnUploaded onUploaded) {
        // The paths are copied so uploadNext can remove from the copy without shrinking the grid's
        // list; urls starts empty and gathers results in upload order.
        uploadNext(context, new ArrayList<>(paths), new ArrayList<String>(), button, onUploaded);
    }

    private static void uploadNext(final Context context, final List<String> paths, final List<String> urls, final View button, final OnUploaded onUploaded) {
        // Base case: once every path is sent, the URLs are joined, so ["a","b"] becomes "a,b"; an
        // empty input calls back with "" at once, with no request.
        if (paths.isEmpty()) {
            onUploaded.onUploaded(TextUtils.join(",", urls));
            return;
        }
        // Taking the head keeps the URLs in picked order, and the next upload starts only from
        // this one's success callback, so one request at a time is in flight.
        String path = paths.remove(0);
        Http.uploadFileNoSign(Http.USERUPLOAD, path, "file", new RequestParams(), new MyTextAsyncResponseHandler(context, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                BaseStatusBean bean = new Gson().fromJson(response, BaseStatusBean.class);
                // Success is judged only by a non-empty data URL, without checking the code; a
                // null bean, as parsed from an empty reply, counts as failure.
                if (bean != null && !TextUtils.isEmpty(bean.getData())) {
                    urls.add(bean.getData());
                    uploadNext(context, paths, urls, button, onUploaded);
                } else {
                    // Ends the chain: the remaining paths in the local copy are never sent and
                    // onUploaded is never called.
                    uploadFailed(button);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                uploadFailed(button);
            }
        });
    }

    /**
     * Used by both failure paths; a new tap on publish starts again from the first picture because
     * uploadPictures copies imgSelected anew.
     */
    private static void uploadFailed(View button) {
        ToastUtil.error("图片上传失败，请重试");
        button.setEnabled(true);
    }
}
