/*
 * Tests the wallet screen against the server, with the member chosen by the mbrId and telephone
 * preferences. openWallet returns only once both the bank line and a decimal total have arrived,
 * so the assertions see server data rather than layout defaults. The cases cover the balances and
 * the withdraw hand-off, the plain links to other screens, and the order of checks when
 * withdrawing.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.bean.MyWalletBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyWalletActivityTest extends ShopTest {

    private MyWalletActivity openWallet(String mbrId, String telephone) throws InterruptedException {
        preferences.put("mbrId", mbrId);
        preferences.put("telephone", telephone);
        MyWalletActivity wallet = open(MyWalletActivity.class, null);
        TextView bank = wallet.findViewById(R.id.tv_bankaddress);
        TextView total = wallet.findViewById(R.id.tv_total_money);
        // The total counts as loaded once it holds a decimal point, as in 120.00. The bank text
        // only has to be non-empty, which covers both a bank name and 未绑定银行卡.
        waitUntil(() -> bank.getText().length() > 0 && total.getText().toString().contains("."));
        return wallet;
    }

    /** The balances and the default card from the server; withdraw opens with the wallet's bank data. */
    @Test
    public void balancesAndWithdraw() throws Exception {
        MyWalletActivity wallet = openWallet("1", "13800000001");
        assertEquals("120.00", ((TextView) wallet.findViewById(R.id.tv_total_money)).getText().toString());
        assertEquals("中国工商银行", ((TextView) wallet.findViewById(R.id.tv_bankaddress)).getText().toString());
        wallet.findViewById(R.id.ll_zhangdan).performClick();
        // The bill link passes on the account id from the server's wallet reply as mAccId.
        assertEquals("A1", nextStarted(wallet).getStringExtra("mAccId"));
        wallet.findViewById(R.id.tv_yongjin).performClick();
        Intent next = nextStarted(wallet);
        assertEquals(RequestWithdrawalActivity.class.getName(), next.getComponent().getClassName());
        MyWalletBean.MyWalletInfo info = (MyWalletBean.MyWalletInfo) next.getSerializableExtra("bankinfo");
        assertEquals("6222020200112233445", info.getBankzh());
        assertEquals("100.00", info.getMoney());
    }

    /** The card, pay password and recharge links open their screens (the card one even before the real-name reply). */
    @Test
    public void linksToCardsPasswordAndRecharge() {
        preferences.put("mbrId", "1");
        preferences.put("telephone", "13800000001");
        // Unlike openWallet, nothing here waits for the server, so each link must start its screen
        // with whatever has loaded so far.
        MyWalletActivity wallet = open(MyWalletActivity.class, null);
        int[] links = {R.id.rl_bind, R.id.rl_pay_pwd, R.id.tv_recharge};
        Class<?>[] screens = {ChangeBankCardInformationActivity.class, ChangePasswordActivity.class, RechargeActivity.class};
        for (int i = 0; i < links.length; i++) {
            wallet.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(wallet).getComponent().getClassName());
        }
    }

    /** Withdraw first asks for a pay password, then (with one) for a bank card. */
    @Test
    public void withdrawAsksForPasswordThenCard() throws Exception {
        MyWalletActivity wallet = openWallet("2", "13800000002");
        assertEquals("未绑定银行卡", ((TextView) wallet.findViewById(R.id.tv_bankaddress)).getText().toString());
        wallet.findViewById(R.id.tv_yongjin).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), nextStarted(wallet).getComponent().getClassName());

        // Gives member 2 a stored pay password on the server, so the reopened wallet passes the
        // password check and reaches the card check.
        server.store.payPasswords.put("2", "e14fcd72fc01736928c70c08a0328de5");
        wallet = openWallet("2", "13800000002");
        wallet.findViewById(R.id.tv_yongjin).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind));
        // With a password but no card, withdraw only shows the bind dialog and starts no screen.
        assertEquals(null, nextStarted(wallet));
    }
}
