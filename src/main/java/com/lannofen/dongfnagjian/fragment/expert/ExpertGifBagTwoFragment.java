/*
 * Turns the typed monthly sales figure into a commission shown to two decimals, recomputing after
 * every edit of the field and once when the view is built.
 */
package com.lannofen.dongfnagjian.fragment.expert;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.R;

import java.text.DecimalFormat;

/**
 * The "收益计算" (income calculator) tab: the member enters a monthly sales amount and sees the
 * star-member commission on it.
 */
public class ExpertGifBagTwoFragment extends BaseFragment {

    /** Commission share of sales; the server names none, so this is a fixed assumed rate. */
    private static final double COMMISSION_RATE = 0.1;

    private EditText et_money;
    private TextView tv_income;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.expert_gif_bag_two_fragment, container, false);
        et_money = inflate.findViewById(R.id.et_money);
        tv_income = inflate.findViewById(R.id.tv_income);
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each change, so the result follows typing character by character.
                calculate();
            }
        });
        // The first call shows ￥0.00 before anything is typed.
        calculate();
        return inflate;
    }

    private void calculate() {
        String text = et_money.getText().toString().trim();
        double money = 0;
        // An empty field or a lone "." counts as 0, so a half-typed decimal does not reach
        // parseDouble.
        if (!TextUtils.isEmpty(text) && !text.equals(".")) {
            money = Double.parseDouble(text);
        }
        // For "250", 250 × 0.1 gives 25.0, shown as "￥25.00".
        tv_income.setText("￥" + new DecimalFormat("0.00").format(money * COMMISSION_RATE));
    }
}
