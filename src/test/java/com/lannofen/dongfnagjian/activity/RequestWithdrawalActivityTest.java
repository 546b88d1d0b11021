package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.bean.MyWalletBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RequestWithdrawalActivityTest extends ShopTest {

    /** Opened as MyWalletActivity opens it, with member 1's wallet data. */
    private RequestWithdrawalActivity openWithdrawal() {
        return openWithdrawal("100.00");
    }

    private RequestWithdrawalActivity openWithdrawal(String money) {
        preferences.put("mbrId", "1");
        preferences.put("telephone", "13800000001");
        MyWalletBean.MyWalletInfo info = new MyWalletBean().new MyWalletInfo();
        info.setMoney(money);
        info.setBankaddress("中国工商银行");
        info.setBankzh("6222020200112233445");
        return open(RequestWithdrawalActivity.class, new Intent().putExtra("bankinfo", info));
    }

    private void withdraw(RequestWithdrawalActivity screen, String amount, String password) {
        ((EditText) screen.findViewById(R.id.et_price)).setText(amount);
        screen.findViewById(R.id.tv_affirm).performClick();
        if (password != null) {
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_password)).setText(password);
        }
    }

    /** The withdrawal lowers the balance, is billed, and the receipt shows the amount and card tail. */
    @Test
    public void withdrawalShowsReceipt() throws Exception {
        RequestWithdrawalActivity screen = openWithdrawal();
        assertEquals("中国工商银行(尾号3445)", ((TextView) screen.findViewById(R.id.tv_card)).getText().toString());
        withdraw(screen, "30", "123456");
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(70.0, server.store.wallets.get("1").freeAmount, 0.001);
        assertEquals("提现", server.store.wallets.get("1").bills.get(2).changeName);

        CommissionWithdrawActivity receipt = open(CommissionWithdrawActivity.class, next[0]);
        assertEquals("￥30", ((TextView) receipt.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("中国工商银行银行尾号3445", ((TextView) receipt.findViewById(R.id.tv_card)).getText().toString());
    }

    /** An empty or too large amount is refused on the screen; a wrong password or an amount over the balance by the server. */
    @Test
    public void badAmountOrPasswordRefused() throws Exception {
        RequestWithdrawalActivity screen = openWithdrawal();
        withdraw(screen, "", null);
        assertEquals("请输入正确的提现额度", ShadowToast.getTextOfLatestToast());
        withdraw(screen, "150", null);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        withdraw(screen, "30", "654321");
        waitUntil(() -> ShadowToast.showedToast("支付密码错误"));
        assertEquals(100.0, server.store.wallets.get("1").freeAmount, 0.001);
        // The balance fell since the wallet was read: the server refuses what the screen let through.
        server.store.wallets.get("1").freeAmount = 20;
        withdraw(screen, "30", "123456");
        waitUntil(() -> ShadowToast.showedToast("余额不足"));
        assertEquals(20.0, server.store.wallets.get("1").freeAmount, 0.001);
    }

    /** A wallet read with an empty balance (shown as 0.0): withdraw-all fills in 0.0, and an amount is refused as over the balance. */
    @Test
    public void emptyBalanceRefusesAmounts() throws Exception {
        RequestWithdrawalActivity screen = openWithdrawal("");
        screen.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("0.0", ((EditText) screen.findViewById(R.id.et_price)).getText().toString());
        withdraw(screen, "30", null);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }
}
