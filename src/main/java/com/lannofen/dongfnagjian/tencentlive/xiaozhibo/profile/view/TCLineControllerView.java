/*
 * A settings-row view that inflates the view_line_controller layout into itself and reads five XML
 * attributes (name, content, isBottom, canNav, isSwitch) once in the constructor. setUpView then
 * turns those flags into child visibilities: a bottom divider, a right arrow, and either a content
 * text area or a Switch, never both. Later, setContent replaces the text, and getContent reads
 * back what is on screen.
 */
package com.lannofen.dongfnagjian.tencentlive.xiaozhibo.profile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.tencentlive.xiaozhibo.common.utils.TCUtils;

public class TCLineControllerView extends LinearLayout{

    private String name;
    private String content;
    private boolean isBottom;
    private boolean canNav;
    private boolean isSwitch;

    public TCLineControllerView(Context context, AttributeSet attrs){
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_line_controller, this);

        // The TypedArray is recycled in finally, so it is released even if setUpView throws; each
        // boolean flag defaults to false when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TCLineView, 0, 0);
        try {
            name = a.getString(R.styleable.TCLineView_name);
            content = a.getString(R.styleable.TCLineView_content);
            isBottom = a.getBoolean(R.styleable.TCLineView_isBottom, false);
            canNav = a.getBoolean(R.styleable.TCLineView_canNav, false);
            isSwitch = a.getBoolean(R.styleable.TCLineView_isSwitch, false);

            // This must run after inflate and after every field is read, because it finds children
            // by id and reads those fields.
            setUpView();
        }finally {
            a.recycle();
        }
    }

    private void setUpView(){
        TextView tvName = findViewById(R.id.ctl_name);
        tvName.setText(name);

        TextView tvContent = findViewById(R.id.ctl_content);
        // The stored content may be null when the attribute is missing, since getString returns
        // null then; getLimitString is applied with a limit of 20.
        tvContent.setText(TCUtils.getLimitString(content, 20));

        View viewBottom = findViewById(R.id.ctl_bottomLine);
        int bottomVisibility = isBottom ? VISIBLE : GONE;
        viewBottom.setVisibility(bottomVisibility);
        VdsAgent.onSetViewVisibility(viewBottom, bottomVisibility);

        ImageView ivNav = findViewById(R.id.ctl_rightArrow);
        ivNav.setVisibility(canNav ? VISIBLE : GONE);

        LinearLayout layoutContent = findViewById(R.id.ctl_contentText);
        // isSwitch picks one control: true hides the content text and shows the Switch, and false
        // does the reverse.
        int contentVisibility = isSwitch ? GONE : VISIBLE;
        layoutContent.setVisibility(contentVisibility);
        VdsAgent.onSetViewVisibility(layoutContent, contentVisibility);

        Switch sw = findViewById(R.id.ctl_btnSwitch);
        int switchVisibility = isSwitch ? VISIBLE : GONE;
        sw.setVisibility(switchVisibility);
        VdsAgent.onSetViewVisibility(sw, switchVisibility);
    }

    public void setContent(String content){
        // The field keeps the full value, while the TextView shows only the 20-limited form.
        this.content = content;
        TextView tvContent = findViewById(R.id.ctl_content);
        tvContent.setText(TCUtils.getLimitString(content, 20));
    }

    /**
     * Returns the displayed text rather than the stored field, so it gives the limited form that
     * setContent put on screen.
     */
    public String getContent(){
        TextView tvContent = findViewById(R.id.ctl_content);
        return tvContent.getText().toString();
    }
}
